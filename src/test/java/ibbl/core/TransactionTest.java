/*
 * Runs transactions through TransactionProvider against two in-memory H2 databases: the default
 * one, and a branch database reached by user or by branch code. Each test begins a transaction,
 * inserts through the Hibernate session that SessionManager holds for its ID, and ends it with
 * commit or rollback. Rows are then counted over a separate JDBC connection to see what was kept.
 * Unknown users, branches and transaction IDs give -1, null, an exception or a DATABASE_FAILED
 * notification.
 */
package ibbl.core;

import static org.junit.Assert.*;

import com.ibbl.tx.TxDataSource;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Transactions on the default database of hibernate.cfg.xml and on the branch databases
 * that the common database names (stubs/remote-common-db.sql).
 */
public class TransactionTest {
    /**
     * DB_CLOSE_DELAY=-1 keeps an in-memory database alive after its last connection closes, so
     * tables and rows outlive each test's connections.
     */
    private static final String DEFAULT_URL = "jdbc:h2:mem:ibbl;DB_CLOSE_DELAY=-1";
    private static final String BRANCH_URL = "jdbc:h2:mem:branch0101;DB_CLOSE_DELAY=-1";
    private static final String COMMIT = "action.transaction.commit";
    private static final String ROLLBACK = "action.transaction.rollback";

    private final TransactionProvider provider = TransactionProvider.getInstance();

    @BeforeClass
    public static void createTables() throws SQLException {
        // Creates the table in both databases; IF NOT EXISTS lets this run again without error.
        for (String url : new String[]{DEFAULT_URL, BRANCH_URL}) {
            Connection c = DriverManager.getConnection(url, "sa", "");
            c.createStatement().execute("CREATE TABLE IF NOT EXISTS ACCOUNT (NO VARCHAR(20))");
            c.close();
        }
    }

    /**
     * Inserts through the session registered for the transaction ID, so the row belongs to that
     * transaction.
     */
    private static void insert(long txID, String no) {
        SessionManager.getSession(txID).getSession()
                .createSQLQuery("INSERT INTO ACCOUNT VALUES (?)").setString(0, no).executeUpdate();
    }

    /**
     * Counts over its own connection, so it sees only rows that were committed.
     */
    private static int count(String url, String no) throws SQLException {
        Connection c = DriverManager.getConnection(url, "sa", "");
        PreparedStatement ps = c.prepareStatement("SELECT COUNT(*) FROM ACCOUNT WHERE NO = ?");
        ps.setString(1, no);
        ResultSet rs = ps.executeQuery();
        rs.next();
        int n = rs.getInt(1);
        c.close();
        return n;
    }

    @Test
    public void commitKeepsAndRollbackDiscardsTheRows() throws Exception {
        long kept = provider.beginTransaction();
        insert(kept, "kept");
        provider.endTransaction(kept, true);
        long discarded = provider.beginTransaction();
        insert(discarded, "discarded");
        provider.endTransaction(discarded, false);

        assertEquals(1, count(DEFAULT_URL, "kept"));
        assertEquals(0, count(DEFAULT_URL, "discarded"));
        // Once endTransaction has run, SessionManager no longer has a session for that ID.
        assertNull(SessionManager.getSession(kept));
    }

    @Test
    public void signedInUserWorksOnTheBranchDatabase() throws Exception {
        long txID = provider.beginTransaction("teller01");
        insert(txID, "by-user");
        provider.endTransaction(txID, true);

        assertEquals(1, count(BRANCH_URL, "by-user"));
        // Rows of a user's transaction go to the branch database only.
        assertEquals(0, count(DEFAULT_URL, "by-user"));
        // A user with no branch gets -1 rather than an exception.
        assertEquals(-1, provider.beginTransaction("stranger"));
    }

    @Test
    public void branchCodeOpensItsDatabaseAndAnUnknownBranchFails() throws Exception {
        long txID = provider.beginTransactionByBrCode("0101");
        insert(txID, "by-branch");
        provider.endTransaction(txID, true);

        assertEquals(1, count(BRANCH_URL, "by-branch"));
        assertEquals(-1, provider.beginTransactionByBrCode("9999"));
    }

    @Test
    public void pooledConnectionsEndWithTheirDataSource() throws Exception {
        // The true argument takes the connection from a pooled data source, and the assertSame
        // below shows there is one per branch code.
        long txID = provider.beginTransactionByBrCode("0101", true);
        insert(txID, "pooled");
        provider.endTransaction(txID, true);
        assertEquals(1, count(BRANCH_URL, "pooled"));
        assertSame(provider.getDataSource("0101"), provider.getDataSource("0101"));

        // After the branch's data source is closed, a new pooled transaction still works, so the
        // data source is opened again on demand.
        TransactionProvider.closeDataSource("0101");
        txID = provider.beginTransactionByBrCode("0101", true);
        insert(txID, "reopened");
        provider.endTransaction(txID, true);
        assertEquals(1, count(BRANCH_URL, "reopened"));
    }

    @Test(expected = IllegalTransactionException.class)
    public void endingAnUnknownTransactionThrows() throws Exception {
        // -42 was never returned by beginTransaction.
        provider.endTransaction(-42, true);
    }

    /**
     * Sends one action through SessionManager.execute, with the transaction ID carried in the
     * message, and parses the reply.
     */
    private static MessageBuilder execute(String action, long txID) throws Exception {
        MessageBuilder request = new MessageBuilder(txID);
        request.addAction(action);
        return new MessageBuilder(new SessionManager().execute(action, request.getOutput()));
    }

    @Test
    public void commitAndRollbackAsMessageActions() throws Exception {
        assertTrue(execute(COMMIT, provider.beginTransaction()).doesNotifyExist(COMMIT, "SUCCESS", 10));
        assertTrue(execute(ROLLBACK, provider.beginTransaction()).doesNotifyExist(ROLLBACK, "SUCCESS", 10));
        // An unknown ID gives a level 30 DATABASE_FAILED notification instead of the exception
        // endTransaction throws.
        assertTrue(execute(COMMIT, -42).doesNotifyExist(COMMIT, "DATABASE_FAILED", 30));
        assertTrue(execute(ROLLBACK, -42).doesNotifyExist(ROLLBACK, "DATABASE_FAILED", 30));
    }

    @Test
    public void sessionManagerGivesBranchConnectionsAndTheDefaultSettings() throws Exception {
        // getConnection by user opens the branch database, where the ACCOUNT table exists.
        Connection c = SessionManager.getConnection("teller01");
        assertTrue(c.createStatement().executeQuery("SELECT COUNT(*) FROM ACCOUNT").next());
        c.close();
        assertNull(SessionManager.getConnection("stranger"));

        TxDataSource dataSource = SessionManager.getDataSource("0101");
        assertSame(dataSource, SessionManager.getDataSource("0101"));
        // The pooled data source of branch 0101 points at the branch database URL.
        assertEquals(BRANCH_URL, dataSource.getPooledComboDataSrc().getJdbcUrl());
        // The URL and driver name are those of the default database.
        assertEquals(DEFAULT_URL, SessionManager.getDBURL());
        assertEquals("org.h2.Driver", SessionManager.getDriverName());
    }
}
