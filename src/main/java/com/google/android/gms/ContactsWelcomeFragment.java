package com.google.android.gms;

import com.quaretec.launcher.welcome.WelcomeItemFragment;

/**
 * The last welcome page (contacts). The pager builds it by reflection, so it keeps the public
 * no-argument constructor; it shows its page like any other.
 */
public class ContactsWelcomeFragment extends WelcomeItemFragment {
}
