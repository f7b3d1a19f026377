/*
 * Checks NotifyBuilder's level handling, merging and XML form, and AppLogger both as static
 * loggers set up by the shipped log4j.properties and as an instance that collects LogBean entries.
 * Before each test a WriterAppender is added to the root and file loggers, and it is removed
 * after, so captured text stays per test and appenders do not pile up.
 */
package ibbl.core;

import static org.junit.Assert.*;

import ibbl.core.bean.LogBean;

import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Notifications, and application logging through the shipped log4j.properties.
 */
public class NotifyAndLogTest {
    /**
     * Both appender registrations write into this one buffer, so all captured lines land in one
     * place.
     */
    private final StringWriter logged = new StringWriter();
    private final WriterAppender appender = new WriterAppender(new SimpleLayout(), logged);

    @Before
    public void captureLog() {
        // AppLogger is used once before the capture appender is attached.
        AppLogger.info("configured");
        Logger.getRootLogger().addAppender(appender);
        Logger.getLogger(AppLogger.FILE_OUTPUT).addAppender(appender);
    }

    @After
    public void releaseLog() {
        Logger.getRootLogger().removeAppender(appender);
        Logger.getLogger(AppLogger.FILE_OUTPUT).removeAppender(appender);
    }

    @Test
    public void notificationsAtEachLevel() {
        NotifyBuilder notify = new NotifyBuilder();
        // An empty builder has max level -1 and still counts as successful.
        assertEquals(-1, notify.getMaxNotifyLevel());
        assertTrue(notify.isSuccess());
        notify.addInfo("SUCCESS", "Teller");
        assertTrue(notify.isSuccess());
        notify.addWarning("SAME_VALUE", "Teller", new String[]{"amount"});
        // A warning already ends success, but isError turns true only once a level 30 error is
        // added.
        assertFalse(notify.isSuccess());
        assertFalse(notify.isError());
        notify.addError("NOT_FOUND", "Teller");
        assertTrue(notify.isError());
        notify.addFatal("APP_FAILED", "Teller");
        assertEquals(40, notify.getMaxNotifyLevel());
        assertEquals(4, notify.notifySize());
        assertTrue(notify.isNotify("SAME_VALUE", 20));
        // The warning is found when asked for at 20, not at 30.
        assertFalse(notify.isNotify("SAME_VALUE", 30));

        String xml = notify.toString();
        // toString gives the XML form, under a NotifyBuilder root.
        assertTrue(xml.startsWith("<NotifyBuilder>"));
        assertTrue(xml.contains("SAME_VALUE") && xml.contains("amount") && xml.contains("APP_FAILED"));
    }

    @Test
    public void addingVectorsAndLoggingNamedFailures() {
        NotifyBuilder notify = new NotifyBuilder();
        notify.addError("SAME_VALUE", "Teller");
        notify.addError("DATABASE_FAILED", "Teller");
        // Adding a builder's own notifications to itself does not double them, while a fresh
        // builder takes both.
        notify.add(notify.getNotify());
        assertEquals(2, notify.notifySize());
        NotifyBuilder other = new NotifyBuilder();
        other.add(notify.getNotify());
        assertEquals(2, other.notifySize());

        // DATABASE_FAILED is written to the log as origin.name when added, but SAME_VALUE is not,
        // so only some names are logged.
        assertTrue(logged.toString().contains("Teller.DATABASE_FAILED"));
        assertFalse(logged.toString().contains("Teller.SAME_VALUE"));
    }

    @Test
    public void staticLoggersWriteThroughTheShippedConfiguration() throws Exception {
        // A unique suffix keeps checks on the log file from matching lines written by earlier
        // runs.
        String mark = " " + System.nanoTime();
        AppLogger.error("an error");
        AppLogger.print("a debug" + mark);
        AppLogger.info("an info" + mark);
        AppLogger.print("an audit", AppLogger.SECURITY_LOG);
        AppLogger.print("a test", AppLogger.TESTING_LOG);
        String log = logged.toString();
        assertTrue(log.contains("ERROR - an error"));
        assertTrue(log.contains("an audit") && log.contains("a test"));

        // The console appender's writer is swapped for a buffer, and activateOptions in finally
        // points it back at its own output.
        WriterAppender console = (WriterAppender) Logger.getLogger(AppLogger.CONSOLE_OUTPUT).getAppender("CONSOLE");
        StringWriter consoleText = new StringWriter();
        console.setWriter(consoleText);
        try {
            AppLogger.setOutput(AppLogger.CONSOLE_OUTPUT);
            AppLogger.info("to the console" + mark);
        } finally {
            // Switched back in finally so that later tests log to the file again.
            AppLogger.setOutput(AppLogger.FILE_OUTPUT);
            console.activateOptions();
        }
        assertTrue(consoleText.toString().contains("INFO  [CONSOLE_OUTPUT] to the console" + mark));

        // The file path is read from the configured FILE appender rather than written into the
        // test.
        String file = ((FileAppender) Logger.getLogger(AppLogger.FILE_OUTPUT).getAppender("FILE")).getFile();
        String written = new String(Files.readAllBytes(Paths.get(file)));
        assertTrue(written.contains("DEBUG [FILE_OUTPUT] a debug" + mark));
        assertTrue(written.contains("INFO  [FILE_OUTPUT] an info" + mark));
        // While the output was the console, nothing went to the file.
        assertFalse(written.contains("to the console" + mark));
    }

    @Test
    public void instanceCollectsLogsInOrder() {
        AppLogger log = new AppLogger();
        // A new instance returns null logs, not an empty array.
        assertNull(log.getLogs());
        log.addDebug(getClass(), "debugOrigin", "D1", "debugging", null);
        log.addInfo(getClass(), "infoOrigin", "I1", "informing", null);
        log.addError(getClass(), "errorOrigin", "E1", "failing", null);
        // Passing the three logs collected so far nests them as children of the fatal entry.
        log.addFatal(getClass(), "fatalOrigin", "F1", "stopping", log.getLogs());

        LogBean[] logs = log.getLogs();
        assertEquals(4, logs.length);
        assertEquals("informing", logs[1].getDescription());
        assertEquals(30, logs[2].getLevel());
        assertEquals(3, logs[3].getChildLog().length);
        assertEquals(getClass().getName(), logs[0].getSource());
        String xml = log.toXML();
        assertTrue(xml.startsWith("<log>"));
        // toXML keeps the order in which entries were added.
        assertTrue(xml.indexOf("debugging") < xml.indexOf("stopping"));
    }
}
