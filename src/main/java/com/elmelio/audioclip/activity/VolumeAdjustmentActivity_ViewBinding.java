/*
 * Connects VolumeAdjustmentActivity's fields to its layout views and sends clicks on the down, up,
 * save and back views to clickBack through debouncing listeners. The constructor does every lookup
 * against the given root view. unbind undoes this once, clearing six fields and four listeners.
 * iv_back has a listener but no field, so only its view is kept here.
 */
package com.elmelio.audioclip.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmelio.audioclip.R;

public class VolumeAdjustmentActivity_ViewBinding implements Unbinder {
  private VolumeAdjustmentActivity target;

  /**
   * Each of these four view fields holds a clickable view only so unbind can remove its listener.
   */
  private View view7f080295;

  private View view7f080297;

  private View view7f0802b2;

  private View view7f08012a;

  public VolumeAdjustmentActivity_ViewBinding(VolumeAdjustmentActivity target) {
    // Looks views up from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing or wrongly typed view makes findRequiredView or castView throw, so the layout must
   * contain all seven ids used here.
   */
  public VolumeAdjustmentActivity_ViewBinding(final VolumeAdjustmentActivity target, View source) {
    this.target = target;

    View view;
    // Views with no click handler are looked up and cast in a single step.
    target.tv_music_name = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tv_music_name'", TextView.class);
    target.tv_db_value = Utils.findRequiredViewAsType(source, R.id.tv_db_value, "field 'tv_db_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_db_down, "field 'iv_db_down' and method 'clickBack'");
    target.iv_db_down = Utils.castView(view, R.id.iv_db_down, "field 'iv_db_down'", ImageView.class);
    view7f080295 = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a quick
    // double tap may move the seek bar only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_db_up, "field 'iv_db_up' and method 'clickBack'");
    target.iv_db_up = Utils.castView(view, R.id.iv_db_up, "field 'iv_db_up'", ImageView.class);
    view7f080297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    target.seek_bar_db = Utils.findRequiredViewAsType(source, R.id.seek_bar_db, "field 'seek_bar_db'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'clickBack'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    view7f0802b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    // The description names only the method, because iv_back has no matching field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    view7f08012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VolumeAdjustmentActivity target = this.target;
    // A second call to unbind throws here, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_music_name = null;
    target.tv_db_value = null;
    target.iv_db_down = null;
    target.iv_db_up = null;
    target.seek_bar_db = null;
    target.tv_save = null;

    // Detaching the listeners drops their reference to the activity held by each view.
    view7f080295.setOnClickListener(null);
    view7f080295 = null;
    view7f080297.setOnClickListener(null);
    view7f080297 = null;
    view7f0802b2.setOnClickListener(null);
    view7f0802b2 = null;
    view7f08012a.setOnClickListener(null);
    view7f08012a = null;
  }
}
