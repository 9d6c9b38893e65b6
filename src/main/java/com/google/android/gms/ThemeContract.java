/*
 * View-side contract: apply theme settings, show or hide a loading state, report an item count and
 * display ranked items.
 */
package com.google.android.gms;

import com.quaretec.launcher.data.model.theme.data.ThemeSettings;

import java.util.List;

public interface ThemeContract {

    interface ThemeView {
        void applyTheme(ThemeSettings themeSettings);

        void hideLoading();

        int getItemCount();

        void setLoading(boolean isLoading);

        /**
         * summonEnabled is the "settings.summon.enabled" flag delivered with the list.
         */
        void showItems(List<RankedItem> list, boolean summonEnabled);
    }
}
