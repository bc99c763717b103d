// Stand-in for the INI player engine's fragmented MP4 extractor (ExoPlayer FragmentedMp4Extractor
// renamed): the format sniff.
package i.n.i.b.a.s.e;

import java.io.IOException;

import unnamed.Extractor;
import unnamed.Mp4Sniff;

public class FragmentedMp4Parser implements Extractor {
    @Override
    public boolean sniff(DefaultExtractorInput input) throws IOException {
        return Mp4Sniff.sniff(input, true);
    }
}
