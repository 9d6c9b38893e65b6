/*
 * Reads contacts-related boolean settings from the app's private shared preferences file, which is
 * named after the package, and shares one lazily created instance across the process. The
 * BehaviorSubject starts out holding this instance, so each subscriber receives it at once.
 */
package com.google.android.gms;

import android.content.Context;
import android.content.SharedPreferences;

import rx.subjects.BehaviorSubject;

/**
 * Stores the user's contacts preferences.
 */
public class ContactsPreferences {
    private static ContactsPreferences instance;

    public final BehaviorSubject<ContactsPreferences> observable;

    public final SharedPreferences preferences;

    private ContactsPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        this.observable = BehaviorSubject.create(this);
    }

    /**
     * Only the first caller's context is used to build the instance. Contexts passed by later
     * callers are ignored.
     */
    public static ContactsPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (ContactsPreferences.class) {
                if (instance == null) {
                    instance = new ContactsPreferences(context);
                }
            }
        }
        return instance;
    }

    public final boolean isContactsEnabled() {
        // Returns true when the key has never been written. The two filter flags below default to
        // false instead.
        return preferences.getBoolean("settings.contacts.enabled", true);
    }

    public final boolean isStarFilterEnabled() {
        return preferences.getBoolean("settings.contacts.filter.with_star", false);
    }

    public final boolean isPhoneNumberFilterEnabled() {
        return preferences.getBoolean("settings.contacts.filter.with_phone_number", false);
    }
}
