/*
 * Binds the views of VideoSoundHandlerActivity's layout to its fields and sends clicks on the
 * back, change and save views to its clickBack method through debouncing listeners. The
 * constructor looks up each required view under the given root view. unbind then nulls the five
 * fields and detaches the three listeners. It works only once: a second call finds target null and
 * throws.
 */
package com.elmelio.audioclip.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmelio.audioclip.R;

public class VideoSoundHandlerActivity_ViewBinding implements Unbinder {
  private VideoSoundHandlerActivity target;

  /**
   * Kept only so unbind can remove the listener set on the iv_back view; the two fields below do
   * the same for tv_change and tv_save.
   */
  private View view7f08012a;

  private View view7f0802b8;

  private View view7f0802b2;

  public VideoSoundHandlerActivity_ViewBinding(VideoSoundHandlerActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VideoSoundHandlerActivity_ViewBinding(VideoSoundHandlerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'clickBack'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f08012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    target.tv_video_name = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tv_video_name'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_loader, "field 'videoView'", VideoView.class);
    // tv_change and tv_save also call clickBack, which receives the clicked view as its only
    // argument.
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tv_change' and method 'clickBack'");
    target.tv_change = Utils.castView(view, R.id.tv_change, "field 'tv_change'", TextView.class);
    view7f0802b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'clickBack'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    view7f0802b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoSoundHandlerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the cleanup makes any later unbind fail at the check above.
    this.target = null;

    target.iv_back = null;
    target.tv_video_name = null;
    target.videoView = null;
    target.tv_change = null;
    target.tv_save = null;

    // Removing the listeners drops the anonymous objects that hold the activity, so the views no
    // longer reference it.
    view7f08012a.setOnClickListener(null);
    view7f08012a = null;
    view7f0802b8.setOnClickListener(null);
    view7f0802b8 = null;
    view7f0802b2.setOnClickListener(null);
    view7f0802b2 = null;
  }
}
