/*
 * Sets up app-wide state when the process starts. onCreate publishes the instance in a static
 * field, sets the DRM app code and the active server config, and registers an error-reporting
 * client through SentryHolder. It then creates a silent, low-importance notification channel on
 * Android O and later. The class also supplies the launch intent for the main web-view activity
 * and a notification builder bound to a given channel id, and onTerminate clears the static
 * reference.
 */
package com.kakao.page.partner;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.kakao.page.partner.app.EditorAppMainActivity;
import com.solronor.kakaoslide.common.GlobalApplication;
import com.solronor.kakaoslide.common.PageBaseActionBarFragmentActivity;

import java.util.ArrayList;

import io.sentry.SentryOptions;
import io.sentry.android.AndroidSentryClientFactory;
import io.sentry.config.Lookup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AnalyticsTracker;
import unnamed.ConfigHolder;
import unnamed.DrmSession;
import unnamed.SentryHolder;
import unnamed.ServerConfigs;

public class EditorGlobalApplication extends GlobalApplication implements
        PageBaseActionBarFragmentActivity.LaunchIntentProvider {
    public static EditorGlobalApplication instance2;

    @Override
    public Intent getLaunchIntent() {
        return new Intent(this, EditorAppMainActivity.class);
    }

    @Override
    public NotificationCompat.Builder newConnection(String mciPath) {
        return new NotificationCompat.Builder(this, mciPath);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Public static handle set only after super.onCreate has run, and set back to null in
        // onTerminate; it is null before onCreate.
        instance2 = this;

        // These globals are written before the reporting client and the notification channel are
        // set up. ConfigHolder receives whatever ServerConfigs.current holds at this moment.
        DrmSession.appCode = 11086;
        ConfigHolder.config = ServerConfigs.current;

        // 오류 리포트 클라이언트 등록
        AndroidSentryClientFactory reportContext = new AndroidSentryClientFactory(this);
        Logger holderLogger = SentryHolder.LOG;
        Logger clientLogger = LoggerFactory.getLogger(SentryOptions.class);
        Lookup settings = Lookup.getDefault();
        // The options come from the default lookup and a fixed endpoint string. The Android client
        // factory is attached before SentryHolder.initialize, so the installed client is built by
        // that factory.
        SentryOptions client = new SentryOptions(settings,
                "https://SENTRY_PUBLIC_KEY@aem-collector.example/269", null);
        client.setSentryClientFactory(reportContext);
        SentryHolder.initialize(client);
        initNotificationChannel();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        instance2 = null;
    }

    @Override
    public String getAppDeviceId() {
        return "08D42B2AE772";
    }

    @Override
    public int getCacheLevel() {
        return 7;
    }

    private void initNotificationChannel() {
        // Notification channels exist only from API 26, so on older devices nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context context = getAppContext();
            ArrayList<NotificationChannel> channels = new ArrayList<NotificationChannel>();
            // The channel name stays empty when there is no app context or when the string lookup
            // throws.
            String channelName = "";
            if (context != null) {
                try {
                    channelName = context.getString(R.string.notification_play);
                } catch (Exception e) {
                    channelName = "";
                }
            }
            final NotificationChannel notificationChannel = new NotificationChannel("cid_play",
                    channelName,
                    NotificationManager.IMPORTANCE_LOW);
            // With the sound cleared and low importance, notifications posted to this channel make
            // no sound.
            notificationChannel.setSound(null, null);
            channels.add(notificationChannel);
            // Any exception while creating the channel is caught and reported under a fixed tag,
            // so app startup continues.
            try {
                NotificationManager manager = context.getSystemService(NotificationManager.class);
                manager.createNotificationChannels(channels);
            } catch (Exception e) {
                AnalyticsTracker.captureException("notification_19072501", e);
            }
        }
    }
}
