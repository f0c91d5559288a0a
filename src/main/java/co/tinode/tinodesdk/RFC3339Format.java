/*
 * Formats dates in UTC with millisecond precision, and parses by trying that pattern first, then a
 * seconds-only pattern.
 */
package co.tinode.tinodesdk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Class for parsing and formatting date strings in UTC.
 * Parsing also accepts timestamps without milliseconds.
 */

public class RFC3339Format extends SimpleDateFormat {

    private SimpleDateFormat mShortDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);

    public RFC3339Format() {
        super("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

        this.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The 'Z' is a quoted literal rather than a parsed zone, so both formatters must be set to
        // UTC.
        mShortDate.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public Date parse(String dateString) throws ParseException {
        Date parsed;
        try {
            parsed = super.parse(dateString);
        } catch (ParseException ex) {
            // If this pattern also fails, its ParseException reaches the caller.
            parsed = mShortDate.parse(dateString);
        }

        return parsed;
    }
}
