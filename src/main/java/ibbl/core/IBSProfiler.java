package ibbl.core;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;

/**
 * <p>Subsystem: TITLE: IBSProfiler </p>
 * <p>Module: Application Servers </p>
 * Description: This class contains methods for printing out timing and
 * memory usage information, optionally also to a log file.
 */

public class IBSProfiler {

    private static Runtime runtime  = Runtime.getRuntime();

    /**
     * While null, output goes to the console only; every print path also writes here once a file
     * is open.
     */
    private static PrintWriter myout = null;

    /**
     * Counts lines written since the last flush, so up to writeFreq - 1 lines can sit unflushed
     * until close.
     */
    private static int writeCount = 0;
    private static int writeFreq  = 25;

    private static long markTime = 0;

    /** ***********************************************************
     * <p/>
     * Starts the mark timer.
     */
    public static void initTime() {
        markTime = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Gives milliseconds since the last initTime or getTimeDiff call and moves the mark, so
     * consecutive calls yield split times. Before initTime the mark is 0.
     */
    public static long getTimeDiff() {
        long retVal = 0;

        long currTime = Calendar.getInstance().getTimeInMillis();
        retVal = currTime - markTime;
        markTime = currTime;
        return retVal;
    }

    public static long logTime(String suffix) {

        long time = Calendar.getInstance().getTimeInMillis();

        StringBuffer sb = new StringBuffer();

        // The line reads "<millis> : <suffix>", e.g. "123456 : load".
        sb.append(time);
        sb.append(" : ");
        sb.append(suffix);

        String log = sb.toString();

        System.out.println(log);
        if (myout != null) {
            writeLog(log);
        }
        return time;
    }

    public static void print(String msg) {

        System.out.println(msg);
        if (myout != null) {
            writeLog(msg);
        }

    }

    public static long log(String prefix) {
        return log(prefix, 50);

    }

    /** ***********************************************************
     * <p/>
     * Logs an entry of the current memory usage.
     *
     * @param prefix String
     * @param width  int
     * @return long
     */
    public static long log(String prefix, int width) {

        // Fetch and calculate totals.
        long total = runtime.totalMemory();
        long free = runtime.freeMemory();
        // Heap in use, e.g. total 64 MB with 40 MB free gives 24 MB.
        long consumed = total - free;

        // Get the current date and time as a string
        Calendar cal = Calendar.getInstance();
        StringBuffer sb = new StringBuffer();
        // Fields are not zero-padded, so 9:05:03 prints as 9:5:3.
        sb.append(cal.get(Calendar.HOUR_OF_DAY));
        sb.append(':');
        sb.append(cal.get(Calendar.MINUTE));
        sb.append(':');
        sb.append(cal.get(Calendar.SECOND));
        sb.append(", ");
        // "load" with width 10 becomes "load" plus six spaces; a prefix of width or more passes
        // unchanged.
        sb.append(padRight(prefix, width));  // Pad to so columns line up nicely
        sb.append(", T: ");
        sb.append(total);
        sb.append(", F: ");
        sb.append(free);
        sb.append(", U: ");
        sb.append(consumed);
        String s = sb.toString();

        // Add this line to the output file
        System.out.println(s);
        if (myout != null) {
            writeLog(s);
        }

        return consumed;
    }

    /** ***********************************************************
     * <p/>
     * Pads a String to the right
     *
     * @param s     String
     * @param width int
     * @return String
     */
    private static String padRight(String s, int width) {

        int len = s.length();
        if (len < width) {
            StringBuffer sb = new StringBuffer(s);
            char[] blanks = new char[width - len];
            for (int i = 0; i < blanks.length; i++) {
                blanks[i] = ' ';
            }
            sb.append(blanks);
            return sb.toString();
        } else
            return s;
    }


    /** ***********************************************************
     * <p/>
     *
     * @param filename       String
     * @param writeFrequency int
     */
    public static void startFileLogging(String filename, int writeFrequency) {
        try {
            // A repeated call keeps the open writer, so filename is ignored and only a new header
            // and frequency take effect.
            if (myout == null) {
                // open in append mode
                myout = new PrintWriter(new BufferedWriter(new FileWriter(
                        new File(filename), true)));
            }

            myout.println();
            myout.println();
            myout.println("------ Starting new log at " +
                          Calendar.getInstance().getTime());
            myout.println();

            // A frequency below 1 never equals the pre-incremented count, so the file is then
            // flushed only on close.
            writeFreq = writeFrequency;
            writeCount = 0;
        } catch (IOException e) {
            System.err.println("Error logging to file");
        }
    }

    /** ***********************************************************
     *
     */
    public static void endFileLogging() {
        // Requires a prior startFileLogging; closing also flushes pending lines.
        myout.close();
        myout = null;
    }

    /** ********************************************************
     * <p/>
     * Writes a line to the log file, flushing after every writeFreq lines.
     *
     * @param s String
     */
    private static void writeLog(String s) {

        myout.println(s);

        // The count is raised before comparing, so with writeFreq 25 the 25th line triggers the
        // flush.
        if (++writeCount == writeFreq) {
            myout.flush();
            writeCount = 0;
        }
    }

}
