/*
 * Assigns ItemSettingsActivity's list and toolbar fields from the content view during
 * ButterKnife.bind(this) and nulls them on unbind. Each lookup throws if its id is absent or the
 * view is not a RecyclerView or Toolbar respectively. unbind may run once, and a second call
 * throws IllegalStateException.
 */
package com.quaretec.launcher.settings.applist;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretec.launcher.R;

public class ItemSettingsActivity_ViewBinding implements Unbinder {
  private ItemSettingsActivity target;

  public ItemSettingsActivity_ViewBinding(ItemSettingsActivity target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ItemSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.toolbar = null;
  }
}
