package unnamed;

/**
 * A cached API reply: its body, its status (1 holds a reply to replay) and when it expires.
 */
public class CacheEntry {
    public String response;
    public int status;
    public long expiresAt;
}
