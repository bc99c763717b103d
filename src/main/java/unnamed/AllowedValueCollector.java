/*
 * Holds track options, starting at the default, and a player config. It also offers a static check
 * that adds an id to a list only if the id is on a fixed allow-list of eight ids and is not
 * already present.
 */
package unnamed;

import java.util.List;

public final class AllowedValueCollector
        implements ValueCollector {

    public static final int[] ALLOWED_IDS
            = {
            8,
            13,
            11,
            2,
            0,
            1,
            7,
            14
    };

    public TrackOptions state;
    public PlayerConfig config;

    public AllowedValueCollector() {
        this.state = TrackOptions.DEFAULT;
    }

    public static void addIfAllowed(int tracked,
                                    List<Integer> values) {
        boolean isAllowed = false;

        for (int mark : ALLOWED_IDS) {
            if (mark == tracked) {
                isAllowed = true;
                break;
            }
        }
        if (isAllowed && !values.contains(tracked )) {
            values.add(tracked );
        }

    }


}
