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
public final class axt {

    public final Context aux;
    public int aUx;

    public AppWidgetProviderInfo AUx;
    public AppWidgetHost Aux;

    public axt(Context context) {
            final String smartspaceWidgetProviderPackage = "com.google.android.googlequicksearchbox";
            final String smartspaceWidgetProviderClass =
                    "com.google.android.apps.gsa.staticplugins.smartspace.widget.SmartspaceWidgetProvider";

            this.aux = context;
            Aux = new AppWidgetHost(context, 0);
            // -1 means no id has been stored. An id is allocated once and persisted, so later
            // instances reuse the same id instead of allocating new ones.
            aUx = axj.getInstance(context).prefs.getInt("feature.widget.id", -1);

            if (aUx == -1) {
                aUx = Aux.allocateAppWidgetId();
                axj.getInstance(context).prefs.edit().putInt("feature.widget.id", aUx).apply();
            }

            List<AppWidgetProviderInfo> availableProviders = AppWidgetManager.getInstance(context)
                    .getInstalledProviders();

            // A provider matches only on the exact package and class. AUx stays null when no such
            // provider is installed.
            for (AppWidgetProviderInfo availableProvider : availableProviders) {
                ComponentName provider = availableProvider.provider;
                if (provider.getPackageName().equals(smartspaceWidgetProviderPackage)
                        && provider.getClassName().equals(smartspaceWidgetProviderClass)) {
                        AUx = availableProvider;
                    break;
                }
            }
    }

    /**
     * True only when an id exists and the provider was found.
     */
    public boolean aux() {
        return aUx != -1 && AUx != null;
    }

    /**
     * Returns true when the id is already bound. Otherwise it tries a silent bind, and false means
     * the user must allow it through aux(Activity).
     */
    public boolean Aux() {
        boolean bound = aux();

        if (!bound) {
            return false;
        }

        AppWidgetProviderInfo info = AppWidgetManager.getInstance(aux).getAppWidgetInfo(aUx);
        boolean hasInfo = info != null;

        if (hasInfo) {
            return true;
        } else {
            bound = AppWidgetManager.getInstance(aux).bindAppWidgetIdIfAllowed(aUx, AUx.provider);

            return bound;
        }
    }

    /**
     * Call this only when aux() is true, because AUx.provider is read. The answer comes back to
     * the activity with request code 1010.
     */
    public void aux(Activity activity) {
        String action = AppWidgetManager.ACTION_APPWIDGET_BIND;

        Intent intent = new Intent(action);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, aUx);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, AUx.provider);

        activity.startActivityForResult(intent, 1010);
    }
}
