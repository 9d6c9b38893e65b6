/*
 * Preference screen that wires each entry from the settings XML to theme settings, feature flags
 * or an activity launch. onViewCreated does all the setup: it caches the ThemeManager, its
 * ThemeSettings and FeaturePrefs, tints every icon white, then attaches listeners. Status bar
 * color and icon pack changes are written to themeSettings, handed to themeManager and saved,
 * while the two checkboxes write straight to FeaturePrefs. The other entries open activities, a
 * licences dialog, a feedback web page or the app's store page.
 */
package com.google.android.gms;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.quaretec.launcher.R;
import com.quaretec.launcher.data.model.theme.data.ThemeSettings;
import com.quaretec.launcher.settings.applist.ItemSettingsActivity;
import com.quaretec.launcher.settings.contacts.ContactsSettingsActivity;
import com.quaretec.launcher.settings.keypad.KeypadSettingsActivity;
import com.quaretec.launcher.welcome.WelcomeActivity;

import java.util.List;

import de.psdev.licensesdialog.LicensesDialog;

/**
 * General app settings.
 */
public final class SettingsFragment extends PreferenceFragment {

  /**
   * The same object as themeManager.settings, so edits made here are saved through
   * themeManager.setSettings followed by saveSettings.
   */
  private ThemeSettings themeSettings;
  private FeaturePrefs prefs;
  private ThemeManager themeManager;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The preferences must be inflated here, before onViewCreated looks them up by key.
    addPreferencesFromResource(R.xml.settings);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    View list = view.findViewById(android.R.id.list);
    // The divider is removed only when the view with android.R.id.list is a ListView; any other
    // view is left as it is.
    if (list instanceof ListView) {
      ((ListView) list).setDividerHeight(0);
    }

    // These fields are assigned here, so the listeners and setupIconPackPreference can read them
    // only after onViewCreated has run.
    themeManager = ThemeManager.getInstance(getActivity());
    themeSettings = themeManager.settings;

    // Returns the process-wide instance, so changes made here are visible to every other FeaturePrefs user.
    prefs = FeaturePrefs.getInstance(getActivity());

    // Each lookup uses a string resource as its key. The casts and the setIcon calls below need
    // every key to exist in R.xml.settings with the matching preference type, or they throw.
    final ListPreference statusBarColor = (ListPreference) findPreferenceByRes(R.string.setting_statusbar_color);
    final Preference wallpaper = findPreferenceByRes(R.string.setting_wallpaper);
    Preference licence = findPreferenceByRes(R.string.setting_licence_info);
    final Preference about = findPreferenceByRes(R.string.setting_about);
    Preference feedbackIntro = findPreferenceByRes(R.string.setting_feedback);
    Preference keypad = findPreferenceByRes(R.string.setting_keypad);
    ListPreference iconPack = (ListPreference) findPreferenceByRes(R.string.setting_iconpack);
    Preference apps = findPreferenceByRes(R.string.setting_apps);
    Preference contacts = findPreferenceByRes(R.string.setting_contacts);
    Preference rate = findPreferenceByRes(R.string.setting_rate_app);
    CheckBoxPreference summon = (CheckBoxPreference) findPreferenceByRes(R.string.setting_beta_summon);
    CheckBoxPreference widget = (CheckBoxPreference) findPreferenceByRes(R.string.setting_widget);

    statusBarColor.setIcon(tintedIcon(R.drawable.ic_web_asset_black_24dp));
    wallpaper.setIcon(tintedIcon(R.drawable.ic_image_black_24dp));
    licence.setIcon(tintedIcon(R.drawable.ic_android_black_24dp));
    about.setIcon(tintedIcon(R.drawable.ic_info_black_24dp));
    feedbackIntro.setIcon(tintedIcon(R.drawable.ic_lightbulb_black_24dp));
    keypad.setIcon(tintedIcon(R.drawable.ic_color_lens_black_24dp));
    apps.setIcon(tintedIcon(R.drawable.ic_apps_black_24dp));
    contacts.setIcon(tintedIcon(R.drawable.ic_account_black_24dp));
    rate.setIcon(tintedIcon(R.drawable.ic_star_black_24dp));
    summon.setIcon(tintedIcon(R.drawable.ic_cursor_pointer_black_24dp));
    widget.setIcon(tintedIcon(R.drawable.ic_widgets_black_24dp));

