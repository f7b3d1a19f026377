/*
 * Stand-in for the bank's transaction controller, which can't be had here: it keeps one Hibernate
 * session and transaction for each transaction id.
 */
package com.ibbl.tx;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

import com.ibbl.exception.PersistentLayerException;
import com.mchange.v2.c3p0.ComboPooledDataSource;

/**
 * Begins, finds and ends transactions, on the database of hibernate.cfg.xml or on a connection of
 * a TxDataSource.
 */
public class TxController {
    private static final Map<Long, TxSession> txSessions = new ConcurrentHashMap<Long, TxSession>();
    private static final AtomicLong lastTxID = new AtomicLong();
    private static SessionFactory sessionFactory;

    public static TxController createInstance() {
        return new TxController();
    }

    /**
     * Begins a transaction on the database of hibernate.cfg.xml and returns its id.
     */
    public long initPersistance() throws PersistentLayerException {
        try {
            return begin(getSessionFactory().openSession());
        } catch (HibernateException e) {
            throw new PersistentLayerException(e.getMessage());
        }
    }

    public long initPersistance(TxDataSource dataSource) throws PersistentLayerException {
        return initPersistance(dataSource, true);
    }

    /**
     * Begins a transaction on a connection of the data source: one from its pool when
     * pooledConnection, else a new one with its url, user and password.
     */
    public long initPersistance(TxDataSource dataSource, boolean pooledConnection) throws PersistentLayerException {
        ComboPooledDataSource pool = dataSource.getPooledComboDataSrc();
        try {
            Connection connection = pooledConnection ? pool.getConnection()
                    : DriverManager.getConnection(pool.getJdbcUrl(), pool.getUser(), pool.getPassword());
            if (dataSource.getSchema() != null) {
                connection.setSchema(dataSource.getSchema());
            }
            return begin(getSessionFactory().openSession(connection));
        } catch (SQLException e) {
            throw new PersistentLayerException(e.getMessage());
        } catch (HibernateException e) {
            throw new PersistentLayerException(e.getMessage());
        }
    }

    public void commitPersistance(long txID) throws PersistentLayerException {
        end(txID, true);
    }

    public void rollbackPersistance(long txID) throws PersistentLayerException {
        end(txID, false);
    }

    public static TxSession getTxSession(long txID) throws PersistentLayerException {
        TxSession txSession = txSessions.get(txID);
        if (txSession == null) {
            throw new PersistentLayerException("No open transaction with id " + txID);
        }
        return txSession;
    }

    public static void closeDataSource(TxDataSource dataSource) {
        dataSource.getPooledComboDataSrc().close();
    }

    private static synchronized SessionFactory getSessionFactory() {
        if (sessionFactory == null) {
            sessionFactory = new Configuration().configure().buildSessionFactory();
        }
        return sessionFactory;
    }

    private long begin(Session session) {
        session.beginTransaction();
        long txID = lastTxID.incrementAndGet();
        txSessions.put(txID, new TxSession(session));
        return txID;
    }

    /**
     * Commits or rolls back, then closes the session and the connection it was opened on.
     */
    private void end(long txID, boolean commit) throws PersistentLayerException {
        Session session = getTxSession(txID).getSession();
        txSessions.remove(txID);
        try {
            try {
                if (commit) {
                    session.getTransaction().commit();
                } else {
                    session.getTransaction().rollback();
                }
            } finally {
                Connection connection = session.close();
                if (connection != null) {
                    connection.close();
                }
            }
        } catch (HibernateException e) {
            throw new PersistentLayerException(e.getMessage());
        } catch (SQLException e) {
            throw new PersistentLayerException(e.getMessage());
        }
    }
}
