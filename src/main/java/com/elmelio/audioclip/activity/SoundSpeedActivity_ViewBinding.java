/*
 * Connects SoundSpeedActivity's annotated fields and its clickBack handler to the inflated layout.
 * The one-argument constructor uses the window's decor view as the root. The two-argument
 * constructor looks up each view by id and fails if one is missing or has the wrong type. It
 * assigns each view to the activity's field, and for the five clickable ids installs a debouncing
 * listener that forwards to clickBack. unbind undoes this once, clearing the fields and removing
 * the stored listeners, and a second call throws.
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

public class SoundSpeedActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private SoundSpeedActivity target;

  /**
   * These five fields each keep one view that got a click listener, so unbind can remove it later.
   */
  private View view7f08025d;

  private View view7f08025e;

  private View view7f080259;

  private View view7f08025a;

  private View view7f080242;

  public SoundSpeedActivity_ViewBinding(SoundSpeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SoundSpeedActivity_ViewBinding(final SoundSpeedActivity target, View source) {
    this.target = target;

    View view;
    target.seek_bar_progress = Utils.findRequiredViewAsType(source, R.id.seek_bar_progress, "field 'seek_bar_progress'", SeekBar.class);
    target.seek_bar_tone = Utils.findRequiredViewAsType(source, R.id.seek_bar_tone, "field 'seek_bar_tone'", SeekBar.class);
    target.seek_bar_speed = Utils.findRequiredViewAsType(source, R.id.seek_bar_speed, "field 'seek_bar_speed'", SeekBar.class);
    target.tv_audio_name = Utils.findRequiredViewAsType(source, R.id.tv_audio_name, "field 'tv_audio_name'", TextView.class);
    // Views that also need a listener are fetched with findRequiredView and then cast; the
    // description names both field and method for the failure message.
    view = Utils.findRequiredView(source, R.id.iv_tone_less, "field 'iv_tone_less' and method 'clickBack'");
    target.iv_tone_less = Utils.castView(view, R.id.iv_tone_less, "field 'iv_tone_less'", ImageView.class);
    view7f08025d = view;
    // Ignores a repeat click that arrives before the previous one has been handled, so a quick
    // double tap calls clickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tone_plus, "field 'iv_tone_plus' and method 'clickBack'");
    target.iv_tone_plus = Utils.castView(view, R.id.iv_tone_plus, "field 'iv_tone_plus'", ImageView.class);
    view7f08025e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_speed_less, "field 'iv_speed_less' and method 'clickBack'");
    target.iv_speed_less = Utils.castView(view, R.id.iv_speed_less, "field 'iv_speed_less'", ImageView.class);
    view7f080259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_speed_plus, "field 'iv_speed_plus' and method 'clickBack'");
    target.iv_speed_plus = Utils.castView(view, R.id.iv_speed_plus, "field 'iv_speed_plus'", ImageView.class);
    view7f08025a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_tone = Utils.findRequiredViewAsType(source, R.id.tv_tone, "field 'tv_tone'", TextView.class);
    target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    // iv_back has no field in the activity, only the click method, so it is kept only here.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    view7f080242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SoundSpeedActivity target = this.target;
    // Stops a second unbind early, since the view fields below are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seek_bar_progress = null;
    target.seek_bar_tone = null;
    target.seek_bar_speed = null;
    target.tv_audio_name = null;
    target.iv_tone_less = null;
    target.iv_tone_plus = null;
    target.iv_speed_less = null;
    target.iv_speed_plus = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_tone = null;
    target.tv_speed = null;
    target.tv_save = null;

    // Each stored view drops its listener before its reference is cleared, so the views no longer
    // reach the activity.
    view7f08025d.setOnClickListener(null);
    view7f08025d = null;
    view7f08025e.setOnClickListener(null);
    view7f08025e = null;
    view7f080259.setOnClickListener(null);
    view7f080259 = null;
    view7f08025a.setOnClickListener(null);
    view7f08025a = null;
    view7f080242.setOnClickListener(null);
    view7f080242 = null;
  }
}
