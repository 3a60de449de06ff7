/*
 * Shows a back-enabled screen with the app's name and the version name read from the installed
 * package when it is created, and offers launch to open it from any context.
 */
package com.obneria.talentapp.view.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity;

/**
 * 关于我们: the app's name and its version from the package.
 */
public class AboutUsActivity extends ToolbarActivity {

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks up views in the content layout, so it must follow super.onCreate.
        initView();
    }

    private void initView() {
        setTitle("关于我们");
        ((TextView) findViewById(R.id.tv_app_name)).setText(R.string.app_name);
        String version;
        try {
            // Flags 0 asks only for basic package data, and that includes versionName.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + version);
    }

    /**
     * Opens the screen with a plain intent; the screen reads no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }
}
