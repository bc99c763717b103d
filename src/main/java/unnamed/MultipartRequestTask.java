/*
 * Sends an HTTP request whose body is multipart/form-data, built from the inherited name/value
 * pairs, with a fixed boundary that contentType announces.
 */
package unnamed;

import java.io.IOException;

/**
 * An API call that posts its params as multipart/form-data parts.
 */
public class MultipartRequestTask extends HttpRequestTask {
    private static final String BOUNDARY = "----KSlideFormBoundary";

    public MultipartRequestTask(String url, ResponseHolder listener) {
        super(url, listener);
    }

    @Override
    public String contentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] body() throws IOException {
        StringBuilder sb = new StringBuilder();
        // Each pair becomes one part, and pairs with a null name or value are skipped. For
        // example, name=a and value=1 give the boundary line, a Content-Disposition line for a, a
        // blank line, then 1.
        for (NameValue pair : headers) {
            if (pair.name == null || pair.value == null) {
                continue;
            }
            sb.append("--").append(BOUNDARY).append("\r\nContent-Disposition: form-data; name=\"")
                    .append(pair.name).append("\"\r\n\r\n").append(pair.value).append("\r\n");
        }
        // The closing delimiter ends the body, so with no usable pairs the body is only that line.
        // The whole body is encoded as UTF-8.
        return sb.append("--").append(BOUNDARY).append("--\r\n").toString().getBytes("UTF-8");
    }
}
