/*
 * Binds LauncherActivity's two view fields from the inflated layout and clears them again on
 * unbind.
 */
package com.quaretec.launcher.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretec.launcher.R;
import com.quaretec.launcher.util.widget.TwoPaneDragLayout;

public class LauncherActivity_ViewBinding implements Unbinder {
    private LauncherActivity target;

    public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing, so a layout without these views fails at
        // bind time.
        target.dragLayout = Utils.findRequiredViewAsType(source, R.id.drag_layout, "field 'dragLayout'", TwoPaneDragLayout.class);
        target.searchBarView = Utils.findRequiredView(source, R.id.search_bar, "field 'searchBarView'");
    }

    @Override
    public void unbind() {
        LauncherActivity target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dragLayout = null;
        target.searchBarView = null;
    }
}
