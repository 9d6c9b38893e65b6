/*
 * Looks up the circle and customize image views by id in a source view and assigns them to a
 * SwatchView's fields, and unbind later clears those fields again.
 */
package com.quaretec.launcher.util.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretec.launcher.R;

public class SwatchView_ViewBinding implements Unbinder {
    private SwatchView target;

    public SwatchView_ViewBinding(SwatchView target, View source) {
        this.target = target;

        target.circleImageView = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circleImageView'", ImageView.class);
        target.customizeView = Utils.findRequiredViewAsType(source, R.id.customize, "field 'customizeView'", ImageView.class);
    }

    @Override
    public void unbind() {
        SwatchView target = this.target;
        // Because target is set to null below, each binding can be unbound once, and a second call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.circleImageView = null;
        target.customizeView = null;
    }
}
