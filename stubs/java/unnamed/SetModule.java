// Stand-in for a Play Services ads dagger module providing a listener set, plain: empty.
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public class SetModule {
    public static Set provideSet(SetSource source, Executor executor) {
        return Collections.emptySet();
    }
}
