// Stand-in for a Play Services ads dagger module, plain.
package unnamed;

import java.util.Collections;
import java.util.Set;

public class ProviderModule {
    public Set<Listener<ModuleListener>> contributions = Collections.emptySet();
}
