/*
 * Stand-in for the bank's access to its common database, which can't be had here: it reads each
 * branch's connection from the table that remote-common-db.sql in stubs/ creates, in the database
 * that DB_DRIVER_NAME and DB_URL of sys-config.properties name.
 */
package ibbl.remote.bl;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import ibbl.core.util.ConfigurationPool;
import ibbl.remote.bean.RemoteDataSourceBean;

public class RemoteCommonDBAccess {
    private static final String SELECT_CONNECTION =
            "SELECT USER_ID, PASSWORD, URL, DRIVER_NAME, MAX_POOL_SIZE, SCHEMA_NAME FROM REMOTE_DATA_SOURCE "
            + "WHERE BR_CODE = ? AND CONNECTION_TYPE = ? AND APPLICATION_ID = ?";

    private final Connection connection;

    public RemoteCommonDBAccess() throws ClassNotFoundException, SQLException {
        ConfigurationPool config = new ConfigurationPool();
        Class.forName(config.getDBDriverName());
        connection = DriverManager.getConnection(config.getDBURL());
    }

    /**
     * Reads the connection of a branch's database; a branch with no row throws SQLException.
     */
    public RemoteDataSourceBean fetchRemoteConnectionInfo(String brCode, String connectionType,
                                                          String applicationID) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(SELECT_CONNECTION);
        try {
            statement.setString(1, brCode);
            statement.setString(2, connectionType);
            statement.setString(3, applicationID);
            ResultSet rs = statement.executeQuery();
            if (!rs.next()) {
                throw new SQLException("No " + connectionType + " connection of application " + applicationID
                        + " for branch " + brCode);
            }
            return new RemoteDataSourceBean(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4),
                    rs.getInt(5), rs.getString(6));
        } finally {
            statement.close();
        }
    }

    public void closeConnection() throws SQLException {
        connection.close();
    }
}
