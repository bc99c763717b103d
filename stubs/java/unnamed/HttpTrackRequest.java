// Stand-in for the Play Services ads tracking ping, plain: sends nothing.
package unnamed;

import android.content.Context;

public class HttpTrackRequest {
    public HttpTrackRequest(Context context, String adUnit, String url) {
    }

    public void send() {
    }
}
