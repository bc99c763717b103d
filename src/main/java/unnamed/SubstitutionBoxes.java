package unnamed;

// The four S-boxes of the com.dalvilia string decoders; left empty like the decoders' tables
public class SubstitutionBoxes {
    public static final SubstitutionBoxes DEFAULT = new SubstitutionBoxes();

    public final int[][] tables = {{}, {}, {}, {}};
}
