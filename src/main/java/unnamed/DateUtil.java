package unnamed;

import java.util.Date;

/**
 * Dates as the cloud services keep them: to the whole second.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /** The date without its milliseconds; null stays null. */
    public static Date normalize(Date date) {
        if (date == null) {
            return null;
        }
        long time = date.getTime();
        return new Date(time - Math.floorMod(time, 1000L));
    }
}
