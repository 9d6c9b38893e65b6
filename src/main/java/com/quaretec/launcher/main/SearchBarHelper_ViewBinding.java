/*
 * Loads SearchBarHelper's search bar translation dimension in pixels; unbind has nothing to clear
 * since no views are held.
 */
package com.quaretec.launcher.main;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.quaretec.launcher.R;

public class SearchBarHelper_ViewBinding implements Unbinder {
    @Deprecated
    public SearchBarHelper_ViewBinding(SearchBarHelper target, View source) {
        // Only the view's Context is needed, so this delegates to the private constructor.
        this(target, source.getContext());
    }

    private SearchBarHelper_ViewBinding(SearchBarHelper target, Context context) {
        target.searchBarInitialTranslation = context.getResources().getDimensionPixelSize(R.dimen.search_bar_translation);
    }

    @Override
    public void unbind() {

    }
}
