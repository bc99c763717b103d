package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The OPF manifest: every file of the book, in document order.
 */
public class Manifest {
    public final List<ManifestItem> items = new ArrayList<>();
}
