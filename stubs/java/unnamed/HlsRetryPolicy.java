// Stand-in for the INI player's HLS retry policy.
package unnamed;

public class HlsRetryPolicy extends RetryCountPolicy {
    public HlsRetryPolicy(int minRetryCount) {
        super(minRetryCount);
    }
}
