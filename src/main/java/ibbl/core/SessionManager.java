/*
 * Reads the default Hibernate configuration once to record the JDBC driver class and URL, and
 * gives callers database access keyed by user or by transaction ID through TxController. A user's
 * branch code comes from their security session via AccessControlBL and selects a data source from
 * a static per-branch cache; getConnection hands out raw pooled connections from it, and
 * getDefaultSession starts a new transaction on it. Existing transactions are found by ID:
 * getSession wraps the TxSession's Hibernate session in a SessionBean, and commitTransaction and
 * rollbackTransaction end it. execute offers commit and rollback as request actions and answers
 * with a notification message. Most failures are logged or printed and turned into null or false
 * rather than thrown.
 */
package ibbl.core;

import com.ibbl.core.exception.BusinessException;
import com.ibbl.exception.PersistentLayerException;
import com.ibbl.tx.TxController;
import com.ibbl.tx.TxDataSource;
import com.ibbl.tx.TxSession;

import ibbl.core.bean.SessionBean;
import ibbl.core.util.CommonUtil;
import ibbl.core.util.CoreActionDataList;
import ibbl.core.util.CoreUtil;
import ibbl.security.common.bean.SecuritySessionBean;
import ibbl.security.common.bl.AccessControlBL;

import java.beans.PropertyVetoException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.cfg.Configuration;

/**
 *@ jdbc session manager connection provider
 *
 */

public class SessionManager {
    /**
     * Set to true only after initialize has read the configuration, and nothing in this class
     * resets it.
     */
    private static boolean initialized = false;
    private static String className = null;
    /**
     * Filled by initialize from the configuration; getDriverName and getDBURL treat null here as
     * the cue to call initialize.
     */
    private static String driverName = null;
    private static String dbURL = null;
    /**
     * Static but replaced by every constructor call, so all callers of getError see the builder of
     * the most recent instance, or null before any instance exists.
     */
    private static NotifyBuilder notify;
    private static Map<String, TxDataSource> dataSourceMap = 
        Collections.synchronizedMap(new HashMap<String, TxDataSource>());
    /**
     * Lock that serializes building a missing data source in getDataSource; the synchronized map
     * only guards single reads and writes.
     */
    private static final Object _SYNC_ = new Object();

    static {
        // Runs when the class loads, so the configuration is normally read before any method is
        // used. A Hibernate failure is only reported and leaves initialized false, so the
        // constructor and the getters can try again.
        try {
            initialize();
        } catch (HibernateException e) {
            e.printStackTrace();
            AppLogger.error(e.getMessage());
        }
    }

    /**
     * Each construction replaces the shared notify builder and retries initialization if the
     * static block failed.
     */
    public SessionManager() throws Exception {
        notify = new NotifyBuilder();
        if (!initialized)
            initialize();
    }

    public static NotifyBuilder getError() {
        return notify;
    }

    /**
     * Loads the configuration only until a call succeeds. A failure in configure() throws before
     * the flag is set, so the next call tries again. After success a call only emits the entry and
     * exit trace messages.
     */
    public static void initialize() throws HibernateException {
        CommonUtil.printMessage(className, CommonUtil.findCaller(0), 
                                CoreActionDataList.ENTRY_POINT);
        if (!initialized) {

            Configuration cfg = new Configuration().configure();
            driverName = cfg.getProperty("hibernate.connection.driver_class");
            dbURL = cfg.getProperty("hibernate.connection.url");
            initialized = true;
        }

        CommonUtil.printMessage(className, CommonUtil.findCaller(0), 
                                CoreActionDataList.EXIT_POINT);
    }

    /**
     * Emits only an exit trace message and always returns false.
     */
    public static boolean reverseInitialize(String userID) throws IllegalArgumentException {
        CommonUtil.printMessage(className, CommonUtil.findCaller(0), 
                                CoreActionDataList.EXIT_POINT);
        return false;
    }

    /**
     * Emits an entry trace message and always returns false without opening any connection.
     */
    public static boolean getConnection(String userID, String password) {
        CommonUtil.printMessage(className, CommonUtil.findCaller(0), 
                                CoreActionDataList.ENTRY_POINT);
        return false;
    }

