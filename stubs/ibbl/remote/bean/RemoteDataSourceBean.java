/*
 * Stand-in for the connection bean of the bank's common database access, which can't be had here.
 */
package ibbl.remote.bean;

/**
 * The connection of one branch's database.
 */
public class RemoteDataSourceBean {
    private final String userID;
    private final String password;
    private final String url;
    private final String driverName;
    private final int maxPoolSize;
    private final String schema;

    public RemoteDataSourceBean(String userID, String password, String url, String driverName,
                                int maxPoolSize, String schema) {
        this.userID = userID;
        this.password = password;
        this.url = url;
        this.driverName = driverName;
        this.maxPoolSize = maxPoolSize;
        this.schema = schema;
    }

    public String getUserID() {
        return userID;
    }

    public String getPassword() {
        return password;
    }

    public String getUrl() {
        return url;
    }

    public String getDriverName() {
        return driverName;
    }

    public int getMaxPoolSize() {
        return maxPoolSize;
    }

    public String getSchema() {
        return schema;
    }
}
