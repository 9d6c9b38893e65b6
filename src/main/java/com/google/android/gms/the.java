package com.google.android.gms;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Offsets requested before the first layout are held in Aux and aUx. They are applied once the
 * helper exists, and zero means nothing is pending.
 */
public class the<V extends View> extends CoordinatorLayout.Behavior<V> {

    private street aux;

    private int Aux = 0;
    private int aUx = 0;

    public the() {
    }

    public the(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // Layout must run first, so the helper's base position is read from the fresh layout.
        aUx(parent, child, layoutDirection);

        if (aux == null) {
            aux = new street(child);
        }
        // Remember the laid-out position of the view before the offsets are reapplied
        street helper = aux;
        helper.Aux = helper.aux.getTop();
        helper.aUx = helper.aux.getLeft();
        helper.aux();

        if (Aux != 0) {
            aux.aux(Aux);
            // Cleared after use so the pending offset is applied only once.
            Aux = 0;
        }

        if (aUx != 0) {
            // Apply any pending horizontal offset
            street offsetHelper = aux;
            int offset = aUx;
            if (offsetHelper.auX != offset) {
                offsetHelper.auX = offset;
                offsetHelper.aux();
            }
            aUx = 0;
        }

        return true;
    }

    protected void aUx(CoordinatorLayout parent, V child, int layoutDirection) {
        // Let the parent lay it out by default
        parent.onLayoutChild(child, layoutDirection);
    }

    /**
     * Offset the child view vertically from its default position.
     */
    public boolean a_(int offset) {
        // Before the first layout there is no helper, so the offset is stored and false is
        // returned.
        if (aux != null) {
            return aux.aux(offset);
        } else {
            Aux = offset;
            return false;
        }
    }

    /**
     * Get the vertical offset of the view from its default position.
     */
    public int aUx() {
        // Stays 0 until the child has been laid out once.
        return aux != null ? aux.AUx : 0;
    }
}
