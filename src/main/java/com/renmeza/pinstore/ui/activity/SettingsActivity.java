/*
 * Settings menu screen that opens the password and security settings screens and shows the app's
 * version name. Each option starts its screen on top of this one without finishing it, so back
 * returns here. The action-bar up button calls navigateBack, which hides the keyboard and closes
 * the screen.
 */
package com.renmeza.pinstore.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.renmeza.pinstore.R;
import com.renmeza.pinstore.manager.IntentManager;
import com.renmeza.pinstore.util.UIUtil;

/**
 * App setting options.
 * <p/>
 * User can update required settings about app from here.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        initializeView();
    }

    /**
     * Initializes widget references & do processing.
     */
    void initializeView() {
        setTitle(R.string.title_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView textViewSettingsUpdatePassword = (TextView) findViewById(R.id.textViewSettingsUpdatePassword);
        textViewSettingsUpdatePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToUpdatePassword();
            }
        });

        TextView textViewSettingsUpdateSecurity = (TextView) findViewById(R.id.textViewSettingsUpdateSecurity);
        textViewSettingsUpdateSecurity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToUpdateSecurity();
            }
        });

        TextView textViewSettingsVersion = (TextView) findViewById(R.id.textViewSettingsVersion);
        // If the package lookup throws, the version view keeps whatever text the layout gave it.
        try {
            // Reads versionName from this package's PackageInfo, with flags 0 requesting nothing
            // extra; a versionName of "1.2" displays as "v1.2".
            textViewSettingsVersion.setText("v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            //  Do nothing
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id reported for the action bar's up button, which
        // initializeView enables.
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Navigates user to the password settings screen.
     */
    private void navigateToUpdatePassword() {
        startActivity(IntentManager.navigateToSettingsUpdatePassword(this));
    }

    /**
     * Navigates user to the security settings screen.
     */
    private void navigateToUpdateSecurity() {
        startActivity(IntentManager.navigateToSettingsUpdateSecurity(this));
    }

    /**
     * Navigates user to previous screen.
     */
    void navigateBack() {
        // The keyboard is hidden before finish so it is not left open when this screen closes.
        UIUtil.hideSoftKeyboard(this);
        finish();
    }
}
