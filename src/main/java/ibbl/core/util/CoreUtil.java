/*
 * Static facade that forwards use-case and audit-trail lookups to BusinessActionMap. It also
 * configures the TxDataSource for a branch from remotely fetched connection details.
 */
package ibbl.core.util;

import com.ibbl.tx.TxDataSource;

import ibbl.core.aomap.BusinessActionMap;
import ibbl.remote.bean.RemoteDataSourceBean;
import ibbl.remote.bl.RemoteCommonDBAccess;

public class CoreUtil {
    
    public static String getUseCaseID(String anActionName) {
        return BusinessActionMap.getUseCaseID(anActionName); 
    }
    
    /**
     * Looks up the connection record for brCode with the fixed arguments "jdbc" and "101". It
     * copies user, password, URL, driver, pool size and schema into the instance from
     * TxDataSource.getInstance and returns that instance. Any exception from the lookup or the set
     * propagates after the remote connection is closed.
     */
    public static TxDataSource fetchDataSource(String brCode) throws java.lang.ClassNotFoundException, java.sql.SQLException, java.beans.PropertyVetoException, java.lang.IllegalAccessException
    {
        RemoteCommonDBAccess remoteDbAccess = new RemoteCommonDBAccess();
        TxDataSource txDataSource = TxDataSource.getInstance();
        try {
            RemoteDataSourceBean dataSourceBean = remoteDbAccess.fetchRemoteConnectionInfo(brCode,"jdbc","101");
            txDataSource.set(dataSourceBean.getUserID(), dataSourceBean.getPassword(), dataSourceBean.getUrl(), dataSourceBean.getDriverName(),1,dataSourceBean.getMaxPoolSize(),dataSourceBean.getSchema());
        } finally {
            // Closed after every value has been copied out of dataSourceBean, or on a failure.
            remoteDbAccess.closeConnection();
        }
        return txDataSource;
    }
    public static boolean writeAuditTrail(String actionKey)
    {
    	return BusinessActionMap.writeAuditTrail(actionKey);
    }
}
