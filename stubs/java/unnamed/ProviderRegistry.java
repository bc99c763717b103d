// Stand-in for the phenotype flag module's static list of flag providers (Play Services measurement).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ProviderRegistry {
    public static final List providers = new ArrayList();
}
