// Stand-in for the phenotype flag module's static list of registered flags (Play Services measurement).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class FlagRegistry {
    public static final List registeredFlags = new ArrayList();
}
