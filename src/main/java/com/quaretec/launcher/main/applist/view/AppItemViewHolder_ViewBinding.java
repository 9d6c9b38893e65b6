/*
 * Assigns the R.id.label view to the holder's imgLabel field and fails if that view is missing or
 * is not an ItemView; unbind clears the field and the stored holder.
 */
package com.quaretec.launcher.main.applist.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretec.launcher.R;
import com.quaretec.launcher.util.widget.ItemView;

public class AppItemViewHolder_ViewBinding implements Unbinder {
  private AppItemViewHolder target;

  public AppItemViewHolder_ViewBinding(AppItemViewHolder target, View source) {
    this.target = target;

    target.imgLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'imgLabel'", ItemView.class);
  }

  @Override
  public void unbind() {
    AppItemViewHolder target = this.target;
    // Unbinding can happen only once, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLabel = null;
  }
}
