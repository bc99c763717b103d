// Stand-in for the INI player engine's container extractor (ExoPlayer Extractor renamed): here
// only the format sniff.
package unnamed;

import i.n.i.b.a.s.e.DefaultExtractorInput;

import java.io.IOException;

public interface Extractor {
    /** True when the input starts like this extractor's container. The peek position may move. */
    boolean sniff(DefaultExtractorInput input) throws IOException;
}
