package com.quaretec.launcher.main.home.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.LegacyShortcutListener;
import com.google.android.gms.AppShortcutItem;
import com.google.android.gms.ShortcutList;
import com.quaretec.launcher.R;
import com.quaretec.launcher.data.model.item.data.LegacyShortcutItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The shortcuts of an app or contact result, shown above it in the window's decor view. The drag
 * that opens it can go on over its rows (HomeFragment presses and clicks them); a tap on a row
 * hands it to delegate.onShortcutClick, a long press on an app shortcut to onShortcutLongClick.
 */
public class ShortcutPopup {
    public LegacyShortcutListener delegate;
    /**
     * 1 while the rows are shown, else 0.
     */
    public int popupState;
    /**
     * Set while the drag that opened the popup goes on; showPins() clears it.
     */
    public boolean showing;
    public final ViewGroup container;
    public final int[] location = new int[2];
    public final Rect bounds = new Rect();
    public final List<ShortcutViewHolder> holders = new ArrayList<>();
    private final ViewGroup decor;

    public ShortcutPopup(Activity activity, Window window) {
        decor = (ViewGroup) window.getDecorView();
        container = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.popup_shortcuts, decor, false);
    }

    public boolean isShowing() {
        return container.getParent() != null;
    }

    /**
     * Shows the rows centred on x, their bottom at y (screen coordinates).
     */
    public void show(int x, int y, ShortcutList shortcuts) {
        dismiss(null);
        for (LegacyShortcutItem item : shortcuts.items) {
            holders.add(new ShortcutViewHolder(item));
        }
        decor.addView(container);
        container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        container.setX(Math.max(0, x - container.getMeasuredWidth() / 2));
        container.setY(Math.max(0, y - container.getMeasuredHeight()));
        popupState = 1;
        showing = true;
    }

    /**
     * The finger lifted over no row: the popup stays open for taps, and long presses that pin.
     */
    public void showPins() {
        showing = false;
    }

    public void dismiss(Runnable then) {
        decor.removeView(container);
        container.removeAllViews();
        holders.clear();
        popupState = 0;
        showing = false;
        if (then != null) {
            then.run();
        }
    }

    public final class ShortcutViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final View itemView;
        final LegacyShortcutItem item;

        ShortcutViewHolder(LegacyShortcutItem item) {
            this.item = item;
            itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.list_item_shortcut, container, false);
            ((TextView) itemView).setText(item.label);
            // Entries kept for pro users come disabled.
            itemView.setEnabled(item.enabled);
            itemView.setOnClickListener(this);
            // Only app shortcuts can be pinned.
            if (item instanceof AppShortcutItem) {
                itemView.setOnLongClickListener(this);
            }
            container.addView(itemView);
        }

        @Override
        public void onClick(View v) {
            delegate.onShortcutClick(item, v);
        }

        @Override
        public boolean onLongClick(View v) {
            delegate.onShortcutLongClick(item, v);
            return true;
        }
    }
}
