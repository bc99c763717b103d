// Stand-in for the Play Services ads cache-service connection callbacks, plain.
package unnamed;

public class CacheConnectionCallbacks {
    public CacheConnectionCallbacks(RemoteAssetFetcher fetcher, SettableResultFuture<?> future) {
    }
}
