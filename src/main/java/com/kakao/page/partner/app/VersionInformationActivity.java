/*
 * Shows the app version passed in the "version" intent extra by formatting it into the
 * version_information string and placing it in the layout's version text view.
 */
package com.kakao.page.partner.app;

import android.os.Bundle;
import android.widget.TextView;

import com.kakao.page.partner.R;
import com.solronor.kakaoslide.common.PageBaseActionBarFragmentActivity;

/**
 * 앱 버전 정보를 표시하는 액티비티
 */
public class VersionInformationActivity extends PageBaseActionBarFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_information_activity);
        String version = getIntent().getStringExtra("version");
        TextView versionText = (TextView) findViewById(R.id.textview_version);
        // A missing extra is replaced by an empty string, since formatting null would print the
        // word "null".
        versionText.setText(getString(R.string.version_information, version == null ? "" : version));
    }
}
