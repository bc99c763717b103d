// Stand-in for the INI player engine's track description: p holds the codec-specific data
// (parameter sets), first entry first.
package i.n.i.b.a.s.e;

import java.util.ArrayList;
import java.util.List;

public class Track {
    public final List<byte[]> p;

    public Track(List<byte[]> initializationData) {
        this.p = initializationData != null ? initializationData : new ArrayList<>();
    }
}
