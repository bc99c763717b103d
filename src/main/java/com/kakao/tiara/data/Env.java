/*
 * Builds a one-off snapshot of the app and device environment from the settings, platform build
 * info, default locale and time zone, telephony, connectivity and display metrics. Each field is
 * set once inside the factory, and carrier or network_state stay null when their data is
 * unavailable.
 */
package com.kakao.tiara.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.kakao.tiara.TiaraSettings;

import java.util.Locale;
import java.util.TimeZone;

public class Env {

    private String app_version;
    private String os;
    private String os_version;
    private String model;
    private String carrier;
    private String network_state;
    private String language;
    private String screen;
    private String tz;

    /**
     * Private so instances come only from from().
     */
    private Env(){

    }

    public static Env from(Context ctx, TiaraSettings settings) {
        Env env = new Env();

        env.app_version = settings.getAppVersion();
        env.os = "android";
        env.os_version = Build.VERSION.RELEASE;
        env.model = Build.MODEL;
        env.language = Locale.getDefault().getLanguage();
        // raw UTC offset in whole hours, non-negative values get a leading "+"
        int tzoffset = TimeZone.getDefault().getRawOffset() / 3600000;
        // Integer division truncates toward zero, so a raw offset of 19800000 ms gives "+5", and
        // -12600000 gives "-3".
        env.tz = tzoffset >= 0 ? String.format(Locale.ENGLISH, "+%d", tzoffset) :
                String.valueOf(tzoffset);

        TelephonyManager tm = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if(tm != null) env.carrier = tm.getNetworkOperator();

        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // With no active network, or one not connected, the state is "offline".
            if (ni == null || !ni.isConnected()) {
                env.network_state = "offline";
            } else if (!TextUtils.isEmpty(ni.getTypeName())) {
                // Lowercased with a fixed locale so the result does not depend on the device
                // language.
                env.network_state = ni.getTypeName().toLowerCase(Locale.ENGLISH);
            }
        }

        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        // Formatted as width x height in pixels, for example "1080x1920".
        env.screen = String.format(Locale.ENGLISH, "%dx%d", metrics.widthPixels, metrics.heightPixels);

        return env;
    }
}
