/*
 * Static info screen built in initView: it sets the layout and a fixed title, shows the app name
 * followed by " v" and the version name from AppBaseUtils, and closes when the back view is
 * tapped.
 */
package com.ralnozo.discernclint.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ralnozo.discernclint.R;
import com.ralnozo.discernclint.base.BaseActivity;
import com.ralnozo.discernclint.utils.AppBaseUtils;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.top_title)).setText("关于我们");
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.app_name) + " v"
                + AppBaseUtils.getAppBase().getAppInfoMessage(getApplication()).get("version_name"));
        findViewById(R.id.back).setOnClickListener(view -> finish());
    }
}
