/*
 * Entry and exit marker strings with the same values as in CoreActionDataList.
 */
package ibbl.core.util;

public class CoreDictionary {
    public static final String ENTRY_POINT = "ENTRY POINT";
    public static final String EXIT_POINT = "EXIT POINT";
}
