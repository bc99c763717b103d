// Stand-in for the INI player engine's HTTP data source factory (ExoPlayer HttpDataSource renamed).
package i.n.i.b.a.s.e;

public class HttpSource {
    public static class Factory {
        public final String userAgent;

        public Factory(String userAgent) {
            this.userAgent = userAgent;
        }
    }
}
