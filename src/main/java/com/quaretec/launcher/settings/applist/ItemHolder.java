/*
 * Holds one row's label and icon views and turns a tap anywhere on the row into an onItemClicked
 * call on the listener given at construction. ButterKnife.bind assigns the two views, while item
 * is left for other code to set.
 */
package com.quaretec.launcher.settings.applist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.LauncherItem;
import com.quaretec.launcher.R;

public class ItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.label) public TextView txtLabel;
    @BindView(R.id.icon) public ImageView imgIcon;
    public LauncherItem item;

    public ItemHolder(View itemView, final ItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads item at click time, so the listener gets whatever was last stored in the
                // field, or null if nothing was.
                listener.onItemClicked(item);
            }
        });
    }

    public interface ItemClickListener {
        /**
         * Called when the user selects an item in the list.
         */
        void onItemClicked(LauncherItem item);
    }
}
