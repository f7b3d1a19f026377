/*
 * Constants for entry and exit log markers and for the action names that request a transaction
 * commit or rollback.
 */
package ibbl.core.util;

public class CoreActionDataList {
    public static final String ENTRY_POINT = "ENTRY POINT";
    
    public static final String EXIT_POINT = "EXIT POINT";
    
    /*   Action names for transaction commit/rollback */
    public static final String    ACTION_TRANSACTION_COMMIT="action.transaction.commit";
    public static final String    ACTION_TRANSACTION_ROLLBACK="action.transaction.rollback";
}
