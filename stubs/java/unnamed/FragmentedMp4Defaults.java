// Stand-in for the INI player engine's fragmented MP4 extractor factory.
package unnamed;

import i.n.i.b.a.s.e.FragmentedMp4Parser;

public final class FragmentedMp4Defaults {
    public static final ParserFactory FACTORY = () -> new Extractor[]{new FragmentedMp4Parser()};

    private FragmentedMp4Defaults() {
    }
}
