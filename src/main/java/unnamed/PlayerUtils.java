package unnamed;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logging, waiting and time texts for the player screen.
 */
public class PlayerUtils {

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }

    /**
     * Blocks the calling thread for ms milliseconds; an interrupt only ends the wait early.
     */
    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    /**
     * The current date and time in a SimpleDateFormat pattern, e.g. "yyyyMMddHHmmss".
     */
    public static String formatDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /**
     * Seconds as hours, minutes and seconds: 125 becomes "00:02:05".
     */
    public static String formatTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * The clock of the title bar, "HH:mm".
     */
    public static String getCurrentTime() {
        return formatDate("HH:mm");
    }
}
