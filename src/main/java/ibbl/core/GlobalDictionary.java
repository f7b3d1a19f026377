/*
 * Holds shared constants: numeric severity levels and the status strings written into
 * notifications. DataLayer, for example, reports an unmapped action or a failed data-class call
 * with NOTIFY_APPLICATION_FAILURE at FATAL_LEVEL. Callers should compare against these constants
 * rather than against literals, since several string values differ from their constant names.
 */
package ibbl.core;

/**
 * <p>Subsystem: TITLE: GlobalDictionary </p>
 * <p>Module: UtilSubsystem </p>
 * Description: This class contains different statically declared attributes
 */

public class GlobalDictionary {

    // Debug Levels
    public static final int DEBUG_LEVEL   = 0;
    /**
     * Levels rise in steps of 10 from DEBUG (0) to FATAL (40), so a numeric comparison ranks them
     * in that order.
     */
    public static final int INFO_LEVEL    = 10;
    public static final int WARNING_LEVEL = 20;
    public static final int ERROR_LEVEL   = 30;
    public static final int FATAL_LEVEL   = 40;

    // Notification Dictionaries
    public static final String NOTIFY_SUCCESS                   = "SUCCESS";
    /**
     * The value is just FOUND, not ITEM_FOUND, so any check against a literal must use the value.
     */
    public static final String NOTIFY_ITEM_FOUND                = "FOUND";
    public static final String NOTIFY_ITEM_NOT_FOUND            = "NOT_FOUND";
    public static final String NOTIFY_NOTHING_TO_UPDATE         = "NO_UPDATE";
    public static final String NOTIFY_NOT_COMPLETED             = "NOT_COMPLETED";
    public static final String NOTIFY_ZERO_LENGTH               = "ZERO_LENGTH";
    public static final String NOTIFY_SAME_ACCOUNT              = "SAME_ACCOUNT";
    public static final String NOTIFY_SAME_BR_CODE              = "SAME_BR_CODE";
    public static final String NOTIFY_SAME_VALUE                = "SAME_VALUE";
    public static final String NOTIFY_INVALID_FORMAT            = "INVALID_FORMAT";
    /**
     * This is the generic FAIL code; the specific failure codes below are different strings, so a
     * check for FAIL does not match them.
     */
    public static final String NOTIFY_FAILURE                   = "FAIL";
    public static final String NOTIFY_NEGATIVE_VALUE            = "NEGATIVE_VALUE";
    public static final String NOTIFY_ZERO_VALUE                = "ZERO_VALUE";
    public static final String NOTIFY_RANGE_EXCEEDED            = "RANGE_EXCEEDED";
    public static final String NOTIFY_OUT_OF_RANGE              = "OUT_OF_RANGE";
    public static final String NOTIFY_TRANSACTION_FAILED        = "TRANSACTION_FAILED";
    public static final String NOTIFY_NOT_APPLICABLE            = "NOT_APPLICABLE";
    public static final String NOTIFY_TYPE_MIS_MATCH            = "TYPE_MIS_MATCH";
    public static final String NOTIFY_DATABASE_FAILURE          = "DATABASE_FAILED";
    /**
     * APP_FAILED is the code DataLayer attaches, at FATAL_LEVEL, for unmapped actions and for
     * reflection failures in callObject.
     */
    public static final String NOTIFY_APPLICATION_FAILURE       = "APP_FAILED";
    public static final String NOTIFY_NETWORK_FAILURE           = "NETWORK_FAILED";
    public static final String NOTIFY_INVALID_PASSWORD          = "INVALID_PASSWORD";
    /**
     * The value spells USERNAME without an underscore, unlike the constant name.
     */
    public static final String NOTIFY_INVALID_USER_NAME         = "INVALID_USERNAME";
    public static final String NOTIFY_SECURITY_FAILURE          = "SECURITY_FAILED";
    public static final String NOTIFY_USER_NOT_LOGGED_IN        = "USER_NOT_LOGGED_IN";
    public static final String NOTIFY_USER_ALREADY_LOGGED_IN    = "USER_ALREADY_LOGGED_IN";
    public static final String NOTIFY_ACCESS_DENIED             = "ACCESS_DENIED";
    /**
     * The value is NOT_ACTIVE, without the USER part of the constant name.
     */
    public static final String NOTIFY_USER_NOT_ACTIVE           = "NOT_ACTIVE";
    public static final String NOTIFY_REMOVE_NOT_APPLICABLE     = "REMOVE_NOT_APPLICABLE";
    public static final String NOTIFY_MODIFY_NOT_APPLICABLE     = "MODIFY_NOT_APPLICABLE";
    public static final String NOTIFY_TRANS_RESTRICTED          = "TRANS_RESTRICTED";
    public static final String NOTIFY_IRREGULAR_STATE            = "IRREGULAR_STATE";
    public static final String NOTIFY_INSUFFICIENT_BALANCE  = "INSUFFICIENT_BALANCE";
    public static final String NOTIFY_DATA_MISSING  = "DATA_MISSING";
    public static final String NOTIFY_AMOUNT_NOT_EQUAL  = "AMOUNT_NOT_EQUAL";
    public static final String NOTIFY_VALUE_NOT_SAME  = "VALUE_NOT_SAME";
    public static final String NOTIFY_NOT_EQUAL = "NOT_EQUAL";
    public static final String NOTIFY_COMPLETED_WITH_ERRORS  = "COMPLETED_WITH_ERRORS";
    public static final String NOTIFY_INSTRUMENT_NOT_BOUNCED = "INSTRUMENT_NOT_BOUNCED";
    public static final String NOTIFY_VERIFICATION_FAILURE = "VERIFICATION_FAILURE";
}
