// Stand-in for the Play Services ads crash reporter, plain: reports nothing.
package unnamed;

import android.content.Context;

public class ErrorReporter {
    public static void report(Context context, Throwable throwable) {
    }
}
