package com.quaretec.launcher.welcome;

import android.os.Bundle;

import com.google.android.gms.dj;
import com.quaretec.launcher.R;

public class WelcomeActivity extends dj {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        // Only on a fresh start, so a recreated activity does not add a second "welcome" fragment.
        if (savedInstanceState == null) {
            AUx().aux().Aux(new WelcomeFragment(), "welcome").Aux();
        }
    }
}
