/*
 * Base for YouTube player screens with the same restart handling as the action-bar base.
 * finishIfNeeded runs on create and on each new intent, and it closes this activity, redirects to
 * the launch activity, or clears the application's restartRequired flag. onResume finishes while
 * that flag is still set. The class also sets the title from an acttitle extra, logs a screen view
 * on every resume, and reports back-press failures before finishing.
 */
package com.solronor.kakaoslide.common;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.youtube.player.YouTubeBaseActivity;

import unnamed.AnalyticsTracker;
import unnamed.AppUtils;

public class PageBaseYouTubeActivity extends YouTubeBaseActivity {

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onResume() {
		super.onResume();
        GlobalApplication application = GlobalApplication.getInstance(this);
        // A restart that became pending while this activity was in the background closes it before
        // the screen view is logged.
        if (application != null && application.restartRequired) {
            finish();
            String erLog = "onResume : finish " + getComponentName();
            return;
        }
		// Screen logging has no switch in this class; true is passed on every resume.
		AnalyticsTracker.trackActivityScreen(this, true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

            AppUtils.getFirebaseAnalytics(this, 20011003);

            int flurryLogParamInt = AnalyticsTracker.flurryLogParam;

		// A null saved state marks a fresh start. That choice decides whether a pending restart
		// redirects or only closes.
		boolean createFirst = (savedInstanceState == null);

		if (finishIfNeeded(createFirst)) {
			return;
		}

		if (getIntent() != null) {
			String acttitle = getIntent().getStringExtra("acttitle");
			if (!TextUtils.isEmpty(acttitle)) {
				// Only a non-empty acttitle extra replaces the default title.
				this.setTitle(acttitle);
			}
		}
	}

    /**
     * 재시작이 필요한 경우 런처 Activity로 이동하거나 현재 Activity를 닫는다.
     * @param createFirst 새로 생성되어 호출된 경우 true
     * @return Activity를 닫은 경우 true
     */
    public boolean finishIfNeeded(boolean createFirst) {
    	GlobalApplication application = GlobalApplication.getInstance(this);
        if (application == null) {
            return false;
        }
        if (application.restartRequired) {
		    // A recreated activity closes at once while a restart is pending.
		    if (!createFirst) {
			    finish();
			    return true;
		    }

		    Intent intent = getIntent();
		    final String packageName = getPackageName();
		    PackageManager pm = getPackageManager();
		    Intent launchIntent = pm.getLaunchIntentForPackage(packageName);

		    ComponentName launchComponent = null;
		    ComponentName myComponent = null;

		    try {
			    if (launchIntent == null) {
				    // Checks the nested LaunchIntentProvider of this class. An application that
				    // implements only the action-bar version gets no fallback intent here.
				    if(application instanceof PageBaseYouTubeActivity.LaunchIntentProvider){
					    launchIntent = ((PageBaseYouTubeActivity.LaunchIntentProvider)application).getLaunchIntent();
				    }
			    }
			    // A null launchIntent, component or current intent throws NullPointerException,
			    // which is caught and reported below. The method then returns false.
			    launchComponent = launchIntent.getComponent();
			    myComponent = intent.getComponent();

			    if (launchComponent.equals(myComponent)) {
				    // This activity is the launch target, so the pending restart is cleared and
				    // setup continues.
				    application.restartRequired = false;
				    // start this component
				    return false;
			    } else {
				    // Hands off to the launch activity. A return of true tells onCreate to skip
				    // the rest of its setup.
				    startActivity(launchIntent);
				    finish();

				    return true;
			    }
		    } catch (NullPointerException ex) {
			    StringBuilder logSb = new StringBuilder();
			    logSb.append("PageBaseActionBarFragmentActivity.finishIfNeed-NullPointerExceptionLog >\n");

			    logSb.append(String.format("launchIntent : %s\n", launchIntent));
			    logSb.append(String.format("myIntent : %s\n", intent));
			    logSb.append(String.format("launchComponent : %s\n", launchComponent));
			    logSb.append(String.format("myComponent : %s\n", myComponent));
			    logSb.append(String.format("packageName : %s\n", packageName));
			    logSb.append(String.format("Activity.getComponentName : %s\n", getComponentName()));
			    String errorLog = logSb.toString();

			    // Reports with a fixed label instead of the built log once that log is longer than
			    // 255 characters.
			    if (errorLog != null && errorLog.length() > 255) {
				    AnalyticsTracker.captureException("SplashActivity.finishIfNeed Exception collector", ex);
			    } else {
				    AnalyticsTracker.captureException(errorLog, ex);
			    }
		    }
	    }
        return false;
    }


	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Handles a new intent like a fresh start, so a pending restart redirects to the launch
		// activity.
		if (finishIfNeeded(true)) {
			return;
		}
	}

	@Override
	public void onDestroy() {
        if (GlobalApplication.DEBUG) {
            StringBuilder sb = new StringBuilder();
            sb.append("onDestroy ");
            sb.append(getComponentName());
            String erLog = sb.toString();
        }
		super.onDestroy();
		System.gc();
	}

	@Override
	public void onBackPressed() {
		try {
			// Failures in the default back handling are reported under their own labels, and the
			// activity then finishes instead of crashing.
			super.onBackPressed();
		} catch (IllegalStateException e) {
			AnalyticsTracker.captureException("pd200110_22", e);
            finish();
		} catch (Throwable e) {
			AnalyticsTracker.captureException("pd200110_23", e);
            finish();
		}
	}

	@Override
	public void onPause() {
        int flurryLogParamInt = AnalyticsTracker.flurryLogParam;
		super.onPause();

		GlobalApplication.getInstance(this);
	}

    @Override
    public void onStart() {
        super.onStart();
        int flurryLogParamInt = AnalyticsTracker.flurryLogParam;
    }

    @Override
    public void onStop() {
        super.onStop();
        int flurryLogParamInt = AnalyticsTracker.flurryLogParam;
    }

    /**
     * Separate from the interface of the same name in PageBaseActionBarFragmentActivity. The
     * application must implement this one for the fallback in this class.
     */
    public interface LaunchIntentProvider{
	    Intent getLaunchIntent();
    }

}
