/*
 * Implements the date-format strategy with a single SimpleDateFormat using the pattern yyyy-MM-dd,
 * so Day's format-then-parse round trip keeps only year, month and day.
 */
package fr.renvedor.common.date;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This relies on JDK DateFormat (which is not thread-safe).
 */
public final class JdkDateFormat implements AbstractDateFormat {

    /**
     * Static, so every instance of this class shares this one formatter and its mutable parsing
     * state.
     */
    private final static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public String format(final Date date) {
        return dateFormat.format(date);
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public Date parse(final String yyyyMMdd) throws ParseException {
        return dateFormat.parse(yyyyMMdd);
    }

}
