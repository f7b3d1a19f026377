package ibbl.core;

import java.io.PrintWriter;

/**
 * <p>Subsystem: TITLE: MemDumper </p>
 * <p>Module: Application Servers </p>
 * Description: Memory dump helper; logging is currently disabled and only
 * the consumed memory is calculated.
 */

public class MemDumper {

    private static Runtime runtime  = Runtime.getRuntime();
    private static PrintWriter myout = null;

    private static int writeCount = 0;
    private static int writeFreq  = 25;

    /** ***********************************************************
     * <p/>
     * Does nothing.
     */
    public static void print(String msg) {

    }

    public static long dump(String prefix) {
        // Passes the default width 50, which the two-argument form does not use.
        return dump(prefix, 50);

    }

    /** ***********************************************************
     * <p/>
     * Returns the currently consumed memory.
     *
     * @param prefix String
     * @param width  int
     * @return long
     */
    public static long dump(String prefix, int width) {

        // Fetch and calculate totals.
        long total = runtime.totalMemory();
        long free = runtime.freeMemory();
        // Returns heap in use, total minus free. Nothing is printed, and prefix and width have no
        // effect.
        long consumed = total - free;

        return consumed;
    }

    /** ***********************************************************
     * <p/>
     * Returns the String unchanged.
     *
     * @param s     String
     * @param width int
     * @return String
     */
    private static String padRight(String s, int width) {

        // Unlike IBSProfiler.padRight, no padding is added at any width.
        return s;
    }


    /** ***********************************************************
     * <p/>
     *
     * @param filename       String
     * @param writeFrequency int
     */
    public static void startFileLogging(String filename, int writeFrequency) {
    }

    /** ***********************************************************
     *
     */
    public static void endFileLogging() {
    }

    /** ********************************************************
     * <p/>
     * Does nothing.
     *
     * @param s String
     */
    private static void writeLog(String s) {

    }

}
