/*
 * Handler that records failures. An error thrown during dispatch is reported and rethrown, while
 * an exception from handleMessage is only logged and swallowed, so later messages are still
 * handled.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

public final class SafeHandler extends DispatchHandler {
    public SafeHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void dispatchToSuper(Message msg) {
        try {
            super.dispatchToSuper(msg);
        } catch (Throwable e) {
            ErrorReporter errorReporter = AppRegistry.instance.errorReporter;
            ErrorReporter.report(AppRegistry.instance.logTag.context, e);
            // Rethrowing after the report lets the failure propagate as it would without this
            // wrapper.
            throw e;
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            super.handleMessage(msg);
        } catch (Exception e) {
            LogTag httpTuning = AppRegistry.instance.logTag;
            LoggerFactory.get(httpTuning.context, httpTuning.versionInfo).logException(e, "AdMobHandler.handleMessage");
        }
    }
}
