// Stand-in for the INI player engine's cached content metadata.
package unnamed;

public interface ContentMetadata {
    String KEY_CONTENT_LENGTH = "exo_len";

    byte[] get(String key);

    /** The stored content length, or -1 when unknown. */
    static long getContentLength(ContentMetadata metadata) {
        byte[] value = metadata.get(KEY_CONTENT_LENGTH);
        return value != null ? java.nio.ByteBuffer.wrap(value).getLong() : -1L;
    }
}
