/*
 * Attaches AppSettingsDialog's views and click handlers to an inflated layout and detaches them
 * again. The constructor looks up each required view by id and stores it in the dialog's public
 * fields. It also gives the sticky, uninstall and settings views debouncing click listeners that
 * call the matching handler. unbind clears those fields, the listeners and the target, and can
 * succeed only once.
 */
package com.quaretec.launcher.settings.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretec.launcher.R;

public class AppSettingsDialog_ViewBinding<T extends AppSettingsDialog> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listeners these three views were given.
     */
    private View viewSticky;
    private View viewUninstall;
    private View viewSettings;

    public AppSettingsDialog_ViewBinding(final T target, View source) {
        this.target = target;

        target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconImageView'", ImageView.class);
        target.labelTextView = Utils.findRequiredViewAsType(source, R.id.label, "field 'labelTextView'", TextView.class);
        // Looked up once and then cast, because the same view both fills a field and receives a
        // click listener.
        viewSticky = Utils.findRequiredView(source, R.id.sticky, "field 'stickyView' and method 'onStickyClicked'");
        target.stickyView = Utils.castView(viewSticky, R.id.sticky, "field 'stickyView'", ImageView.class);
        viewSticky.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onStickyClicked();
            }
        });
        viewUninstall = Utils.findRequiredView(source, R.id.uninstall, "field 'uninstallView' and method 'onUninstallClicked'");
        target.uninstallView = Utils.castView(viewUninstall, R.id.uninstall, "field 'uninstallView'", TextView.class);
        viewUninstall.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onUninstallClicked();
            }
        });
        viewSettings = Utils.findRequiredView(source, R.id.settings, "field 'settingsView' and method 'onSettingsClicked'");
        target.settingsView = Utils.castView(viewSettings, R.id.settings, "field 'settingsView'", TextView.class);
        viewSettings.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onSettingsClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.iconImageView = null;
        target.labelTextView = null;
        target.stickyView = null;
        target.uninstallView = null;
        target.settingsView = null;

        // Each listener is removed before the view reference is dropped, so the view no longer
        // points back to the dialog.
        viewSticky.setOnClickListener(null);
        viewSticky = null;
        viewUninstall.setOnClickListener(null);
        viewUninstall = null;
        viewSettings.setOnClickListener(null);
        viewSettings = null;

        this.target = null;
    }
}
