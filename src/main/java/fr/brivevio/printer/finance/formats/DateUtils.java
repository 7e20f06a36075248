/*
 * Computes the first and last calendar day of the previous month, in the default time zone, as
 * LocalDate values.
 */
package fr.brivevio.printer.finance.formats;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    
    private static final DateFormat msdf = new SimpleDateFormat("dd/MM/yyyy");
    private static final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    public static LocalDate startLastMonth() {
        Calendar mCalendar = Calendar.getInstance();
        // The day is set to 1 before stepping back a month, so March 31 becomes March 1 and then
        // February 1.
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mCalendar.add(Calendar.MONTH, -1);
        
        Date mDate = mCalendar.getTime();
        // Formatting and reparsing with the same pattern drops the time of day.
        return LocalDate.parse(msdf.format(mDate), formatter);
    }
    
    public static LocalDate endLastMonth() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.add(Calendar.MONTH, -1);
        // The month is stepped back first so the maximum is that month's own: from March 15,
        // February gives 28 or 29.
        mCalendar.set(Calendar.DAY_OF_MONTH, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        
        Date mDate = mCalendar.getTime();
        return LocalDate.parse(msdf.format(mDate), formatter);
    }
}
