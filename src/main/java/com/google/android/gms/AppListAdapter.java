/*
 * Shows launcher items in a RecyclerView: each row is inflated from one layout, gets the shared
 * click and long-click listeners, and is filled by AppItemViewHolder from the item at its position
 * plus the current theme settings.
 */
package com.google.android.gms;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaretec.launcher.R;
import com.quaretec.launcher.data.model.theme.data.ThemeSettings;
import com.quaretec.launcher.main.applist.view.AppItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class AppListAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    /**
     * Public and mutable, and the count and bindings read it directly, so callers that change it
     * must notify the adapter themselves.
     */
    public final List<LauncherItem> items = new ArrayList<>(0);
    private final View.OnLongClickListener longClickListener;
    private final View.OnClickListener clickListener;
    public ThemeSettings themeSettings;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        AppItemViewHolder appItemViewHolder = (AppItemViewHolder) holder;
        appItemViewHolder.bindItem(items.get(i), themeSettings);
    }

    public AppListAdapter(Context context, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        inflater = LayoutInflater.from(context);
        // Starts with the theme manager's current settings; the field is public, so a new value
        // only affects rows bound after it is set.
        this.themeSettings = ThemeManager.getInstance(context).settings;
        this.clickListener = onClickListener;
        this.longClickListener = onLongClickListener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View row = inflater.inflate(R.layout.list_item_app_list, viewGroup, false);
        row.setOnLongClickListener(longClickListener);
        row.setOnClickListener(clickListener);
        return new AppItemViewHolder(row);
    }

}
