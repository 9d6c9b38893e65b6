package com.google.android.gms;

import android.accounts.Account;
import android.view.View;

import com.google.android.gms.common.api.Scope;

import java.util.Map;
import java.util.Set;

/** Stand-in for Play services' ClientSettings (not served): keeps the per-API settings. */
public final class ClientSettings {
    public final Map<Api<?>, OptionalApiSettings> optionalApiSettings;

    /**
     * Drops every argument but apiSettings, which Play services' ClientSettings keeps.
     */
    public ClientSettings(Account account, Set<Scope> scopes, Map<Api<?>, OptionalApiSettings> apiSettings, int gravity, View view,
            String packageName, String className, SignInOptions signInOptions) {
        optionalApiSettings = apiSettings;
    }
}
