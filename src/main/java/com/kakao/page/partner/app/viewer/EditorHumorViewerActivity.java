package com.kakao.page.partner.app.viewer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.solronor.kakaopage.viewer.humor.HumorViewerActivity;
import com.solronor.kakaoslide.api.model.server.VodDrmType;

import java.io.Serializable;

/**
 * The editor's humor preview: plays the package's endpoint URL (kenu) in the humor viewer. The
 * download hands over the DRM type (kdt), the licence provider (kp) and its token (kt), and the
 * video's size (kvw, kvh).
 */
public class EditorHumorViewerActivity extends HumorViewerActivity {
    public String provider;
    public String token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read first: the base class sizes the player from the video's size while it creates.
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("kenu");
        Serializable drm = intent.getSerializableExtra("kdt");
        drmType = drm instanceof VodDrmType ? (VodDrmType) drm : VodDrmType.UNKNOWN;
        provider = intent.getStringExtra("kp");
        token = intent.getStringExtra("kt");
        videoWidth = intent.getIntExtra("kvw", videoWidth);
        videoHeight = intent.getIntExtra("kvh", videoHeight);
        super.onCreate(savedInstanceState);
        videoId = contentId;
        videoTitle = title;
    }

    /**
     * Widevine content is licensed by the provider's server, with the token as a query parameter;
     * other content needs no licence.
     */
    @Override
    public String getDrmServerUrl() {
        if (drmType != VodDrmType.WIDEVINE || TextUtils.isEmpty(provider)) {
            return null;
        }
        if (TextUtils.isEmpty(token)) {
            return provider;
        }
        return Uri.parse(provider).buildUpon().appendQueryParameter("token", token).build().toString();
    }
}
