/*
 * Assigns WelcomeItemFragment's title, description, video frame and video view fields from views
 * found under source by id. unbind sets all four fields back to null and can be called only once.
 */
package com.quaretec.launcher.welcome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretec.launcher.R;

public class WelcomeItemFragment_ViewBinding implements Unbinder {
  private WelcomeItemFragment target;

  @UiThread
  public WelcomeItemFragment_ViewBinding(WelcomeItemFragment target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitle'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'txtDescription'", TextView.class);
    target.videoFrame = Utils.findRequiredView(source, R.id.video_frame, "field 'videoFrame'");
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'videoView'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeItemFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtDescription = null;
    target.videoFrame = null;
    target.videoView = null;
  }
}