    // Status bar color
    int color = themeSettings.getStatusBarColor();
    // Maps the stored color to a list index: AUTO gives 0, black gives 1, and any other color
    // gives 2. For example, a stored white gives index 2.
    statusBarColor.setValueIndex(color == ThemeSettings.AUTO ? 0 : color == Color.BLACK ? 1 : 2);
    statusBarColor.setSummary(statusBarColorLabelRes(themeSettings.getStatusBarColor()));
    statusBarColor.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = (String) newValue;
        // Reverses the index mapping by entry value: "A" gives AUTO, "B" gives black, and any
        // other value gives white.
        int color = "A".equals(value) ? ThemeSettings.AUTO : "B".equals(value) ? Color.BLACK : Color.WHITE;
        themeSettings.setStatusBarColor(color);

        // Hands the changed settings back to the theme manager and then calls saveSettings, in the same
        // order as the icon-pack listener.
        themeManager.setSettings(themeSettings);
        themeManager.saveSettings();
        // The summary follows the new color at once; returning true lets the ListPreference keep
        // the chosen value.
        preference.setSummary(statusBarColorLabelRes(color));
        return true;
      }
    });

    // Icon pack
    ThemeSettings settings = themeSettings;
    // This is a provisional summary showing the package name; setupIconPackPreference, called at
    // the end of onViewCreated, replaces it with the pack's label.
    if (settings.getIconPackPackageName() == null) {
      iconPack.setSummary("None");
    } else {
      iconPack.setSummary(settings.getIconPackPackageName());
    }

    wallpaper.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      @Override
      public boolean onPreferenceClick(final Preference preference) {
        Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
        // Opens the system wallpaper picker through LauncherUtils.startActivitySafely instead of
        // startActivity.
        LauncherUtils.startActivitySafely(getActivity(), null, intent);
        return true;
      }
    });

    licence.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      @Override
      public boolean onPreferenceClick(Preference preference) {
        // Shows licence notices read from the raw notices resource.
        new LicensesDialog.Builder(getActivity()).setNotices(R.raw.notices).build().show();

        return true;
      }
    });

    about.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      @Override
      public boolean onPreferenceClick(Preference preference) {
        startActivity(new Intent(getActivity(), WelcomeActivity.class));

        return true;
      }
    });

    feedbackIntro.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      @Override
      public boolean onPreferenceClick(Preference preference) {
        // Opens the feedback web page in a viewer app, again through startActivitySafely.
        LauncherUtils.startActivitySafely(
            SettingsFragment.this.getActivity(),
            null,
            new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("https://feedback.example/")));
        return true;
      }
    });

    keypad.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      @Override
      public boolean onPreferenceClick(Preference preference) {
        startActivity(new Intent(getActivity(), KeypadSettingsActivity.class));
        return true;
      }
    });

    apps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      @Override
      public boolean onPreferenceClick(Preference preference) {
        startActivity(ItemSettingsActivity.createIntent(getActivity(),
            R.string.configure_apps,
            0));
        return true;
      }
    });

    contacts.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      @Override
      public boolean onPreferenceClick(Preference preference) {
        startActivity(new Intent(getActivity(), ContactsSettingsActivity.class));
        return true;
      }
    });

    rate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      @Override
      public boolean onPreferenceClick(Preference preference) {
        // Logs the tap as a content view before leaving for the store.
        Answers.getInstance()
            .logContentView(new ContentViewEvent().putContentName("Settings.RateApp"));
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page out of the history stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in a task of its own.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
          startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
          // When nothing handles the market: scheme, the same details page is opened through a web
          // URI instead.
          startActivity(new Intent(Intent.ACTION_VIEW,
                  Uri.parse("http://play.google.com/store/apps/details?id="
                      + getActivity().getPackageName()))
          );
        }
        return true;
      }
    });

    // The checkbox reflects the stored summon flag, and each change is written straight to
    // FeaturePrefs.
    summon.setChecked(prefs.isSummonEnabled());
    summon.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean enabled = (Boolean) newValue;
        prefs.setSummonEnabled(enabled);
        return true;
      }
    });

    // One host serves both the initial checkbox state and the change listener.
    final SmartspaceWidgetHost widgetHelper = new SmartspaceWidgetHost(getActivity());
    // When widgetHelper.isAvailable() is false, the box is disabled and shown unchecked even if the stored
    // flag is true. The stored flag itself is not changed.
    widget.setEnabled(widgetHelper.isAvailable());
    widget.setChecked(prefs.isWidgetEnabled() && widgetHelper.isAvailable());
    widget.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean enabled = (Boolean) newValue;
        // The flag is saved before any bind attempt, so it stays set whatever bindIfAllowed
        // returns.
        prefs.setWidgetEnabled(enabled);
        // requestBind(activity) runs only on enabling and only when bindIfAllowed() reports false. Disabling just
        // stores the flag.
        if (enabled && !widgetHelper.bindIfAllowed()) {
          widgetHelper.requestBind(getActivity());
        }
        return true;
      }
    });

    setupIconPackPreference(iconPack);
  }

  /**
   * Fills the list with a first entry for system icons, whose value is "", then one entry per
   * theme from ThemeRegistry.listThemes, and selects the current pack. For example, with two
   * themes and a stored package matching the second, the entries are [system, A, B] and
   * selectedIndex is 2. If no theme matches, index 0 and the system label remain.
   */
  private void setupIconPackPreference(final ListPreference iconPack) {
    List<AppLabel> themes = ThemeRegistry.listThemes(getActivity());
    CharSequence[] entries = new CharSequence[themes.size() + 1];
    CharSequence[] values = new CharSequence[entries.length];
    entries[0] = getString(R.string.system_icon);
    values[0] = "";
    // i is incremented before each use, so the themes fill slots 1 to n and slot 0 stays the
    // system entry.
    int i = 0;
    // Index of the currently selected pack, 0 (system icons) if none matches
    int selectedIndex = 0;
    String packageName = themeSettings.getIconPackPackageName();
    String iconPackLabel = getString(R.string.system_icon);
    for (AppLabel theme : themes) {
      entries[++i] = theme.label;
      values[i] = theme.packageName;

      // equals is called on the theme's package name, so a null stored package simply never
      // matches.
      if (theme.packageName.equals(packageName)) {
        iconPackLabel = theme.label;
        selectedIndex = i;
      }
    }

    iconPack.setEntries(entries);
    iconPack.setEntryValues(values);
    iconPack.setSummary(iconPackLabel);
    iconPack.setValueIndex(selectedIndex);
    iconPack.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        String pack = (String) newValue;
        // The system entry's "" value is stored as null, the same state that shows "None" in
        // onViewCreated.
        if (TextUtils.isEmpty(pack)) {
          pack = null;
        }

        // The analytics event records "default" instead of null for the system entry.
        String eventPack = TextUtils.isEmpty(pack) ? "default" : pack;
        Answers.getInstance().logCustom(new CustomEvent("Settings.IconPack.Changed")
            .putCustomAttribute("iconPack", eventPack));

        themeSettings.setIconPackPackageName(pack);
        themeManager.setSettings(themeSettings);
        themeManager.saveSettings();
        // Rebuilds the entries, summary and selection from the saved settings, and registers this
        // listener again on the same preference.
        setupIconPackPreference(iconPack);
        return true;
      }
    });
  }

  private Drawable tintedIcon(int res) {
    // DrawableCompat.wrap returns a drawable that setTint can tint on older platforms too; the
    // tint is always white.
    Drawable icon = DrawableCompat.wrap(ContextCompat.getDrawable(getActivity(), res));
    DrawableCompat.setTint(icon, Color.WHITE);
    return icon;
  }

  private Preference findPreferenceByRes(int resId) {
    // Keys are the resolved string values, so they must match the keys used in R.xml.settings.
    return findPreference(getString(resId));
  }

  /**
   * Returns a string resource id, not text: AUTO gives auto, black gives dark, and any other color
   * gives light. setSummary(int) resolves the id.
   */
  private static int statusBarColorLabelRes(int statusBarColor) {
    return
        statusBarColor == ThemeSettings.AUTO ? R.string.auto
            : statusBarColor == Color.BLACK ? R.string.dark
            : R.string.light;
  }
}
