/*
 * Ad request subclass that adds nothing of its own: its constructor passes the context, content
 * URL, both extras bundles, logging flag, location, gender, domain and the two state keys to the
 * base class in the same order.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class ExtendedAdRequest extends AdRequestBase {

    public ExtendedAdRequest(Context context,
                             String contentUrl,
                             Bundle extras,
                             Bundle pluginExtras,
                             boolean useCustomLog,
                             Location location,
                             int gender,
                             int domain,
                             String instanceStateKey,
                             SourceRequest sourceRequest,
                             String stateBundleKey
    ) {
        super(context, contentUrl, extras, pluginExtras, useCustomLog, location,
                gender, domain, instanceStateKey, stateBundleKey);
    }
}
