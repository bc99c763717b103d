// Stand-in for the INI player engine's data source exception (reason 0: position out of range).
package media.net.io.base.android.shared.engine;

import java.io.IOException;

public class DataSourceException extends IOException {
    public final int reason;

    public DataSourceException(int reason) {
        super("Data source error " + reason);
        this.reason = reason;
    }
}
