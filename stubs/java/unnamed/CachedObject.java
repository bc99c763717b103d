// Stands in for androidx.lifecycle.ViewModel as ObjectCache (a copy of ViewModelStore.clear) reaches it; the served
// ViewModel keeps these members private or protected.
package unnamed;

import java.util.Map;

public class CachedObject {
    public boolean cleared;
    public Map<String, Object> tags;

    public void onCleared() {
    }
}
