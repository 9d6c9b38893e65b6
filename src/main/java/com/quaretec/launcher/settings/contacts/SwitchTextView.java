/*
 * A clickable row holding a text and a switch that together act as one Checkable control. The
 * checked field holds the state, and setChecked and toggle copy it onto the inner switch. That
 * switch is made non-clickable and non-focusable, so the whole row takes the tap and toggles. No
 * listener is told of changes, so callers read isChecked when they need the value.
 */
package com.quaretec.launcher.settings.contacts;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaretec.launcher.R;

public class SwitchTextView extends FrameLayout implements Checkable {

    private TextView textView;

    private SwitchCompat switchView;

    private boolean checked;

    public SwitchTextView(Context context) {
        // Chains to the next constructor with null attributes and then defStyleAttr 0, so every
        // path ends in the three-argument constructor.
        this(context, null);
    }

    public SwitchTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // attachToRoot true adds the layout's children straight into this FrameLayout, so
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.view_switch_text, this, true);

        textView = (TextView) findViewById(R.id.textView);
        switchView = (SwitchCompat) findViewById(R.id.switchView);
        switchView.setClickable(false);
        switchView.setFocusable(false);
        switchView.setFocusableInTouchMode(false);

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toggle();
            }
        });

        setBackground(context);

        // Only inflation from XML passes attrs, so a view built in code starts with no text and
        // unchecked.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwitchTextView);
            String text = array.getString(R.styleable.SwitchTextView_android_text);
            boolean checked = array.getBoolean(R.styleable.SwitchTextView_android_checked, false);
            array.recycle();

            setText(text);
            setChecked(checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        switchView.setChecked(this.checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        textView.setEnabled(enabled);
        switchView.setEnabled(enabled);
    }

    @Override
    public void toggle() {
        checked = !checked;
        switchView.setChecked(checked);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    private void setBackground(Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[] { R.attr.selectableItemBackground });
        // If the theme lacks selectableItemBackground, getResourceId returns 0 and
        // setBackgroundResource(0) leaves no background.
        setBackgroundResource(array.getResourceId(0, 0));
        array.recycle();
    }
}
