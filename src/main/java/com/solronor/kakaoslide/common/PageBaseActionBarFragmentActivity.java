/*
 * Base activity for action-bar screens that adds restart handling and screen logging. On creation
 * and on each new intent, finishIfNeeded reads the application's restartRequired flag. It then
 * closes this activity, redirects to the launch activity, or clears the flag when this is the
 * launch activity; onResume also finishes while the flag is set. The class sets the title from an
 * acttitle extra, shows the home icon without elevation, reports screen views and caught
 * exceptions to AnalyticsTracker, and closes on Home when Up is enabled. Subclasses supply screen
 * info through screenInfo.
 */
package com.solronor.kakaoslide.common;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.solronor.common.util.analytics.AnalyticsLogScreenInfo;

import java.util.WeakHashMap;

import unnamed.AnalyticsTracker;
import unnamed.AppUtils;

public class PageBaseActionBarFragmentActivity extends AppCompatActivity implements AnalyticsLogScreenInfo.ScreenInfoProvider {

	/**
	 * Passed to trackActivityScreen on each resume. A subclass sets it to false to skip screen
	 * logging.
	 */
	public boolean screenLogEnabled = true;

	/**
	 * Returned unchanged by createInfo. It stays null until a subclass assigns it.
	 */
	public AnalyticsLogScreenInfo screenInfo = null;

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onResume() {
		super.onResume();

        GlobalApplication application = GlobalApplication.getInstance(this);
        // A restart that became pending while this activity was in the background closes it before
        // any screen view is logged.
        if (application != null && application.restartRequired) {
            finish();
            String erLog = "onResume : finish " + getComponentName();
            return;
        }

		AnalyticsTracker.trackActivityScreen(this, screenLogEnabled);
	}

	public PageBaseActionBarFragmentActivity() {
	    super();
	}

	@Override
	public AnalyticsLogScreenInfo createInfo() {
		return screenInfo;
	}

	@Override
	public void onStart() {
		super.onStart();
        int paramLong59 = AnalyticsTracker.flurryLogParam;
	}

	@Override
	public void onStop() {
		super.onStop();
        int paramLong60 = AnalyticsTracker.flurryLogParam;
	}

    @Override
    public ActionBar getSupportActionBar() {
        // Exceptions from the support action bar are reported and turned into null, so every
        // caller must null-check the result.
        try {
            return super.getSupportActionBar();
        } catch (Exception ex) {
            AnalyticsTracker.captureException("sun_pd150315_1 actionbar", ex);
        }
        return null;

    }



	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

            AppUtils.getFirebaseAnalytics(this, 17112903);

            int flurryLogParamInt = AnalyticsTracker.flurryLogParam;

		// A null saved state means a fresh start rather than a recreation of an earlier instance.
		boolean createFirst = (savedInstanceState == null);

		// Setup stops here if this activity was closed or redirected.
		if (finishIfNeeded(createFirst)) {
			return;
		}

		if (getIntent() != null) {
			String acttitle = getIntent().getStringExtra("acttitle");
			// A non-empty acttitle extra replaces the default title. A missing or empty one keeps
			// the default.
			if (!TextUtils.isEmpty(acttitle)) {
				this.setTitle(acttitle);
			}
		}

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
            // Passing DISPLAY_SHOW_HOME as both value and mask turns that option on and leaves the
            // other display options as they were.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME, ActionBar.DISPLAY_SHOW_HOME);
        }

        actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setElevation(0.0F);
        }
	}

    /**
     * 재시작이 필요한 경우 런처 Activity로 이동하거나 현재 Activity를 닫는다.
     * @param createFirst 새로 생성되어 호출된 경우 true
     * @return Activity를 닫은 경우 true
     */
    public boolean finishIfNeeded(boolean createFirst) {
    	// If no application object can be found, the activity keeps running.
    	GlobalApplication application = GlobalApplication.getInstance(this);
        if (application == null) {
            return false;
        }
        if (application.restartRequired) {
		    // A recreated activity (one with saved state) simply closes while a restart is
		    // pending.
		    if (!createFirst) {
			    finish();
			    return true;
		    }

		    Intent intent = getIntent();
		    final String packageName = getPackageName();
		    PackageManager pm = getPackageManager();
		    // Returns null when the package has no launcher activity. The application can then
		    // supply an intent through LaunchIntentProvider.
		    Intent launchIntent = pm.getLaunchIntentForPackage(packageName);

		    ComponentName launchComponent = null;
		    ComponentName myComponent = null;

		    try {
			    if (launchIntent == null) {
				    if(application instanceof LaunchIntentProvider){
					    launchIntent = ((LaunchIntentProvider)application).getLaunchIntent();
				    }
			    }

			    // A null launchIntent, launch component or current intent raises
			    // NullPointerException here. The catch below reports it, and the method returns
			    // false.
			    launchComponent = launchIntent.getComponent();
			    myComponent = intent.getComponent();

			    // If this activity is the launch target, the flag is cleared and this activity
			    // continues as the fresh entry point.
			    if (launchComponent.equals(myComponent)) {
				    application.restartRequired = false;
				    // start this component
				    return false;
			    } else {
				    // Otherwise the launch activity is started and this one closes. A return of
				    // true tells callers to stop their own setup.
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

			    // A log over 255 characters is replaced by a fixed label, but the exception is
			    // still reported.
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
		// A new intent counts as a fresh start, so a pending restart redirects to the launch
		// activity rather than only closing.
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
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
				ActionBar homeIconActionBar = getSupportActionBar();
			// The mask isolates the Up bit. Home closes the activity when there is no action bar
			// or Up is shown; otherwise the superclass handles it.
			if (homeIconActionBar == null || ActionBar.DISPLAY_HOME_AS_UP == (homeIconActionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP)) {
				finish();
				return true;
			}

            break;
        }
        return super.onOptionsItemSelected(item);
    }

	@Override
	public void onBackPressed() {
		// An IllegalStateException or any other Throwable from the default back handling is
		// reported, and the activity finishes instead of crashing.
		try {
			super.onBackPressed();
		} catch (IllegalStateException e) {
			AnalyticsTracker.captureException("pd141231_22", e);
            finish();
		} catch (Throwable e) {
			AnalyticsTracker.captureException("pd141231_23", e);
            finish();
		}
	}

	@Override
	public void onPause() {
		GlobalApplication.getInstance(this);
        int flurryLogParamInt = AnalyticsTracker.flurryLogParam;
		super.onPause();
	}

    public void toggleHomeAsUp() {
		ActionBar bar = getSupportActionBar();
		if (bar != null) {
			// XOR flips only the Up bit, and the mask limits the change to that bit, so two calls
			// restore the original state.
			int options = bar.getDisplayOptions() ^ ActionBar.DISPLAY_HOME_AS_UP;
			bar.setDisplayOptions(options, ActionBar.DISPLAY_HOME_AS_UP);
		}
	}

    /**
     * Implemented by the application object to supply a launch intent when the package manager
     * returns none.
     */
    public interface LaunchIntentProvider{
	    Intent getLaunchIntent();
    }
}
