package com.google.android.gms;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Holds a widget host, a persisted widget id, and the Smartspace provider if it is installed.
 */
public final class SmartspaceWidgetHost {

    public final Context context;
    public int widgetId;

    public AppWidgetProviderInfo providerInfo;
    public AppWidgetHost appWidgetHost;

    public SmartspaceWidgetHost(Context context) {
            final String smartspaceWidgetProviderPackage = "com.google.android.googlequicksearchbox";
            final String smartspaceWidgetProviderClass =
                    "com.google.android.apps.gsa.staticplugins.smartspace.widget.SmartspaceWidgetProvider";

            this.context = context;
            appWidgetHost = new AppWidgetHost(context, 0);
            // -1 means no id has been stored. An id is allocated once and persisted, so later
            // instances reuse the same id instead of allocating new ones.
            widgetId = FeaturePrefs.getInstance(context).prefs.getInt("feature.widget.id", -1);

            if (widgetId == -1) {
                widgetId = appWidgetHost.allocateAppWidgetId();
                FeaturePrefs.getInstance(context).prefs.edit().putInt("feature.widget.id", widgetId).apply();
            }

            List<AppWidgetProviderInfo> availableProviders = AppWidgetManager.getInstance(context)
                    .getInstalledProviders();

            // A provider matches only on the exact package and class. providerInfo stays null when no such
            // provider is installed.
            for (AppWidgetProviderInfo availableProvider : availableProviders) {
                ComponentName provider = availableProvider.provider;
                if (provider.getPackageName().equals(smartspaceWidgetProviderPackage)
                        && provider.getClassName().equals(smartspaceWidgetProviderClass)) {
                        providerInfo = availableProvider;
                    break;
                }
            }
    }

    /**
     * True only when an id exists and the provider was found.
     */
    public boolean isAvailable() {
        return widgetId != -1 && providerInfo != null;
    }

    /**
     * Returns true when the id is already bound. Otherwise it tries a silent bind, and false means
     * the user must allow it through requestBind(Activity).
     */
    public boolean bindIfAllowed() {
        boolean bound = isAvailable();

        if (!bound) {
            return false;
        }

        AppWidgetProviderInfo info = AppWidgetManager.getInstance(context).getAppWidgetInfo(widgetId);
        boolean hasInfo = info != null;

        if (hasInfo) {
            return true;
        } else {
            bound = AppWidgetManager.getInstance(context).bindAppWidgetIdIfAllowed(widgetId, providerInfo.provider);

            return bound;
        }
    }

    /**
     * Call this only when isAvailable() is true, because providerInfo.provider is read. The answer comes back to
     * the activity with request code 1010.
     */
    public void requestBind(Activity activity) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, providerInfo.provider);

        activity.startActivityForResult(intent, 1010);
    }
}
