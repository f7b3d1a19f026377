/*
 * Stand-in for the bank's transaction data source, which can't be had here: a c3p0 pool of one
 * branch's database.
 */
package com.ibbl.tx;

import java.beans.PropertyVetoException;

import com.mchange.v2.c3p0.ComboPooledDataSource;

/**
 * The connection pool of one database, with the schema that its connections work in.
 */
public class TxDataSource {
    private final ComboPooledDataSource pooledComboDataSrc = new ComboPooledDataSource();
    private String schema;

    /**
     * Gives a new, unconfigured data source on each call.
     */
    public static TxDataSource getInstance() {
        return new TxDataSource();
    }

    /**
     * Configures the pool; an unknown driver class throws PropertyVetoException.
     */
    public void set(String userID, String password, String url, String driverName,
                    int minPoolSize, int maxPoolSize, String schema) throws PropertyVetoException {
        pooledComboDataSrc.setUser(userID);
        pooledComboDataSrc.setPassword(password);
        pooledComboDataSrc.setJdbcUrl(url);
        pooledComboDataSrc.setDriverClass(driverName);
        pooledComboDataSrc.setMinPoolSize(minPoolSize);
        pooledComboDataSrc.setMaxPoolSize(maxPoolSize);
        this.schema = schema;
    }

    public ComboPooledDataSource getPooledComboDataSrc() {
        return pooledComboDataSrc;
    }

    String getSchema() {
        return schema;
    }
}
