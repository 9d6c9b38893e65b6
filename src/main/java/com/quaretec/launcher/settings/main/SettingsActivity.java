package com.quaretec.launcher.settings.main;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.SettingsFragment;

/**
 * The settings screen: shows SettingsFragment, a platform PreferenceFragment, over the whole window.
 */
public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }
}
