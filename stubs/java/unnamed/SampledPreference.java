// Stand-in for the measurement service's sampled preference entry (Play Services measurement).
package unnamed;

public class SampledPreference {
    public PreferenceStore store;
    public String timestampKey;
    public String countKey;
    public String valueKey;

    // Starts a new sample: the timestamp is now, and no record is counted.
    public void reset() {
        store.getPreferences().edit().putLong(timestampKey, System.currentTimeMillis()).remove(countKey)
                .remove(valueKey).apply();
    }
}
