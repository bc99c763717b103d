// Stand-in for the INI player engine's retry policy (ExoPlayer DefaultLoadErrorHandlingPolicy
// renamed): retries up to minRetryCount times, one second apart per attempt, capped at 5 s.
package unnamed;

public class RetryCountPolicy implements LoadErrorPolicy {
    public final int minRetryCount;

    public RetryCountPolicy(int minRetryCount) {
        this.minRetryCount = minRetryCount;
    }

    @Override
    public long retryDelayMsFor(ErrorInfo info) {
        if (info.errorCount > minRetryCount) {
            return -9223372036854775807L;
        }
        return Math.min((info.errorCount - 1) * 1000L, 5000L);
    }
}
