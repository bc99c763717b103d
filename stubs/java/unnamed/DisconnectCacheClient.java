// Stand-in for the Play Services ads cache disconnect step, plain.
package unnamed;

public class DisconnectCacheClient implements Runnable {
    public DisconnectCacheClient(RemoteAssetFetcher fetcher) {
    }

    @Override
    public void run() {
    }
}
