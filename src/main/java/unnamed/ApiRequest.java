/*
 * Builds a configured network task and response parser from action, method and params.
 * createRequest first resolves the URL from the ServerApiRequest base URL when none was set. It
 * then picks the task type and where the params go from method, sets short timeouts and a single
 * attempt, and chooses a parser by action. Only GET_RECENT_APP_VERSION and
 * EDITOR_GET_DOWNLOAD_DATA yield a parser, and only the first is cached. encodeParams supplies the
 * query and cache-key text; toNameValuePairs supplies the list attached to the task.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class ApiRequest {
	// 1 appends the params to the url, 2 posts them form-encoded, 3 passes them as a list
	public int method = 2;
	public String action;
	public String url = null;
	public Map<String, String> params;

	public ResponseListener responseListener;
    public Application application;

    public ApiRequest() {
        super();
    }

    /**
     * Actions whose parser gets caching turned on in createRequest.
     */
    public static final List<String> SPECIAL_ACTIONS = Arrays.asList(
            "GET_RECENT_APP_VERSION");

    /**
     * Returns null for any action other than the two handled ones.
     */
    public ApiRequest2 createRequest() {
        ApiRequest2 request = null;
        // A preset url skips resolution; otherwise the cast below requires this object to be a
        // ServerApiRequest.
        if (url == null) {
            ServerApiRequest serverRequest = (ServerApiRequest) this;
            String baseUrl = serverRequest.getBaseUrl(action);
            String resolvedUrl;
            if (baseUrl == null || !action.equals("GET_RECENT_APP_VERSION")) {
                resolvedUrl = null;
            } else {
                resolvedUrl = StringHelper.concatTwoStrings(baseUrl, "slide/get_recent_app_version");
            }
            // The base URL is fetched again for the second path. A null base, or an action
            // matching neither path, leaves url null.
            if (resolvedUrl == null) {
                String editorBaseUrl = serverRequest.getBaseUrl(action);
                if (editorBaseUrl == null) {
                    resolvedUrl = null;
                } else if (action.equals("EDITOR_GET_DOWNLOAD_DATA")) {
                    resolvedUrl = StringHelper.concatTwoStrings(editorBaseUrl, "get_download_data");
                }
            }
            url = resolvedUrl;
        }
        FileDownloadTask task;
        if (method == 3) {
            task = new MultipartRequestTask(url, null);
        } else if (method == 1) {
            // Method 1 sends params only in the query string, e.g. {q=a b} gives url + "?q=a+b",
            // and attaches no list.
            task = new HttpRequestTask(url + "?" + encodeParams(params), null);
        } else {
            task = new HttpRequestTask(url, null);
        }
        task.connectTimeout = 20000;
        task.readTimeout = 25000;
        // One attempt only: start() or runSync() decrements this to 0, so complete() does not
        // rerun the task.
        task.retriesLeft = 1;
        if (method == 3) {
            // The unencoded pairs travel in the task's headers list; method 2 also sets the form
            // content type.
            task.headers = toNameValuePairs(params);
        } else if (method == 2) {
            task.headers = toNameValuePairs(params);
            task.contentType = "application/x-www-form-urlencoded";
        }
        if (action.equals("GET_RECENT_APP_VERSION")) {
            request = new SplashInfoParser(task, responseListener, application);
        }
        if (request != null && SPECIAL_ACTIONS.contains(action)) {
            request.cacheEnabled = true;
            // The key is built from action, "_" and the encoded params, so {v=3} and {v=4} are
            // cached separately.
            request.cacheKey = StringHelper.newBuilderTwoStrings(action, "_").append(encodeParams(params)).toString();
        }
        // Download-data requests get a SlideDownloadParser with no caching.
        return request == null && action.equals("EDITOR_GET_DOWNLOAD_DATA")
                ? new SlideDownloadParser(task, responseListener, application) : request;
    }

    /**
     * Skips null entries, keys and values, joins pairs with "&" in map iteration order, and
     * URL-encodes both sides as UTF-8. A null or empty map gives "".
     */
    public String encodeParams(final Map<String, String> params) {
		StringBuilder postParams = new StringBuilder();
		boolean isStart = true;
		if (params != null && params.size() > 0) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry == null) {
					continue;
				}
				String key = entry.getKey();
				String value = entry.getValue();
				if (key == null || value == null) {
					continue;
				}
				if (isStart) {
					isStart = false;
				} else {
					postParams.append("&");
				}
				try {
					postParams.append(URLEncoder.encode(key, "UTF-8"));
					postParams.append("=");
					postParams.append(URLEncoder.encode(value, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					// ignore exception. 'UTF-8' should be always supported.
					postParams.append(key);
					postParams.append("=");
					postParams.append(value);
				}
			}
		}
		String username = null;
		if (!TextUtils.isEmpty(username)) {
			if (!isStart) {
				postParams.append("&");
			}
			postParams.append(username);
		}
		return postParams.toString();
	}

    /**
     * Unlike encodeParams, this keeps null keys and values and encodes nothing; only null entries
     * are skipped. A null map returns null rather than an empty list.
     */
    public final List<FileDownloadTask.NameValue> toNameValuePairs(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        ArrayList<FileDownloadTask.NameValue> pairs = new ArrayList<FileDownloadTask.NameValue>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry == null) { continue; }
            String key = entry.getKey();
            String value = entry.getValue();
            pairs.add(new FileDownloadTask.NameValue(key, value));
        }
        return pairs;
    }
}
