package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The OPF spine: the reading order as manifest ids.
 */
public class Spine {
    public final List<SpineItemRef> itemrefs = new ArrayList<>();
}
