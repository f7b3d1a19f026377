package ibbl.core;

import ibbl.core.bean.LogBean;
import ibbl.core.bean.LogColBean;
import ibbl.core.util.CommonUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Application logger handle all kind of logging and debugging
 * of applications. It further do logging operation according
 * to proper configuration. Current log4j library is used by
 * this class.
 */
public class AppLogger {

    /**
     * Log output configuration keyword to console
     */
    public static final String CONSOLE_OUTPUT = "CONSOLE_OUTPUT";
    /**
     * Log output configuration keyword to file
     */
    public static final String FILE_OUTPUT = "FILE_OUTPUT";
    /**
     * Logger name for security audit log
     */
    public static final String SECURITY_OUTPUT = "ibbl.security.AuditLogger";
    /**
     * Log output to both file and console
     */
    public static final String BOTH_OUTPUT = "BOTH_OUTPUT";

    /**
     * Location of the log property file
     */
    private static final String LOG_CONFIG_FILENAME = "/log4j.properties";

    public static final String TESTING_OUTPUT = "ibbl.testing.logger";

    /**
     * Generic Log for BL, controller
     */
    public static final int GENERIC_LOG = 1;
    /**
     * SecurityLogger keyword
     */
    public static final int SECURITY_LOG = 2;

    public static final int DEVELOPEMENT_LOG = 3;

    public static final int TESTING_LOG = 4;

    /**
     * Logger instance used for output log
     */
    private static Logger logger;
    /**
     * Logger instance used for logging security audit trace
     */
    private static Logger securityLogger;
    private static Logger testingLogger;

    private static boolean isLoaded = false;
    private final String DTD_FILENAME = "log4j.dtd";

    private LogColBean colLogBean;

    /**
     * Application logger constructor to configure logger once.
     */
    public AppLogger() {
        init();
        colLogBean = new LogColBean();
    }

    /**
     * Initialize value from log configuration file.
     */
    private static void init() {
        if (!isLoaded) {
            loadConfigFile(CommonUtil.getFilePath(LOG_CONFIG_FILENAME, AppLogger.class));
            logger = Logger.getLogger(FILE_OUTPUT);
            securityLogger = Logger.getLogger(SECURITY_OUTPUT);
            testingLogger = Logger.getLogger(TESTING_OUTPUT);
            isLoaded = true;
        }
    }

    /**
     * Specify the log output source file. Keyword are CONSOLE_OUTPUT,
     * FILE_OUTPUT and BOTH_OUTPUT.
     *
     * @param outputType name of the output device
     */
    public static void setOutput(String outputType) {
        logger = Logger.getLogger(outputType);
    }

    /**
     * Logging debug message
     *
     * @param msg debug message
     */
    public static void print(String msg) {
        init();
        logger.debug(msg);
    }

    /**
     * Logging error message
     *
     * @param msg error message
     */
    public static void error(String msg) {
        init();
        logger.error(msg);
    }

    /**
     * Logging information message
     *
     * @param msg information message
     */
    public static void info(String msg) {
        init();
        logger.info(msg);
    }

    /**
     * Logging message based on its type
     *
     * @param msg     information message
     * @param logType type of the message
     */
    public static void print(String msg, int logType) {
        init();
        switch (logType) {
            case AppLogger.GENERIC_LOG:
                logger.debug(msg);
                break;
            case AppLogger.SECURITY_LOG:
                securityLogger.info(msg);
                break;
            case AppLogger.DEVELOPEMENT_LOG:
                break;
            case AppLogger.TESTING_LOG:
                testingLogger.info(msg);
                break;
        }
    }

    /**
     * Logging debug message
     *
     * @param msg debug message
     */
    public static void print(int msg) {
        init();
        logger.debug(Integer.toString(msg));
    }

    /**
     * Logging debug message
     *
     * @param msg debug message
     */
    public static void print(double msg) {
        init();
        logger.debug(Double.toString(msg));
    }

    /**
     * Logging debug message
     *
     * @param msg debug message
     */
    public static void print(boolean msg) {
        init();
        logger.debug(Boolean.toString(msg));
    }

    public LogBean[] getLogs() {
        return colLogBean.getLog();
    }

    public String toXML() {
        String result = null;
        try {
            result = XMLUtil.toXML(colLogBean, CommonUtil.getFilePath(DTD_FILENAME, getClass()), "log");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void addDebug(Class source, String origin, String code, String description, LogBean[] childLog) {
        add(CommonUtil.getCurrentDate(), source.getName(), origin, code, GlobalDictionary.DEBUG_LEVEL, description, childLog);
    }

    public void addInfo(Class source, String origin, String code, String description, LogBean[] childLog) {
        add(CommonUtil.getCurrentDate(), source.getName(), origin, code, GlobalDictionary.INFO_LEVEL, description, childLog);
    }

    public void addError(Class source, String origin, String code, String description, LogBean[] childLog) {
        add(CommonUtil.getCurrentDate(), source.getName(), origin, code, GlobalDictionary.ERROR_LEVEL, description, childLog);
    }

    public void addFatal(Class source, String origin, String code, String description, LogBean[] childLog) {
        add(CommonUtil.getCurrentDate(), source.getName(), origin, code, GlobalDictionary.FATAL_LEVEL, description, childLog);
    }

    //include in the log bean
    private void add(String onDate, String source, String origin, String code, int level, String description, LogBean[] childLog) {
        LogBean log = new LogBean(onDate, source, origin, code, level, description, childLog);
        colLogBean.addLog(log);
    }


    /**
     * Load specified logger configuration file and reconfigure the
     * entire loggers. Typically use to reconfigure loggers at
     * applicationlevel.
     *
     * @param configFilePath path of the log4j properties file
     */
    private static void loadConfigFile(String configFilePath) {
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(configFilePath)) {
            props.load(in);
        } catch (IOException e) {
            // The loggers keep the configuration they had rather than an empty one.
            e.printStackTrace();
            return;
        }
        PropertyConfigurator.configure(props);
    }
}
