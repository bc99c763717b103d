/*
 * Reports which URLs the device can open. It splits the "urls" parameter, asks the package manager
 * whether an activity resolves for each entry, and sends the per-entry results back as an
 * "openableURLs" event; an empty parameter is logged and nothing is sent.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class OpenableUrlsHandler implements EventHandler {

    public static final EventHandler INSTANCE = new OpenableUrlsHandler();

    @Override
    public final void handle(Object target, Map map) {
        WebViewHost player = (WebViewHost) target;
        EventHandler<Player> defaultHandler = ResultKeys.DEFAULT_HANDLER;
        String urls = (String) map.get("urls");
        if (TextUtils.isEmpty(urls)) {
            ErrorLog.logError("");
            return;
        }

        String[] entries = urls.split(",");

        HashMap<String, Boolean> result = new HashMap<>();
        PackageManager pm = player.getContext().getPackageManager();

        for (String entry : entries) {

            // Each entry is either "url" or "url;action"; for example,
            // "tel:5;android.intent.action.DIAL" checks the dial action, and an entry without an
            // action uses the view action. The limit of 2 keeps any later semicolons inside the
            // action.
            String[] parts = entry.split(";", 2);
            String url = parts[0].trim();
            String action = parts.length > 1 ? parts[1].trim() : "android.intent.action.VIEW";
            Uri uri = Uri.parse(url);
            boolean openable = pm.resolveActivity(new Intent(action, uri), PackageManager.MATCH_DEFAULT_ONLY) != null;
            // The key is the raw entry, including any surrounding spaces, not the trimmed URL.
            result.put(entry, openable);
        }

        ((JsEventSender) player).sendEvent("openableURLs", result);
    }
}
