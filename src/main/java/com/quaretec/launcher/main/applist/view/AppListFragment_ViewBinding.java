/*
 * Assigns the RecyclerView with id R.id.list to the fragment's list field and fails if it is
 * missing or of another type. unbind may run only once, and it nulls both the field and the stored
 * fragment.
 */
package com.quaretec.launcher.main.applist.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretec.launcher.R;

public class AppListFragment_ViewBinding implements Unbinder {
  private AppListFragment target;

  public AppListFragment_ViewBinding(AppListFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AppListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
