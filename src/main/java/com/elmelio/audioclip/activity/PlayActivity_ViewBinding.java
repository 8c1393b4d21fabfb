/*
 * Wires a PlayActivity's views and click handlers to its layout, then releases them. The
 * constructor sets up the parent binding first, fills the activity's view fields from the source
 * view, and attaches debounced listeners to the status, previous and next buttons. Those three
 * views are kept here so unbind can detach them. unbind runs once, after binding, and clears
 * activity fields, then listeners, then the parent.
 */
package com.elmelio.audioclip.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmelio.audioclip.R;
import com.elmelio.audioclip.wlguangbo.base.BaseMusicActivity_ViewBinding;

public class PlayActivity_ViewBinding extends BaseMusicActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private PlayActivity target;

  private View ivStatusView;

  private View ivPreView;

  private View ivNextView;

  public PlayActivity_ViewBinding(PlayActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public PlayActivity_ViewBinding(final PlayActivity target, View source) {
    // Parent bindings are set up before this class's own fields.
    super(target, source);

    this.target = target;

    View view;
    target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
    target.rlCd = Utils.findRequiredViewAsType(source, R.id.rl_cd, "field 'rlCd'", RelativeLayout.class);
    target.tvNowTime = Utils.findRequiredViewAsType(source, R.id.tv_nowtime, "field 'tvNowTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_totaltime, "field 'tvTotalTime'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    // The description string names the field and method that need this view; Butterknife puts it
    // in the exception thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_status, "field 'ivStatus' and method 'onClickStatus'");
    target.ivStatus = Utils.castView(view, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    ivStatusView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap does not call
    // onClickStatus twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStatus(p0);
      }
    });
    target.ivCenter = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'ivCenter'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.pbLoad = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'pbLoad'", ProgressBar.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // The previous and next buttons have no field in the activity; only their listeners are bound,
    // and the views are kept here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_pre, "method 'onClickPre'");
    ivPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPre(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onClickNext'");
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlayActivity target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPoint = null;
    target.rlCd = null;
    target.tvNowTime = null;
    target.tvTotalTime = null;
    target.seekBar = null;
    target.ivStatus = null;
    target.ivCenter = null;
    target.ivBg = null;
    target.pbLoad = null;
    target.tvSubTitle = null;
    target.tvTip = null;

    // Removing the listeners means these views no longer reach the activity through the anonymous
    // listener objects.
    ivStatusView.setOnClickListener(null);
    ivStatusView = null;
    ivPreView.setOnClickListener(null);
    ivPreView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;

    // Parent bindings are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
