/*
 * Holds one grid cell's ItemView and fills it from a LauncherItem. The constructor binds the view
 * once, and bindItem can then run on every reuse of the cell: it sets the label, applies the
 * theme's keypad text color and has Glide load the icon from the item with no animation and no
 * disk caching.
 */
package com.quaretec.launcher.main.applist.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.LauncherItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quaretec.launcher.R;
import com.quaretec.launcher.data.model.theme.data.ThemeSettings;
import com.quaretec.launcher.util.widget.ItemView;

/**
 * View holder for a single app item in the app list.
 */
public class AppItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.label)
    protected ItemView imgLabel;

    public AppItemViewHolder(View itemView) {
        super(itemView);
        // imgLabel is only assigned here, so bindItem must not run before construction finishes.
        ButterKnife.bind(this, itemView);
    }

    public final void bindItem(LauncherItem item, ThemeSettings settings) {
        imgLabel.setText(item.label);
        imgLabel.setTextColor(settings.getKeypadText().getColor());
        Glide.with(itemView.getContext())
                .load(item)
                .dontAnimate().fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imgLabel);
    }
}
