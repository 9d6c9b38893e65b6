/*
 * Binds one search-list row. It wires the ItemView's click, long-click and touch-gesture callbacks
 * to an ItemActionListener along with the bound RankedItem. It also loads the row's icon through a
 * Glide target sized from 20dp. recycle clears the item, cancels pending Glide loads and blanks
 * the view, so a reused row shows nothing stale.
 */
package com.google.android.gms;

import android.util.TypedValue;
import android.view.View;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.quaretec.launcher.util.widget.ItemView;

/**
 * Binds an item shown in the launcher search list to its view.
 */
public final class SearchItemViewHolder implements View.OnClickListener, View.OnLongClickListener, ItemView.TouchCallback {
    private final ItemActionListener listener;
    public RankedItem item;
    public View view;
    public ItemView itemView;
    public IconTarget iconTarget;

    public SearchItemViewHolder(View view, ItemActionListener listener) {
        this.view = view;
        this.listener = listener;
        itemView = (ItemView) view;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        itemView.setOnDownGestureListener(this);
        // Converts 20dp to pixels for the current display. At density 2.0 this gives 40 px, which
        // the target requests as both width and height.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, view.getResources().getDisplayMetrics());
        iconTarget = new IconTarget(itemView, iconSize);

        ButterKnife.bind(this, view);

    }

    public void recycle() {
        item = null;
        // Clearing both the view and the icon target keeps an earlier load from landing on a row
        // that now shows another item.
        Glide.clear(itemView);
        Glide.clear(iconTarget);
        itemView.setEnabled(false);
        itemView.setText("");
        itemView.setImageDrawable(null);
        itemView.setIconDrawable(0, null);
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored when there is no listener, or when the row holds no item, as after
        // recycle.
        if (listener != null && item != null) {
            listener.onItemClick(item, this);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (listener != null && item != null) {
            listener.onItemLongClick(item, this);
            return true;
        } else {
            // Reports the long click as handled even when nothing is forwarded.
            return true;
        }
    }

    @Override
    public void onTouchAction(int action, int rawX, int rawY) {
        listener.onItemGesture(item, this, action, rawX, rawY);
    }

    public interface ItemActionListener {
        void onItemClick(RankedItem item, SearchItemViewHolder viewHolder);

        void onItemLongClick(RankedItem item, SearchItemViewHolder viewHolder);

        void onItemGesture(RankedItem item, SearchItemViewHolder holder, int eventType, int touchX, int touchY);
    }

    /**
     * Requests a square image of size by size pixels and, when it is ready, sets it as the row's
     * icon at that size.
     */
    public static final class IconTarget extends SimpleTarget {
        private final ItemView itemView;
        private int size;

        public IconTarget(ItemView itemView, int size) {
            super(size, size);
            this.itemView = itemView;
            this.size = size;
        }

        @Override
        public void onResourceReady(Object resource, GlideAnimation transition) {
            // Assumes the loaded resource is a GlideDrawable; any other type throws
            // ClassCastException.
            GlideDrawable drawable = (GlideDrawable) resource;
            itemView.setIconDrawable(size, drawable);
        }
    }
}
