/*
 * doDownload runs request() and returns its TaskResult, whose flags say whether the attempt
 * succeeded and whether another try makes sense. request() resets the last attempt's state, posts
 * the form body from body() with contentType() or sends a GET, and reads the whole reply into
 * memory as UTF-8.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

/**
 * An API call over HTTP. With params (headers) it posts them as a form, else it sends a GET. The
 * status code ends in errorCode and the body of a 2xx reply in response; other statuses and network
 * errors end the attempt as failed, with response null.
 */
public class HttpRequestTask extends FileDownloadTask {
    public String response;

    public HttpRequestTask(String url, ResponseHolder listener) {
        super(url, listener);
    }

    @Override
    public TaskResult doDownload() {
        TaskResult result = request();
        // The download is finished here, with the result's flags, only when started is still
        // false.
        if (!started) {
            finishDownload(result.succeeded, result.retryable);
        }
        return result;
    }

    private TaskResult request() {
        // Reset first so a retried attempt carries no response, status or done flag from the
        // previous one.
        setDone(false);
        errorCode = -1;
        response = null;
        // A null url fails without retry, and errorCode stays -1.
        if (url == null) {
            errorMessage = "invalid request";
            return new TaskResult(false, false);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            // A non-null headers list selects POST even if body() skips every pair; for example,
            // pairs with only null values post an empty body.
            if (headers != null) {
                byte[] body = body();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType());
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            errorCode = connection.getResponseCode();
            // For example, 204 passes with an empty response, while 304 or 404 fails without retry
            // and done stays false.
            if (errorCode < 200 || errorCode >= 300) {
                errorMessage = "HTTP " + errorCode;
                return new TaskResult(false, false);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Cancellation is checked between 8 KB reads. It ends the attempt as failed
                    // and not retryable, with response still null.
                    if (isCancelled()) {
                        return new TaskResult(false, false);
                    }
                    bytes.write(buffer, 0, n);
                }
            }
            response = bytes.toString("UTF-8");
            setDone(true);
            return new TaskResult(true, false);
        } catch (IOException e) {
            // String.valueOf turns a missing exception message into the text "null". IOException
            // is the only outcome marked retryable.
            errorMessage = String.valueOf(e.getMessage());
            return new TaskResult(false, true);
        } finally {
            // This runs on every exit, including the early returns for a bad status or a cancel.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public String contentType() {
        return contentType != null ? contentType : "application/x-www-form-urlencoded";
    }

    /** The params form-encoded; entries with a null name or value are left out. */
    public byte[] body() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (NameValue pair : headers) {
            if (pair.name == null || pair.value == null) {
                continue;
            }
            // For example, pairs (a, "x y") and (b, "1&2") encode to "a=x+y&b=1%262", since
            // URLEncoder writes a space as + and escapes &.
            sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(pair.name, "UTF-8"))
                    .append('=').append(URLEncoder.encode(pair.value, "UTF-8"));
        }
        return sb.toString().getBytes("UTF-8");
    }
}
