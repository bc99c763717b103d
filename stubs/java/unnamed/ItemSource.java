// Stand-in for the INI player engine's media period ids.
package unnamed;

public class ItemSource {
    public static class ActionItem {
        public final Object periodUid;

        public ActionItem(Object periodUid) {
            this.periodUid = periodUid;
        }
    }
}
