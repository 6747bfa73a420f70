package fr.renvedor.common.date;

import java.text.ParseException;
import java.util.Date;

/**
 * This represents a day (no hour information).
 * So this entity is immutable.
 */
public final class Day {

    private final AbstractDateFormat dateFormat;
    /**
     * Always midnight of its day as read by dateFormat, so two Days of one calendar day hold equal
     * dates.
     */
    private final Date dayAsDate;

    /**
     * Day constructor
     * 
     * @param date
     *            a date
     * @param dateFormat
     *            the format as a strategy
     * @return a day
     */
    public static Day createFormDate(final Date date, final AbstractDateFormat dateFormat) {
        // Any time of day in date is dropped by the constructor.
        return new Day(date, dateFormat);
    }

    /**
     * Day constructor
     * 
     * @param yyyyMMdd
     *            a day as a yyyy-MM-dd string
     * @param dateFormat
     *            the corresponding date format
     * 
     * @return a Day
     */
    public static Day createFormString(final String yyyyMMdd, final AbstractDateFormat dateFormat) {
        Date date;
        try {
            // The parsed date is formatted and parsed again in the constructor, which leaves a
            // midnight date unchanged.
            date = dateFormat.parse(yyyyMMdd);
        } catch (final ParseException e) {
            // Unchecked for callers; the ParseException is not kept as cause.
            throw new InvalidDayException();
        }
        return new Day(date, dateFormat);
    }

    /**
     * Day constructor
     * 
     * @return a Day that represents today
     */
    public static Day today(final AbstractDateFormat dateFormat) {
        return new Day(new Date(), dateFormat);
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Hidden constructor; drops the time of day by formatting and parsing the date again.
     * 
     * @param date
     */
    private Day(final Date date, final AbstractDateFormat dateFormat) {
        this.dateFormat = dateFormat;
        try {
            // Example: a date at 18:42 formats to its yyyy-MM-dd text, which parses back to 00:00
            // of that day.
            this.dayAsDate = dateFormat.parse(dateFormat.format(date));
        } catch (final ParseException e) {
            throw new InvalidDayException();
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * @return true if <b>this</b> is after <b>day</b>
     * @param day
     */
    public boolean isAfter(final Day day) {
        // Strict comparison: a day is never after itself. A null day throws NullPointerException.
        return this.dayAsDate.after(day.dayAsDate);
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * @return the day as a yyyy-MM-dd string.
     */
    public String asString() {
        return dateFormat.format(dayAsDate);
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final class InvalidDayException extends RuntimeException {

        private static final long serialVersionUID = 1L;

    }
}
