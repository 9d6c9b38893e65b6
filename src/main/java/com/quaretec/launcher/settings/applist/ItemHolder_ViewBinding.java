/*
 * Fills ItemHolder's label and icon fields from the row view and clears them again on unbind.
 * ButterKnife.bind(this, itemView) creates it by looking up the class named after ItemHolder. A
 * missing id, or a view of another type, makes the lookup throw an exception that names the field.
 */
package com.quaretec.launcher.settings.applist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretec.launcher.R;

public class ItemHolder_ViewBinding implements Unbinder {
  private ItemHolder target;

  public ItemHolder_ViewBinding(ItemHolder target, View source) {
    this.target = target;

    target.txtLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'txtLabel'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'imgIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLabel = null;
    target.imgIcon = null;
  }
}
