// Stand-in for the logger that Play Services measurement and Sentry (an slf4j Logger) call under one name.
package unnamed;

import android.util.Log;

public class EventLogger {
    public ServiceHost host;
    // 0 until resolved, then 'C' (main process) or 'c'
    public char processType;
    public long clientVersion = -1;
    public final Channel warn = new Channel(5);

    public final class Channel {
        public final int level;

        public Channel(int level) {
            this.level = level;
        }

        public void log(String message) {
            logDirect(level, message);
        }
    }

    public static String formatMessage(boolean withArgs, String format, Object arg1, Object arg2, Object arg3) {
        StringBuilder sb = new StringBuilder(format == null ? "" : format);
        if (withArgs) {
            for (Object arg : new Object[] {arg1, arg2, arg3}) {
                if (arg != null) {
                    sb.append(sb.length() > 0 ? ", " : "").append(arg);
                }
            }
        }
        return sb.toString();
    }

    public void logDirect(int level, String message) {
        Log.println(level, "FA", message);
    }

    public void debug(String message) {
        Log.d("Sentry", message);
    }

    public void error(String message, Throwable throwable) {
        Log.e("Sentry", message, throwable);
    }
}
