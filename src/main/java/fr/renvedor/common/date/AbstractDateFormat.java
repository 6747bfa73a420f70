package fr.renvedor.common.date;

import java.text.ParseException;
import java.util.Date;

/**
 * This encapsulate a date format as a strategy, so that we don't depend on a specific implementation.
 */
public interface AbstractDateFormat {

    /**
     * Day relies on parse(format(date)) succeeding for every formatted date.
     */
    String format(Date date);

    Date parse(String yyyyMMdd) throws ParseException;
}
