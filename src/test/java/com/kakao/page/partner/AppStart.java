package com.kakao.page.partner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app in its host (Robolectric) as a user starts it. It only does the host's part:
 * the application comes from the manifest, the launcher activity (or -Dstart.activity with -Dstart.extras=k=v,...)
 * is launched (extras typed by a :int, :long or :bool suffix on the name), -Dstart.url is handed to the main web
 * view's client as the WebView would when the page navigates,
 * each activity the app starts is started in turn and each service command it sends is run; each screen's visible
 * text (with the latest toast and dialog) is printed and a screenshot saved
 * under target/screens/. -Dstart.page plays a page script's part through a web view's JavaScript interface and
 * -Dstart.click taps views by id name (or sends key codes) after the launch. Not part of the test run (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private static final Map<String, ServiceController<?>> services = new HashMap<>();

    @Test
    public void start() throws Exception {
        // The device's media player: every source plays for start.mediaDuration ms.
        ShadowMediaPlayer.setMediaInfoProvider(
                source -> new ShadowMediaPlayer.MediaInfo(Integer.getInteger("start.mediaDuration", 10000), 0));
        Intent intent;
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            intent = launchIntent();
        } else {
            intent = new Intent().setClassName("com.kakao.page.partner", name);
        }
        String extras = System.getProperty("start.extras", "");
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":long")) {
                intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            } else if (key.endsWith(":bool")) {
                intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        Activity activity = launch(intent, 0);
        String url = System.getProperty("start.url", "");
        if (!url.isEmpty()) {
            WebView webView = find(activity.getWindow().getDecorView(), WebView.class);
            System.out.println("== hands " + url + " to the web view's client");
            if (!shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url)) {
                webView.loadUrl(url);
            }
            idle(activity);
            show(activity, 1);
        }
        String page = System.getProperty("start.page", "");
        String clicks = System.getProperty("start.click", "");
        if (!page.isEmpty() || !clicks.isEmpty()) {
            for (String call : page.split(";")) {
                if (!call.isEmpty()) {
                    playPage(activity, call);
                }
            }
            show(activity, 2);
            int n = 3;
            for (String click : clicks.split(",")) {
                if (click.isEmpty()) {
                    continue;
                } else if (click.matches("\\d+")) {
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, Integer.parseInt(click)));
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, Integer.parseInt(click)));
                } else {
                    activity.findViewById(activity.getResources().getIdentifier(click, "id", activity.getPackageName())).performClick();
                }
                idle(activity);
                show(activity, n++);
            }
        }
        int steps = Integer.getInteger("start.steps", 4);
        for (int i = 1; i <= steps && activity != null; i++) {
            Intent next = waitForNext(activity);
            if (next == null) {
                break;
            }
            activity = launch(next, i + 1);
        }
    }

    private Activity launch(Intent intent, int n) throws Exception {
        ComponentName component = intent.getComponent();
        System.out.println("== starts " + component.getClassName() + " " + intent.getExtras());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        createSurfaces(activity.getWindow().getDecorView());
        idle(activity);
        show(activity, n);
        return activity;
    }

    private Intent waitForNext(Activity activity) throws Exception {
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.wait", 20);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            runServices(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(activity.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                show(activity, 0);
                return next;
            }
            Thread.sleep(100);
        }
        System.out.println("== no further activity" + (activity.isFinishing() ? " (finishing)" : ""));
        show(activity, 0);
        return null;
    }

    /** The system's part: each service command the app sends is run (the first one creates the service). */
    @SuppressWarnings("unchecked")
    private static void runServices(Activity activity) throws Exception {
        Intent intent;
        while ((intent = shadowOf(activity.getApplication()).getNextStartedService()) != null) {
            String cls = intent.getComponent().getClassName();
            System.out.println("== service " + cls + " " + intent.getAction());
            ServiceController<?> service = services.get(cls);
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(cls), intent).create();
                services.put(cls, service);
            }
            service.withIntent(intent).startCommand(0, services.size());
        }
    }

    /**
     * -Dstart.page=view_id:bridge.method(a,b);... plays a page script's part under a web view that runs none: once
     * the web view with that id has loaded something, calls the JavaScript interface it registered as the page would.
     */
    private static void playPage(Activity activity, String call) throws Exception {
        int colon = call.indexOf(':'), dot = call.indexOf('.'), open = call.indexOf('(');
        WebView view = activity.findViewById(activity.getResources().getIdentifier(call.substring(0, colon), "id", activity.getPackageName()));
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(view).getLastLoadDataWithBaseURL() == null && shadowOf(view).getLastLoadedUrl() == null
                && System.currentTimeMillis() < end) {
            idle(activity);
        }
        Object bridge = shadowOf(view).getJavascriptInterface(call.substring(colon + 1, dot));
        String inner = call.substring(open + 1, call.lastIndexOf(')'));
        String[] args = inner.isEmpty() ? new String[0] : inner.split(",", -1);
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(call.substring(dot + 1, open)) && method.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    Class<?> type = method.getParameterTypes()[i];
                    values[i] = type == int.class ? Integer.valueOf(args[i]) : type == float.class ? Float.valueOf(args[i])
                            : type == boolean.class ? (Object) Boolean.valueOf(args[i]) : args[i];
                }
                System.out.println("== the page calls " + call);
                method.invoke(bridge, values);
            }
        }
        idle(activity);
    }

    private static void idle(Activity activity) throws Exception {
        for (int i = 0; i < 10; i++) {
            runServices(activity);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The system's part: each service the app starts is created and handed its intent. */
    /** The window system's part: each SurfaceView gets its surface. */
    private static void createSurfaces(View view) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                createSurfaces(group.getChildAt(i));
            }
        }
    }

    private static void show(Activity activity, int n) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        String shot = activity.getClass().getSimpleName() + (n > 0 ? "-" + n : "-end");
        System.out.println("== screen " + shot + " (" + activity.getTitle() + ")\n" + text);
        save(root, shot);
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("== latest toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            StringBuilder dialogText = new StringBuilder();
            collect(dialog.getWindow().getDecorView(), dialogText);
            System.out.println("== dialog " + shot + "-dialog\n" + dialogText);
            save(dialog.getWindow().getDecorView(), shot + "-dialog");
        }
    }

    private static void save(View root, String shot) throws Exception {
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File dir = new File("target/screens");
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, shot + ".png"))) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) view);
            ShadowWebView.LoadDataWithBaseURL data = web.getLastLoadDataWithBaseURL();
            out.append("  [web] ").append(web.getLastLoadedUrl() != null || data == null ? web.getLastLoadedUrl()
                    : data.baseUrl + " <- " + data.data.replaceAll("(?s)<head>.*</head>|<[^>]*>", " ").replaceAll("\\s+", " ").trim()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The launcher intent, as the home screen builds it from the manifest. */
    private static Intent launchIntent() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }
}
