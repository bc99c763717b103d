// Stand-in for the INI player engine's default extractors factory (ExoPlayer
// DefaultExtractorsFactory renamed): the twelve container extractors in ExoPlayer's sniff order.
package unnamed;

import i.n.i.b.a.s.e.FragmentedMp4Parser;

public class DefaultParserFactory implements ParserFactory {
    /** How far the MP3 extractor may search for a frame; 8192 for progressive playback. */
    public int searchBytes;

    @Override
    public synchronized Extractor[] createExtractors() {
        return new Extractor[]{new FlvParser(), new WavParser(), new FragmentedMp4Parser(), new Mp4Parser(),
                new AmrParser(), new PsParser(), new OggParser(), new TsParser(), new MatroskaParser(),
                new AdtsParser(), new Ac3Parser(), new Mp3Parser()};
    }
}
