package com.google.android.gms;

import android.accounts.Account;
import android.view.View;

import com.google.android.gms.common.api.Scope;

import java.util.Map;
import java.util.Set;

/** Stand-in for Play services' ClientSettings (not served): keeps the per-API settings. */
public final class abo {
    public final Map<vi<?>, abq> AUx;

    public abo(Account account, Set<Scope> scopes, Map<vi<?>, abq> apiSettings, int gravity, View view,
            String packageName, String className, ann signInOptions) {
        AUx = apiSettings;
    }
}
