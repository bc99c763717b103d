/*
 * Builds and resolves intents that open a URL in an outside app. createViewIntent makes an
 * ACTION_VIEW intent flagged FLAG_ACTIVITY_NEW_TASK. getDefaultBrowserResolver asks the
 * PackageManager for every matching activity and for the system default. withActivityComponent
 * pins a copy of an intent to one resolved activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class OpenSystemBrowserHandler {
    public final Context context;
    public final View view;
    public final WebBridge webBridge;

    public OpenSystemBrowserHandler(Context context, WebBridge webBridge, View view) {
        this.context = context;
        this.webBridge = webBridge;
        this.view = view;
    }

    /**
     * Works on a copy, so one base intent can be pinned to several candidates in turn without
     * changing it.
     */
    public static Intent withActivityComponent(Intent target, ResolveInfo info) {
        Intent intent = new Intent(target);
        ActivityInfo activityInfo = info.activityInfo;
        intent.setClassName(activityInfo.packageName, activityInfo.name);
        return intent;
    }

    /**
     * url 로 이동하기 위해 외부 앱을 실행시킬 Intent 를 생성한다.
     *
     * @param uri url to open
     * @return 외부 앱을 실행시킬 Intent 객체(생성된 Intent 객체에는 FLAG_ACTIVITY_NEW_TASK 플래그가 등록되어 있다), uri 가 null 이면 null 반환
     */
    public static Intent createViewIntent(Uri uri) {
        if (uri == null) {
            return null;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        intent.setAction(Intent.ACTION_VIEW);
        return intent;
    }

    /**
     * Adds every activity matching the intent to resolveInfos and returns the default one
     * if it is among them.
     */
    public final ResolveInfo getDefaultBrowserResolver(Intent original, ArrayList<ResolveInfo> resolveInfos) {
        ResolveInfo defaultResolver = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return null;
            }
            // MATCH_DEFAULT_ONLY limits both queries to activities that accept CATEGORY_DEFAULT,
            // the set an implicit startActivity can launch.
            List<ResolveInfo> temp = pm.queryIntentActivities(original, PackageManager.MATCH_DEFAULT_ONLY);
            ResolveInfo defaultBrowseResolver = pm.resolveActivity(original, PackageManager.MATCH_DEFAULT_ONLY);
            if (temp != null && defaultBrowseResolver != null) {
                for (int i = 0; i < temp.size(); i++) {
                    ResolveInfo info = temp.get(i);
                    // Compares activity class names only. If resolveActivity returns an activity
                    // that is not among the query results, such as a chooser, the result stays
                    // null.
                    if (defaultBrowseResolver.activityInfo.name.equals(info.activityInfo.name)) {
                        defaultResolver = defaultBrowseResolver;
                        break;
                    }
                }
            }
            // Runs whether or not a default was found, so resolveInfos receives every match either
            // way.
            resolveInfos.addAll(temp);
        } catch (Throwable rt) {
            LoggerConfig config = AppRegistry.instance.loggerConfig;
            Logger.forConfig(config.source, config.details).logThrowable(rt, "OpenSystemBrowserHandler.getDefaultBrowserResolverForIntent");
        }
        return defaultResolver;
    }
}
