/*
 * Reacts to the media auto-play switch in the talk viewer's settings bar. It logs the new state,
 * stores it on the activity and in shared preferences under "kvsmap", then either sends it to the
 * page through the media controller or marks "ikap" in the activity's pendingFlags so
 * finishViewerLoading sends it later.
 */
package com.solronor.kakaopage.viewer.talk;

import android.content.Context;
import android.widget.CompoundButton;

import com.solronor.kakaoslide.R;

import java.util.HashMap;

import unnamed.AnalyticsTracker;
import unnamed.PreferenceHelper;
import unnamed.ToastUtil;

public class MediaAutoPlayCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    public final TalkViewerActivity activity;
    
    public MediaAutoPlayCheckedChangeListener(TalkViewerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        AnalyticsTracker.logEventWithParams(this.activity, "\uBDF0\uC5B4>\uC124\uC815>\uD558\uC704", new HashMap<String, Object>() {
            {
                if (isChecked) {
                    put("detail", "\uBBF8\uB514\uC5B4\uC790\uB3D9\uC7AC\uC0DDon");
                } else {
                    put("detail", "\uBBF8\uB514\uC5B4\uC790\uB3D9\uC7AC\uC0DDoff");
                }
            }
        }, false);
        boolean subMethodResult = isChecked;
        this.activity.mediaAutoPlay = subMethodResult;
        Context applicationContext = this.activity.getApplicationContext();
        if (applicationContext != null) {
            PreferenceHelper.getPreferences(applicationContext).edit().putBoolean("kvsmap", subMethodResult).apply();
        }
        // A finishing activity gets neither a direct call nor a pending flag. Otherwise, once the
        // page has started loading and a media controller exists, the value goes straight to the
        // page and "ikap" is cleared; before that, "ikap" is set TRUE for a later replay.
        if (!this.activity.isFinishing()) {
            boolean b = this.activity.viewerLoading && this.activity.viewerMediaController != null;
            if (b) {
                this.activity.pendingFlags.put("ikap", Boolean.FALSE);
                this.activity.viewerMediaController.setMediaAutoPlay(subMethodResult);
            } else {
                this.activity.pendingFlags.put("ikap", Boolean.TRUE);
            }
        }
        // Switching on while viewingMode is not 2 shows a toast. Mode 2 is the one that
        // setViewingMode passes to setTapMode as true.
        if (subMethodResult && this.activity.viewingMode != 2) {
            ToastUtil.show(false, R.string.viewer_setting_menu_audio_video_auto_play_at_tap_mode);
        }
    }
}
