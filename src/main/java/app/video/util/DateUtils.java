/*
 * Every method ends in timeSince, which subtracts the given epoch seconds from the current epoch
 * seconds and splits the difference into a Period. Leading and trailing spaces are trimmed before
 * parsing.
 */
package app.video.util;

import org.joda.time.Period;

/**
 * Time since a post was made. The argument is epoch seconds as a string; the result splits the
 * elapsed time into whole days, hours and minutes. A non-numeric argument throws
 * NumberFormatException.
 */
public class DateUtils {
    public static final DateUtils INSTANCE = new DateUtils();

    public static Period timeSince(String epochSeconds) {
        long elapsed = System.currentTimeMillis() / 1000L - Long.parseLong(epochSeconds.trim());
        // For example, an elapsed time of 90061 s gives 1 day, 1 hour and 1 minute, with the
        // leftover second dropped. A timestamp in the future gives negative parts.
        return new Period(0, 0, 0, (int) (elapsed / 86400L), (int) (elapsed % 86400L / 3600L), (int) (elapsed % 3600L / 60L), 0, 0);
    }

    /**
     * Same result as timeSince.
     */
    public static Period getElapsedTime(String epochSeconds) {
        return timeSince(epochSeconds);
    }

    /**
     * Same result as timeSince.
     */
    public static Period getTimeDifference(String epochSeconds) {
        return timeSince(epochSeconds);
    }
}
