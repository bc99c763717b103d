// Stand-in for the vendor player SDK's media source description.
package unnamed;

public class MediaSourceInfo {
    /** The id of one media request. */
    public static class Id {
        public final long value;

        public Id(long value) {
            this.value = value;
        }
    }
}
