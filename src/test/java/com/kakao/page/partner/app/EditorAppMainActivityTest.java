/*
 * Robolectric tests of the main activity and its web view. Starting online loads the server's
 * login page with the app version, and starting with no network loads the bundled error page. The
 * information menu starts the version screen, which shows the version string. The web view client
 * takes links that carry download_key and starts the download screen with that key, while other
 * links are left for the web view to load.
 */
package com.kakao.page.partner.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.kakao.page.partner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ServerConfigs;

@RunWith(RobolectricTestRunner.class)
public class EditorAppMainActivityTest {

    @Test
    public void startShowsThePartnerLoginPageWithTheAppVersion() {
        EditorAppMainActivity activity = Robolectric.buildActivity(EditorAppMainActivity.class).setup().get();
        // The expected URL is the current server base followed by "login?version=1.0.0", so it
        // depends on the app's version name being 1.0.0.
        assertEquals(ServerConfigs.current.webBaseUrl + "login?version=1.0.0",
                shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void offlineStartShowsTheErrorPage() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes every network before the activity is built, so its start-up check finds no
        // connection.
        shadowOf(cm).clearAllNetworks();
        EditorAppMainActivity activity = Robolectric.buildActivity(EditorAppMainActivity.class).setup().get();
        assertEquals("file:///android_asset/network_error.html", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void informationMenuOpensTheVersionScreen() {
        EditorAppMainActivity activity = Robolectric.buildActivity(EditorAppMainActivity.class).setup().get();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_information));
        // getNextStartedActivity removes the intent from the queue. That same intent then builds
        // the version screen, so whatever extras it carries reach that screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VersionInformationActivity.class.getName(), next.getComponent().getClassName());
        VersionInformationActivity info = Robolectric.buildActivity(VersionInformationActivity.class, next).setup().get();
        assertEquals(info.getString(R.string.version_information, "1.0.0"),
                ((TextView) info.findViewById(R.id.textview_version)).getText().toString());
    }

    @Test
    public void aPageLinkWithADownloadKeyOpensTheDownloadScreen() {
        EditorAppMainActivity activity = Robolectric.buildActivity(EditorAppMainActivity.class).setup().get();
        String base = ServerConfigs.current.webBaseUrl;
        // True means the client handled the link itself, starting SlideDownloadActivity with the
        // query's value as the "download_key" extra. A link without the key returns false and
        // queues nothing.
        assertTrue(shadowOf(activity.webView).getWebViewClient()
                .shouldOverrideUrlLoading(activity.webView, base + "preview?download_key=sd01-slide"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.kakao.page.partner.app.SlideDownloadActivity", next.getComponent().getClassName());
        assertEquals("sd01-slide", next.getStringExtra("download_key"));

        assertFalse(shadowOf(activity.webView).getWebViewClient()
                .shouldOverrideUrlLoading(activity.webView, base + "login?page=2"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
