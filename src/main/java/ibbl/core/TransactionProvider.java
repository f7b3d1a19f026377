/*
 * Starts transactions through TxController and returns their IDs. The data source is chosen by a
 * user's branch, by an explicit branch code, or left to TxController's default. Every begin method
 * logs a failure and returns -1, so callers must check for it before using the ID. endTransaction
 * commits or rolls back by ID and turns a persistence failure into IllegalTransactionException.
 */
package ibbl.core;

import com.ibbl.exception.PersistentLayerException;
import com.ibbl.tx.TxController;
import com.ibbl.tx.TxDataSource;

import ibbl.core.util.CoreUtil;
import ibbl.security.common.bean.SecuritySessionBean;
import ibbl.security.common.bl.AccessControlBL;

import java.beans.PropertyVetoException;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * Branch data sources are cached in a static map that every instance shares, read and written only
 * while holding its lock. This map is separate from the cache in SessionManager.
 */
public class TransactionProvider {
    /**
     * Created lazily by getInstance; the public constructor still allows other instances, and all
     * of them share the static map.
     */
    private static TransactionProvider instance = null;
    private static HashMap<String, TxDataSource> dataSrcMap = new HashMap<String, TxDataSource>();
    public TransactionProvider() {
    }
    
    /**
     * Calls initPersistance without a branch data source, so TxController picks its own default.
     */
    public long beginTransaction () {
        try {
            TxController txc = TxController.createInstance();
            long txID = txc.initPersistance();
            return txID;
        }
        catch (PersistentLayerException e) {
            AppLogger.error(e.getMessage());
        }
        catch (Exception e) {
            AppLogger.error(e.getMessage());
        }
        return -1;
    }
    
    /**
     * An expired security session returns -1 before any transaction starts. The false argument is
     * the same flag the two-argument beginTransactionByBrCode takes as pooledConnection.
     */
    public long beginTransaction (String userID) {
        try {
            TxController txc = TxController.createInstance();
            String brCode = null;
            SecuritySessionBean sessionBean = AccessControlBL.getUserSession(userID);
            if (sessionBean == null) {
                AppLogger.error("The user security session is expired..........");
                return -1;
            } else {
                brCode = sessionBean.getUserBean().getBranchCode();
            }
            TxDataSource dataSource = getDataSource(brCode);
            long txID = txc.initPersistance(dataSource, false);
            return txID;
        }
        catch (PersistentLayerException e) {
            AppLogger.error(e.getMessage());
        }
        catch (Exception e) {
            AppLogger.error(e.getMessage());
        }
        return -1;
    }
    
    /**
     * Same as the two-argument form with pooledConnection set to false.
     */
    public long beginTransactionByBrCode (String branchCode) {
        try {
            TxController txc = TxController.createInstance();
            TxDataSource dataSource = getDataSource(branchCode);
            long txID = txc.initPersistance(dataSource, false);
            return txID;
        }
        catch (PersistentLayerException e) {
            AppLogger.error(e.getMessage());
        }
        catch (Exception e) {
            AppLogger.error(e.getMessage());
        }
        return -1;
    }
    
    public long beginTransactionByBrCode (String branchCode, boolean pooledConnection) {
        try {
            TxController txc = TxController.createInstance();
            TxDataSource dataSource = getDataSource(branchCode);
            long txID = txc.initPersistance(dataSource, pooledConnection);
            return txID;
        }
        catch (PersistentLayerException e) {
            AppLogger.error(e.getMessage());
        }
        catch (Exception e) {
            AppLogger.error(e.getMessage());
        }
        return -1;
    }
    
    /**
     * The IllegalTransactionException carries only the message of the PersistentLayerException,
     * not the exception itself.
     */
    public void endTransaction (long txID, boolean commit) throws IllegalTransactionException {
        TxController txc = TxController.createInstance();
        try {
            if (commit) {
                txc.commitPersistance(txID);
            } else {
                txc.rollbackPersistance(txID);
            }
        } catch (PersistentLayerException e) {
            throw new IllegalTransactionException(e.getMessage());
        }
    }
    
    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static TransactionProvider getInstance() {
        if (instance == null) {
            instance = new TransactionProvider();
        }
        return instance;
    }
    
    /**
     * The lock is held for the whole lookup and fetch, so a branch's data source is fetched only
     * once while it stays cached, but a slow fetch blocks lookups for all branches. A fetch that
     * throws stores nothing. A null result is stored yet reads as missing, so the next call
     * fetches again.
     */
    public TxDataSource getDataSource (String brCode) throws
    ClassNotFoundException, PropertyVetoException, SQLException,
    IllegalAccessException {
        TxDataSource dataSource;
        synchronized (dataSrcMap) {
            dataSource = dataSrcMap.get(brCode);
            if (dataSource == null) {
                dataSource = CoreUtil.fetchDataSource(brCode);
                dataSrcMap.put(brCode, dataSource);
            }
        }
        return dataSource;
    }
    
    /**
     * Closes the branch's cached data source and drops it from the cache, so the next transaction
     * fetches a new one. Does nothing for a branch that has no cached data source.
     */
    public static void closeDataSource (String brCode) {
        TxDataSource dataSource;
        synchronized (dataSrcMap) {
            // Removal happens under the lock and closing happens after it, so a slow close does
            // not hold up other branches' lookups.
            dataSource = dataSrcMap.remove(brCode);
        }
    	if (dataSource != null) {
            TxController.closeDataSource(dataSource);
        }
    }
}
