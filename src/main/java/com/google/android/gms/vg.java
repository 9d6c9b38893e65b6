/*
 * Wraps an existing Dialog in a subclass of ways. The static factory stores the dialog and an
 * optional cancel listener. aUx hands the stored dialog back, and onCancel forwards cancellation
 * to the listener.
 */
package com.google.android.gms;

import android.app.Dialog;
import android.content.DialogInterface;

public final class vg extends ways {

    private Dialog com4 = null;

    private DialogInterface.OnCancelListener Com4 = null;

    @Override
    public final Dialog aUx() {
        if (this.com4 == null) {
            this.AUx = false;
        }
        return this.com4;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Does nothing when the factory got a null listener.
        if (this.Com4 != null) {
            this.Com4.onCancel(dialogInterface);
        }
    }

    public static vg aux(Dialog dialog, DialogInterface.OnCancelListener onCancelListener) {
        vg fragment = new vg();
        Dialog checkedDialog = Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        // Both listeners on the dialog are reset before it is stored, so any cancel or dismiss
        // handlers already set on it stop running.
        checkedDialog.setOnCancelListener(null);
        checkedDialog.setOnDismissListener(null);
        fragment.com4 = checkedDialog;
        if (onCancelListener != null) {
            fragment.Com4 = onCancelListener;
        }
        return fragment;
    }

    @Override
    public final void aux(ground manager, String tag) {
        super.aux(manager, tag);
    }
}
