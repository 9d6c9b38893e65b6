/*
 * Attaches KeypadSettingsActivity's views and click handlers to its content view and detaches them
 * again. The constructor looks up the save bar, pager, tabs, preview keypad, its six keys and the
 * custom header by id, and stores them in the activity's package-private fields. It then gives the
 * discard, save, custom cancel and custom save views debouncing click listeners that call the
 * matching handler. Those four click-only views are not stored on the activity; this class keeps
 * them so unbind can remove their listeners. unbind nulls every field, every listener and then the
 * target, so a second call throws.
 */
package com.quaretec.launcher.settings.view;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretec.launcher.R;
import com.quaretec.launcher.util.widget.KeyView;
import com.quaretec.launcher.util.widget.LockableViewPager;

public class KeypadSettingsActivity_ViewBinding<T extends KeypadSettingsActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can clear their listeners.
     */
    private View viewDiscard;
    private View viewCustomCancel;
    private View viewCustomSave;
    private View viewSave;

    public KeypadSettingsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Required lookups: a layout that lacks one of these ids makes binding fail here instead
        // of leaving a null field.
        target.saveBar = Utils.findRequiredView(source, R.id.save_bar, "field 'saveBar'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", LockableViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.keypad = Utils.findRequiredView(source, R.id.keypad, "field 'keypad'");
        target.key1 = Utils.findRequiredViewAsType(source, R.id.key1, "field 'key1'", KeyView.class);
        target.key2 = Utils.findRequiredViewAsType(source, R.id.key2, "field 'key2'", KeyView.class);
        target.key3 = Utils.findRequiredViewAsType(source, R.id.key3, "field 'key3'", KeyView.class);
        target.key4 = Utils.findRequiredViewAsType(source, R.id.key4, "field 'key4'", KeyView.class);
        target.key5 = Utils.findRequiredViewAsType(source, R.id.key5, "field 'key5'", KeyView.class);
        target.key6 = Utils.findRequiredViewAsType(source, R.id.key6, "field 'key6'", KeyView.class);
        target.customColorsHeaderView = Utils.findRequiredView(source, R.id.colors_custom_header, "field 'customColorsHeaderView'");
        // The description names only the method, because this view is bound for its click and not
        // to a field.
        viewDiscard = Utils.findRequiredView(source, R.id.discard, "method 'onDiscardClicked'");
        viewDiscard.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onDiscardClicked();
            }
        });
        viewSave = Utils.findRequiredView(source, R.id.save, "method 'onSaveClicked'");
        viewSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onSaveClicked();
            }
        });
        viewCustomCancel = Utils.findRequiredView(source, R.id.colors_custom_cancel, "method 'onCancelCustomColorClicked'");
        viewCustomCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onCancelCustomColorClicked();
            }
        });
        viewCustomSave = Utils.findRequiredView(source, R.id.colors_custom_save, "method 'onSaveCustomColorClicked'");
        viewCustomSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onSaveCustomColorClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after the target was cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clears each field set in the constructor, so the binding no longer hands out the
        // activity's views.
        target.saveBar = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.keypad = null;
        target.key1 = null;
        target.key2 = null;
        target.key3 = null;
        target.key4 = null;
        target.key5 = null;
        target.key6 = null;
        target.customColorsHeaderView = null;

        // Listeners are removed before the views are dropped, so the views no longer hold a
        // reference to the activity.
        viewDiscard.setOnClickListener(null);
        viewDiscard = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewCustomCancel.setOnClickListener(null);
        viewCustomCancel = null;
        viewCustomSave.setOnClickListener(null);
        viewCustomSave = null;

        this.target = null;
    }
}
