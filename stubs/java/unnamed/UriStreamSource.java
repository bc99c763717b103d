// Part of the INI player engine stand-in: a data source for file, content, asset-less android
// resource and http(s) uris (what ExoPlayer's DefaultDataSource covers).
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class UriStreamSource implements StreamSource {
    public final Context context;
    public final String userAgent;
    public InputStream stream;
    public Uri uri;
    public Map<String, List<String>> responseHeaders = Collections.emptyMap();

    public UriStreamSource(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }

    @Override
    public long open(MediaRequest request) throws IOException {
        Uri target = request.uri;
        String scheme = target.getScheme();
        long length = -1;
        if (scheme == null || "file".equals(scheme)) {
            FileInputStream in = new FileInputStream(target.getPath());
            length = in.getChannel().size();
            stream = in;
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(target.toString()).openConnection();
            connection.setRequestProperty("User-Agent", userAgent);
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                connection.disconnect();
                throw new IOException("Response code: " + code);
            }
            responseHeaders = connection.getHeaderFields();
            length = connection.getContentLengthLong();
            target = Uri.parse(connection.getURL().toString());
            stream = connection.getInputStream();
        } else {
            stream = context.getContentResolver().openInputStream(target);
            if (stream == null) {
                throw new IOException("Can't open " + target);
            }
        }
        if (request.position > 0) {
            long skipped = stream.skip(request.position);
            if (skipped < request.position) {
                throw new IOException("Position out of range");
            }
            length = length == -1 ? -1 : Math.max(0, length - request.position);
        }
        uri = target;
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return stream.read(buffer, offset, length);
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    @Override
    public void close() throws IOException {
        if (stream != null) {
            stream.close();
            stream = null;
        }
    }
}
