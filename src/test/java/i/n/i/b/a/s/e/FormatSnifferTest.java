/*
 * Feeds small synthetic media files through FormatSniffer and checks what it reports: the MIME
 * type, the factory held in result.drmInitData, whether the data is a manifest, and the cached
 * manifest bytes. Each test builds its bytes in memory and serves them through BytesSource. It
 * then runs the sniffer's load step on the test thread. Unrecognized data is expected to leave the
 * shared default result in place.
 */
package i.n.i.b.a.s.e;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.MediaRequest;
import unnamed.Mp3Parser;
import unnamed.Mp4Parser;
import unnamed.PlayerConfig;
import unnamed.RetryCountPolicy;
import unnamed.StreamSource;
import unnamed.TsParser;

/**
 * Robolectric is needed because the source and the request use android.net.Uri, which plain JVM
 * tests do not provide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FormatSnifferTest {

    /** Serves bytes as the vendor's data source would serve a file. */
    private static final class BytesSource implements StreamSource {
        private final byte[] data;
        private int position;

        BytesSource(byte[] data) {
            this.data = data;
        }

        @Override
        public long open(MediaRequest request) {
            // Opening rewinds to byte 0 and reports the full array length whatever the request
            // names, so every open serves the file from its start.
            position = 0;
            return data.length;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) {
            // At the end of the data this returns -1 rather than 0, the stream convention for end
            // of input; a zero-length read before the end returns 0.
            if (position == data.length) {
                return -1;
            }
            // Example: a 2156-byte array read with length 4096 from position 2048 copies 108 bytes
            // and moves position to the end, so the next call returns -1.
            int n = Math.min(length, data.length - position);
            System.arraycopy(data, position, buffer, offset, n);
            position += n;
            return n;
        }

        @Override
        public Uri getUri() {
            return Uri.parse("file:///sdcard/media.bin");
        }

        @Override
        public Map<String, List<String>> getResponseHeaders() {
            return Collections.emptyMap();
        }

        @Override
        public void close() {
        }
    }

    private static FormatSniffer sniff(byte[] media) throws IOException {
        FormatSniffer sniffer = new FormatSniffer(new BytesSource(media),
                new MediaRequest(Uri.parse("file:///sdcard/media.bin")), new RetryCountPolicy(3),
                PlayerConfig.DEFAULT, null);
        // load() runs the sniffing on the calling thread, so result and cachedManifest are already
        // set when it returns.
        sniffer.sniffLoadable.load();
        return sniffer;
    }

    private static void box(ByteArrayOutputStream out, String type, byte[] payload) {
        // The box size counts the 8-byte header (4 size bytes plus 4 type bytes) as well as the
        // payload. ByteArrayOutputStream.write(int) keeps only the low 8 bits, so the four shifts
        // write the size big-endian.
        int size = 8 + payload.length;
        out.write(size >>> 24);
        out.write(size >>> 16);
        out.write(size >>> 8);
        out.write(size);
        out.write(type.getBytes(StandardCharsets.ISO_8859_1), 0, 4);
        out.write(payload, 0, payload.length);
    }

    private static byte[] mp4() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The 24-byte ftyp payload gives a 32-byte box. Adding a 108-byte mvhd inside a 116-byte
        // moov and a 2008-byte mdat makes the file 2156 bytes.
        box(out, "ftyp", "isom\0\0\2\0isomiso2avc1mp41".getBytes(StandardCharsets.ISO_8859_1));
        ByteArrayOutputStream moov = new ByteArrayOutputStream();
        box(moov, "mvhd", new byte[100]);
        box(out, "moov", moov.toByteArray());
        box(out, "mdat", new byte[2000]);
        return out.toByteArray();
    }

    private static byte[] transportStream() {
        // The stream is eight 188-byte packets (1504 bytes). Each starts with the 0x47 sync byte
        // at a multiple of 188, and the rest is padded with 0xFF, so the sync byte repeats at the
        // packet stride.
        byte[] ts = new byte[188 * 8];
        java.util.Arrays.fill(ts, (byte) 0xFF);
        for (int i = 0; i < 8; i++) {
            ts[i * 188] = 0x47;
            ts[i * 188 + 1] = 0x40;
            ts[i * 188 + 2] = 0x00;
            ts[i * 188 + 3] = 0x10;
        }
        return ts;
    }

    private static byte[] mp3() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // an ID3v2.4 tag with a 20-byte body, then MPEG-1 layer III frames at 128 kbit/s, 44.1 kHz
        out.write(new byte[]{'I', 'D', '3', 4, 0, 0, 0, 0, 0, 20}, 0, 10);
        out.write(new byte[20], 0, 20);
        // Integer division gives 18432000 / 44100 = 417 bytes per frame; six such frames follow
        // the 30 bytes of ID3 header and body.
        int frameSize = 144 * 128000 / 44100;
        for (int i = 0; i < 6; i++) {
            byte[] frame = new byte[frameSize];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            frame[3] = (byte) 0x44;
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }

    @Test
    public void mp4IsSniffedAsMp4ByTheMp4Extractor() throws IOException {
        FormatSniffer sniffer = sniff(mp4());
        assertEquals("application/mp4", sniffer.result.mimeType);
        // This is an identity check: the result must carry the shared Mp4Parser.FACTORY instance
        // itself, not an equal copy.
        assertSame(Mp4Parser.FACTORY, sniffer.result.drmInitData);
        assertFalse(sniffer.result.isManifest);
        // Only manifests are expected in cachedManifest, so a plain media file leaves it null.
        assertNull(sniffer.cachedManifest);
    }

    @Test
    public void transportStreamIsSniffedAsMpegTs() throws IOException {
        FormatSniffer sniffer = sniff(transportStream());
        assertEquals("video/MP2T", sniffer.result.mimeType);
        assertSame(TsParser.FACTORY, sniffer.result.drmInitData);
    }

    @Test
    public void mp3AfterAnId3TagIsSniffedAsMpegAudio() throws IOException {
        FormatSniffer sniffer = sniff(mp3());
        assertEquals("audio/mpeg", sniffer.result.mimeType);
        assertSame(Mp3Parser.FACTORY, sniffer.result.drmInitData);
    }

    @Test
    public void hlsPlaylistIsAManifestKeptWhole() throws IOException {
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
        // longer than the 10 KiB probe, so the rest must be read after sniffing
        for (int i = 0; i < 800; i++) {
            // Each entry is 26 to 28 bytes, so 800 entries exceed 20000 bytes, about twice the
            // 10240-byte probe.
            playlist.append("#EXTINF:10.0,\nsegment").append(i).append(".ts\n");
        }
        byte[] data = playlist.toString().getBytes(StandardCharsets.UTF_8);
        FormatSniffer sniffer = sniff(data);
        assertEquals("application/x-mpegURL", sniffer.result.mimeType);
        assertTrue(sniffer.result.isManifest);
        assertNull(sniffer.result.drmInitData);
        // The whole playlist, not just the probed prefix, must come back byte for byte; a manifest
        // carries no parser factory, hence the null above.
        assertArrayEquals(data, sniffer.cachedManifest);
    }

    @Test
    public void dashManifestIsSniffedAsDash() throws IOException {
        byte[] data = ("<?xml version=\"1.0\"?>\n<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\">"
                + "<Period><AdaptationSet mimeType=\"video/mp4\"/></Period></MPD>").getBytes(StandardCharsets.UTF_8);
        FormatSniffer sniffer = sniff(data);
        assertEquals("application/dash+xml", sniffer.result.mimeType);
        // This manifest is far shorter than the probe, so it is kept whole from the first read.
        assertArrayEquals(data, sniffer.cachedManifest);
    }

    @Test
    public void unknownDataKeepsTheEmptyDefaultResult() throws IOException {
        byte[] data = new byte[4000];
        // The standard 8-byte PNG signature comes first. It is followed by i * 31 % 251, which
        // repeats every 251 bytes because 31 and 251 share no factor, so none of the formats above
        // is expected to match.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};
        System.arraycopy(png, 0, data, 0, png.length);
        for (int i = png.length; i < data.length; i++) {
            data[i] = (byte) (i * 31 % 251);
        }
        FormatSniffer sniffer = sniff(data);
        // The sniffer must keep the shared defaultResult object itself rather than build a new
        // empty result.
        assertSame(FormatSniffer.defaultResult, sniffer.result);
        assertNull(sniffer.result.mimeType);
        assertNull(sniffer.cachedManifest);
    }
}
