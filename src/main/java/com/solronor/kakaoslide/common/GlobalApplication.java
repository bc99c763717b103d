/*
 * Process-wide Application object that keeps shared app state in public fields and offers static
 * access to itself. The constructor records the instance. onCreate then stores the application
 * context, creates the session and download managers, resets the state flags, sets Tiara consent
 * options, flags devices under 3 GiB of RAM and extends the HTTP user agent. getInstance resolves
 * the application from any Context and falls back to the static fields, logging a debug event
 * whenever it has to. The base activities read restartRequired from here to decide whether to
 * close or relaunch.
 */
package com.solronor.kakaoslide.common;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieSyncManager;

import androidx.core.app.NotificationCompat;
import androidx.multidex.MultiDexApplication;

import com.kakao.tiara.TiaraSettings;
import com.solronor.common.util.SlideFlurryLog;

import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.DalviliaDrmAgent;
import unnamed.SessionManager;
import unnamed.TiaraHelper;
import unnamed.ViewerDownloadManager;

public class GlobalApplication extends MultiDexApplication {

	static {
		new Bundle();
	}

	public static final boolean DEBUG = true;

	public static Context appContext = null;

	/**
	 * Returns the context stored in onCreate if there is one, and otherwise the instance set in
	 * the constructor. It is null only before the constructor has run.
	 */
	public static Context getAppContext() {
		if (appContext != null) {
			return appContext;
		}
		return instance;
	}

	public SessionManager sessionManager = null;

	public ViewerDownloadManager networkManager = null;

	/**
	 * Assigned in the constructor, so it is already set when onCreate runs.
	 */
	public static GlobalApplication instance = null;

	public String deviceId = null;

	public boolean serviceEnabled = true;

	/**
	 * Checked by the base activities. While it is true they finish, or send the user to the launch
	 * activity.
	 */
	public boolean restartRequired = false;

	public boolean backgroundMode = false;

	/**
	 * Set in onCreate when total device memory is below 3 GiB.
	 */
	public boolean lowMemoryDevice = false;
	/** The user's account; the preview app has no login, so its secret key (a RAR page password) stays unset. */
	public Account account = new Account();

	public static class Account {
		public String secretKey;
	}
	public boolean secureMode = false;

	public String appState = "0";

	public int retryCount = 0;
	public int viewModeToastType = 0;
	public int autoScrollSpeedCode = 0;
	public DalviliaDrmAgent dalviliaDrm = new DalviliaDrmAgent();
	public int maxRetries = 5;

    public Boolean lastLoginResult = null;

	public static GlobalApplication getInstance(Context context){

        // Stays -1 on the normal path. Each failure branch sets its own code, which is passed to
        // the debug log below.
        int logSlideParamInt7 = -1;
        if (context == null) {
            logSlideParamInt7 = 16092101;
        } else {
            Context appContext = context.getApplicationContext();
            // Normal case: the context's application object is this class, and it is returned
            // without logging.
            if (appContext instanceof GlobalApplication) {
                return (GlobalApplication)appContext;
            } else {
                if (appContext == null) {
                    logSlideParamInt7 = 16092102;
                } else {
                    logSlideParamInt7 = 16092103;
                }
            }
        }

        // Fallback order: the stored appContext, then instance. Each fallback logs a different
        // debug type, and null comes back only when both are unset.
        if (GlobalApplication.appContext instanceof GlobalApplication) {
            AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.ApplicationNullExceptionButContextMemberValid, logSlideParamInt7, null);
            return (GlobalApplication)GlobalApplication.appContext;
        } else if (instance != null) {
            AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.ApplicationNullExceptionButInstanceValid, logSlideParamInt7, null);
            return instance;
        } else {
            AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.ApplicationNullException, logSlideParamInt7, null);
            return null;
        }
	}

	public GlobalApplication() {
		super();
		// Set here rather than in onCreate, so getInstance and getAppContext work as soon as the
		// object exists.
		instance = this;
	}

	public NotificationCompat.Builder newConnection(String action) {
		// The action string is passed to NotificationCompat.Builder as the notification channel
		// id.
		return new NotificationCompat.Builder(this, action);
	}

	public String getAppDeviceId() {
		// Replaces a null id with an empty string, so callers never receive null.
		if (deviceId == null) {
			deviceId = "";
		}
		return deviceId;
	}


	public void reset() {
	}


	@Override
	public void onCreate() {
		super.onCreate();

		// Stored first, so that anything created later in this method can reach the context
		// through getAppContext.
		GlobalApplication.appContext = getApplicationContext();

		// Creates the CookieSyncManager singleton, which must exist before
		// CookieSyncManager.getInstance is called anywhere.
		CookieSyncManager.createInstance(this);
        // Clears all notifications posted by this app. Any exception is caught so startup still
        // continues.
        try {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
        } catch (SecurityException ex) {
            String erLog = "GlobalApplication: clearNotification : got a securityException:" + ex;
        } catch (Exception ex) {
            String erLog = "GlobalApplication: clearNotification : got a Exception:" + ex;
        }

		sessionManager = new SessionManager();

		// The cache level comes from getCacheLevel, which is fixed at 7 here.
		networkManager = new ViewerDownloadManager(getCacheLevel());

		// Resets the flags to the same defaults as the field initializers.
		serviceEnabled = true;
		restartRequired = false;
		maxRetries = 5;


        lastLoginResult = null;


        backgroundMode = false;
		lowMemoryDevice = false;

		secureMode = false;

		appState = "0";
		retryCount = 0;

        int flurryLogParamInt = AnalyticsTracker.flurryLogParam;

        // Called with this context before the call below with a null argument, which reads the
        // settings. Exceptions from the consent settings are swallowed so startup continues.
        TiaraHelper.getTracker(this);
        try {
            TiaraSettings settings = TiaraHelper.getTracker(null).getSettings();
            settings.setThirdProvideAgree(Boolean.TRUE);
            settings.setThirdAdAgree(Boolean.FALSE);
        } catch (Exception ex) {
        }
        // If the service is not an ActivityManager, mi keeps totalMem at 0, and the device is then
        // treated as low-memory.
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        Object objActivity = getSystemService(Context.ACTIVITY_SERVICE);
        if (objActivity instanceof ActivityManager) {
            ActivityManager activityManager = (ActivityManager) objActivity;
            activityManager.getMemoryInfo(mi);
        }
        // Converts bytes to GiB. For example, 4294967296 bytes gives 4.0, which is not low memory,
        // while 2.5 GiB falls under 3 and sets lowMemoryDevice.
        double totalMemory = mi.totalMem / Math.pow(1024, 3);
        if (totalMemory < 3) {
            lowMemoryDevice = true;
        }

		// Appends a space, an app tag and the version code to the system default user agent.
		System.setProperty("http.agent", System.getProperty("http.agent") + String.format(" %s/%s",
				"KaKaoPage", AppUtils.getAppVersionCode(this)));
	}

	public int getCacheLevel() {
			// A fixed level that onCreate passes to the ViewerDownloadManager constructor.
			return 7;
	}

	/**
	 * Tells the app's receivers that a content download has finished.
	 */
	public void notifyDownloadFinished() {
		// setPackage limits delivery to receivers inside this app's own package.
		sendBroadcast(new android.content.Intent(ACTION_DOWNLOAD_FINISHED).setPackage(getPackageName()));
	}

	public static final String ACTION_DOWNLOAD_FINISHED = "com.solronor.kakaoslide.action.DOWNLOAD_FINISHED";
}
