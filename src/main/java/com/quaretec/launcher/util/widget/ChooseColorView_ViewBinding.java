/*
 * Fills the four seek bar fields of ChooseColorView by looking up their ids in the inflated view,
 * and clears them again on unbind.
 */
package com.quaretec.launcher.util.widget;

import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretec.launcher.R;

public class ChooseColorView_ViewBinding implements Unbinder {
  private ChooseColorView target;

  /**
   * Each lookup is required, so a missing id or a view that is not a SeekBar makes binding fail
   * right away.
   */
  public ChooseColorView_ViewBinding(ChooseColorView target, View source) {
    this.target = target;

    target.hueSeekbar = Utils.findRequiredViewAsType(source, R.id.hue, "field 'hueSeekbar'", SeekBar.class);
    target.saturationSeekbar = Utils.findRequiredViewAsType(source, R.id.saturation, "field 'saturationSeekbar'", SeekBar.class);
    target.valueSeekbar = Utils.findRequiredViewAsType(source, R.id.value, "field 'valueSeekbar'", SeekBar.class);
    target.alphaSeekbar = Utils.findRequiredViewAsType(source, R.id.alpha, "field 'alphaSeekbar'", SeekBar.class);
  }

  /**
   * Single use: the target is cleared first, so a second call throws instead of nulling the fields
   * again.
   */
  @Override
  public void unbind() {
    ChooseColorView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hueSeekbar = null;
    target.saturationSeekbar = null;
    target.valueSeekbar = null;
    target.alphaSeekbar = null;
  }
}
