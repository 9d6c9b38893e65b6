/*
 * Hosts the welcome flow: it shows an empty layout and, only on first creation, adds a
 * WelcomeFragment tagged "welcome" to the content area. After recreation the fragment manager
 * restores that fragment instead.
 */
package com.quaretec.launcher.welcome;

import android.os.Bundle;

import android.support.v7.app.AppCompatActivity;
import com.quaretec.launcher.R;

public class WelcomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WelcomeFragment(), "welcome").commit();
        }
    }
}