    /**
     * Takes a connection from the pooled data source of the user's branch, and the caller receives
     * it. Returns null when the user's security session is missing or any of the caught checked
     * exceptions occurs, and only the latter path logs the exit message.
     */
    public static Connection getConnection(String userID) {
        CommonUtil.printMessage(className, CommonUtil.findCaller(0), 
                                CoreActionDataList.ENTRY_POINT);
        try {
            SecuritySessionBean sessionBean = AccessControlBL.getUserSession(userID);
            if (sessionBean == null) {
                AppLogger.error("The user security session is expired..........");
                return null;
            }
            // The branch code picks which cached data source supplies the connection, so users of
            // different branches get connections from different pools.
            String userBrCode = sessionBean.getUserBean().getBranchCode();
            TxDataSource dataSource = getDataSource(userBrCode);
            // The connection is not registered under any transaction ID here, so closing it falls
            // to the caller.
            Connection conn = dataSource.getPooledComboDataSrc().getConnection();
            return conn;
        }
        catch (BusinessException e) {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        catch (PropertyVetoException e) {
            e.printStackTrace();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        CommonUtil.printMessage(className, CommonUtil.findCaller(0), 
                                CoreActionDataList.EXIT_POINT);
        return null;
    }

    /**
     * Delegates to the two-argument overload, so the password plays no part in finding the
     * session.
     */
    public static SessionBean getSession(String userID, String password, 
                                         long transactionID) {
        CommonUtil.printMessage(className, CommonUtil.findCaller(0), 
                                CoreActionDataList.ENTRY_POINT);
        return getSession(userID, transactionID);
    }

    /**
     * Uses a fresh TxController instance. True means commitPersistance returned normally; a
     * PersistentLayerException is logged and turned into false, along with an exit trace.
     */
    public static boolean commitTransaction(long transactionID) {
        TxController txc = TxController.createInstance();
        try {
            txc.commitPersistance(transactionID);
            return true;
        }
        catch (PersistentLayerException e) {
            AppLogger.error(e.getMessage());
            CommonUtil.printMessage(className, CommonUtil.findCaller(0), 
                                    CoreActionDataList.EXIT_POINT);
            return false;
        }
    }

    /**
     * Same pattern as commitTransaction, calling rollbackPersistance instead.
     */
    public static boolean rollbackTransaction(long transactionID) {
        TxController txc = TxController.createInstance();
        try {
            txc.rollbackPersistance(transactionID);
            return true;
        }
        catch (PersistentLayerException e) {
            AppLogger.error(e.getMessage());
            CommonUtil.printMessage(className, CommonUtil.findCaller(0), 
                                    CoreActionDataList.EXIT_POINT);
            return false;
        }
    }

    /**
     * Both this and the single-argument overload find the session by transaction ID alone.
     */
    public static SessionBean getSession(String userID, long transactionID) {
        return getCreatedSession(transactionID);
    }

    public static SessionBean getSession(long transactionID) {
        return getCreatedSession(transactionID);
    }

    /**
     * Returns null when the lookup throws (logged), when no TxSession exists for txID, or when it
     * holds no Hibernate session. Otherwise it returns a new SessionBean around that session on
     * each call.
     */
    private static SessionBean getCreatedSession(long txID) {
        Session session = null;
        TxSession txSession = null;
        try {
            txSession = TxController.getTxSession(txID);
        }
        catch (PersistentLayerException e) {
            AppLogger.error(e.getMessage());
        }
        if (txSession != null) {
            session = txSession.getSession();
        }
        if (session != null) {
            SessionBean sessionBean = new SessionBean();
            sessionBean.setSession(session);
            return sessionBean;
        }
        return null;
    }

    /**
     * Starts a new transaction on the user's branch data source and wraps its Hibernate session.
     * The new transaction ID is kept only long enough to fetch that session.
     */
    private static SessionBean getDefaultSession(String userID) {
        TxController txc = TxController.createInstance();
        try {
            SecuritySessionBean sessionBean = 
                AccessControlBL.getUserSession(userID);
            if (sessionBean == null) {
                // The generic catch below takes this exception, so an expired security session
                // ends in a logged message and a null result.
                throw new NullPointerException("Security Session Expired. Pls sign in again");
            }
            String userBrCode = sessionBean.getUserBean().getBranchCode();
            TxDataSource dataSource = getDataSource(userBrCode);
            long txID = txc.initPersistance(dataSource);
            TxSession txSession = TxController.getTxSession(txID);
            SessionBean defaultSession = new SessionBean();
            defaultSession.setSession(txSession.getSession());
            return defaultSession;
        }
        catch (PersistentLayerException e) {
            AppLogger.error(e.getMessage());
        } catch (Exception e) {
            AppLogger.error(e.getMessage());
        }
        return null;
    }

    /**
     * The answer is the class-wide flag; the user ID does not affect it.
     */
    public static boolean isInitialized(String userID) throws SQLException {
        CommonUtil.printMessage(className, CommonUtil.findCaller(0), 
                                CoreActionDataList.ENTRY_POINT);
        return initialized;
    }

    /**
     * 
     *@ free the given session
     */
    public static void closeSession(Session session, long transactionID) {
        CommonUtil.printMessage(className, CommonUtil.findCaller(0), 
                                CoreActionDataList.ENTRY_POINT);
        try {
            // Only a session passed with transaction ID 0 is closed; for any other ID nothing is
            // closed. A null session raises an exception that the catch only logs.
            if (transactionID == 0 && (session.isOpen() || session.isConnected() || session.isDirty())) {
                session.clear();
                // Session.close returns the JDBC connection the session held, which is then closed
                // itself; a null return fails on the next line and is only logged.
                Connection cn = session.close();
                cn.close();
            }
        } catch (Exception e) {
            AppLogger.error("***SessionManager.close: Exception:" + e.getMessage() + "........");
        }
        CommonUtil.printMessage(className, CommonUtil.findCaller(0), 
                                CoreActionDataList.EXIT_POINT);
    }

    /**
     * Reads the transaction ID from the request XML and commits or rolls back according to the
     * action; any other action gives a response with no notification. A failed commit or rollback
     * is reported at error level, but any exception, including one raised while reading the ID, is
     * reported at fatal level.
     */
    public String execute(String action, String requestXML) {
        MessageBuilder msg = new MessageBuilder(requestXML);
        MessageBuilder response = new MessageBuilder();
        try {
            if (action.equals(CoreActionDataList.ACTION_TRANSACTION_COMMIT)) {
                long transactionID = msg.getTxID();
                boolean isSuccess = commitTransaction(transactionID);
                if (isSuccess) {
                    response.addNotifySuccess(action);
                }
                else {
                    response.addNotify(action, GlobalDictionary.NOTIFY_DATABASE_FAILURE, 
                                       "commitTransaction", GlobalDictionary.ERROR_LEVEL);
                }
            }
            else if (action.equals(CoreActionDataList.ACTION_TRANSACTION_ROLLBACK)) {
                long transactionID = msg.getTxID();
                boolean isSuccess = rollbackTransaction(transactionID);
                if (isSuccess) {
                    response.addNotifySuccess(action);
                }
                else {
                    response.addNotify(action, GlobalDictionary.NOTIFY_DATABASE_FAILURE, 
                                       "rollbackTransaction", GlobalDictionary.ERROR_LEVEL);
                }
            }
        } catch (Exception e) {
            response.addNotify(action, GlobalDictionary.NOTIFY_DATABASE_FAILURE, 
                               "rollbackTransaction", GlobalDictionary.FATAL_LEVEL);
        }
        CommonUtil.printMessage(className, CommonUtil.findCaller(0), 
                                CoreActionDataList.EXIT_POINT);
        return response.getOutput();
    }
    
    /**
     * Because initialize reads the configuration only once, a URL property missing from it makes
     * every later call return null.
     */
    public static String getDBURL() throws HibernateException {
        if (dbURL == null) {
            initialize();
        }
        return dbURL;
    }

    /**
     * Same lazy pattern as getDBURL, for the driver class property.
     */
    public static String getDriverName() throws HibernateException {
        if (driverName == null) {
            initialize();
        }
        return driverName;
    }

    /**
     * Keeps one data source per branch code for the life of the class, in a synchronized map so that
     * the first lookup, outside the lock, is safe. The second lookup under the
     * lock makes a thread that waited reuse the data source built by the thread ahead of it. A
     * null result is stored but still reads as missing, so the next call fetches again.
     */
    public static TxDataSource getDataSource(String brCode) throws
    ClassNotFoundException, PropertyVetoException, SQLException,
    IllegalAccessException {
        TxDataSource dataSource = dataSourceMap.get(brCode);
        if (dataSource == null) {
            synchronized (_SYNC_) {
                dataSource = dataSourceMap.get(brCode);
                if (dataSource == null) {
                    // The fetch runs under the single lock, so a slow fetch for one branch also
                    // delays first lookups for every other branch. If it throws, nothing is
                    // stored.
                    dataSource = CoreUtil.fetchDataSource(brCode);
                    dataSourceMap.put(brCode, dataSource);
                }
            }
        }
        return dataSource;
    }
}
