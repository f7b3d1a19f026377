/*
 * Static helpers for date handling, classpath file lookup, log message formatting, stack-frame
 * lookup and blank-string checks. The date methods each work through a fresh GregorianCalendar in
 * the default time zone. They expose months as 1 to 12, even though Calendar counts them from 0.
 * Log lines go to AppLogger.
 */
package ibbl.core.util;

import ibbl.core.AppLogger;

import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CommonUtil {

    public static final double MAX_FINANCIAL_AMOUNT = 999999999999d;
    
    public static final double MIN_FINANCIAL_AMOUNT = 0d;
    
    public static final int LPAD = 1;
    
    public static final int RPAD = 2;
    
    public static final String DOT = ".";
    
    public static final String COLON = " : ";
    public static final String OPENING_PARENTHESIS = "(";
    public static final String CLOSING_PARENTHESIS = ")";
    
    public static String getCurrentDate(){
	Date date = getSystemDate();
        String myDate = CommonUtil.toString(date);
        return myDate;
    }
    
    /**
     * Formats as dd/MM/yyyy with day and month zero-padded to two digits, and gives null for a
     * null date. For example, day 5 with Calendar month index 2 becomes "05/03/" followed by the
     * year.
     */
    public static String toString(Date date){
	String myDate = null;
	Calendar calendar = null;
        if (date == null)
            return myDate;
        calendar = new GregorianCalendar();
        calendar.setTime(date);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);
        int mm = calendar.get(Calendar.MONTH);
        mm = mm + 1;
        int yyyy = calendar.get(Calendar.YEAR);
        boolean isComplete =(dd != 0 )&&(mm != 0) &&(yyyy != 0);
        if (isComplete){
            String day = Integer.toString(dd);
            String month = Integer.toString(mm);
            String year = Integer.toString(yyyy);
            if (day.length() == 1)
               day = "0" + day;
            if (month.length() == 1)
                month = "0" + month;
            myDate = day + "/" + month + "/" + year;
        }
        return myDate;
    }
    
    public static Date getSystemDate() {
        return getSystemDate(true);
    }
    
    /**
     * With withTimeStamp false, the current instant is rebuilt from its day, month and year,
     * giving midnight of the current day in the default time zone.
     */
    public static Date getSystemDate(boolean withTimeStamp) {
            Date date = new Date(System.currentTimeMillis());
            if (!withTimeStamp) {
                    date = getDate(getDay(date), getMonth(date), getYear(date));
            }
            return date;
    }
    
    /**
     * Returns 1 to 12, or -1 for a null date. getDay and getYear use the same -1 convention.
     */
    public static int getMonth(Date date) {
        int month = -1;
        Calendar calendar = null;
        if (date == null)
            return month;
        calendar = new GregorianCalendar();
        calendar.setTime(date);
        month = calendar.get(Calendar.MONTH);
        month += 1;
        return month;
    }
		
    public static int getDay(Date date) {
            int day = -1;
            Calendar calendar = null;
            if (date == null)
                    return day;
            calendar = new GregorianCalendar();
            calendar.setTime(date);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            return day;
    }
		
    public static int getYear(Date date) {
            int year = -1;
            Calendar calendar = null;

            if (date == null)
                    return year;
            calendar = new GregorianCalendar();
            calendar.setTime(date);
            year = calendar.get(Calendar.YEAR);
            return year;
    }
		
    /**
     * Takes a 1-based month and subtracts 1 for Calendar. GregorianCalendar is lenient by default,
     * so out-of-range values roll over: month 13 becomes January of the next year.
     */
    public static Date getDate(int day, int month, int year) {
            Date date = null;
            Calendar c = new GregorianCalendar(year, month - 1, day);
            date = c.getTime();
            return date;
    }
	
    /**
     * Resolves the name through Class.getResource, so a name without a leading slash is looked up
     * relative to referenceClass's package. Returns null for a null or empty name, or when no
     * resource is found.
     */
    public static String getFilePath(String fileName, Class referenceClass) {
            if (fileName == null || fileName.length() == 0) {
                    return null;
            }
            URL fileURL = referenceClass.getResource(fileName);
            if (fileURL != null) {
                    return fileURL.getFile();
            }
            return null;

    }
    
    public static void printMessage(	String className,
                                                                                                                                        String methodName,
                                                                                                                                        String message)
    {
            // Produces lines such as "Foo.bar() : message" from the separator constants above.
            AppLogger.print(className + DOT + methodName + OPENING_PARENTHESIS + CLOSING_PARENTHESIS + COLON + message);
    }
    
    public static void printMessage(	String methodName,
                                                                                                                                        String message)
    {
            AppLogger.print(methodName + COLON + message);
    }
    
    /**
     * Depth 0 names the method that called findCaller, because frame 0 is findCaller itself and
     * the index adds 1. A negative depth throws IllegalArgumentException, and a depth past the
     * stack throws ArrayIndexOutOfBoundsException.
     */
    public static String findCaller(int depth)
    {
        if (depth < 0)
        {
            throw new IllegalArgumentException();
        }
            Throwable tracer = new Throwable();
            tracer.fillInStackTrace();
            return tracer.getStackTrace()[depth + 1].toString();
    }
    
        
    /**
     * Returns true for null, empty or whitespace-only input, since the value is trimmed before the
     * emptiness check.
     */
    public static boolean isBlankOrNull(String string)
    {
            boolean result = true;
            if (string == null)
            {
                    return result;
            }
            string = string.trim();
            if (string.equals("") || string.length() == 0)
            {
                    return result;
            }
            result = false;
            return result;
    }
}
