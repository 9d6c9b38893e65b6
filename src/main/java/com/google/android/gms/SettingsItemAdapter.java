/*
 * Adapts a mutable list of launcher items into settings rows. Each row is inflated from the
 * settings-item layout, shows the item's label, and has its icon loaded by Glide from the item
 * itself. Callers change items directly, and RecyclerView shows those changes only after the
 * adapter is notified.
 */
package com.google.android.gms;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quaretec.launcher.R;
import com.quaretec.launcher.settings.applist.ItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} for the list of items in the settings.
 */
public final class SettingsItemAdapter extends RecyclerView.Adapter {
    public final List<LauncherItem> items;

    private final LayoutInflater inflater;
    private final ItemHolder.ItemClickListener itemListener;

    public SettingsItemAdapter(Context context, ItemHolder.ItemClickListener itemListener) {
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_item_settings_item, parent, false);
        return new ItemHolder(v, itemListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemHolder holder = (ItemHolder) viewHolder;
        LauncherItem item = items.get(position);
        holder.item = item;

        // A reused holder may still have a load pending for its previous item. Cancelling it and
        // blanking the icon stops the old image from showing while the new one loads.
        Glide.clear(holder.imgIcon);
        holder.imgIcon.setImageDrawable(null);

        holder.txtLabel.setText(item.label);

        // Disk caching is off and animation is skipped. Each icon is loaded again from the item
        // whenever it is not already held in memory.
        Glide.with(holder.itemView.getContext()).load(item).dontAnimate().fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.imgIcon);
    }


}
