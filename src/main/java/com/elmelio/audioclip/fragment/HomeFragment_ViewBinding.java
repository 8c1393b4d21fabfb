/*
 * Binds the views of a HomeFragment layout to the fragment's fields and wires their clicks, then
 * undoes both on request. The constructor finds a banner and six image views in the given root
 * view and stores them on the fragment. A click on any of the six images goes to the fragment's
 * single clickBack method, which receives the clicked view to tell them apart. Each clickable view
 * is also kept in its own field so that unbind can detach its listener later.
 */
package com.elmelio.audioclip.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmelio.audioclip.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a non-null value means the bindings are still live.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can clear this view's click listener. The other five view fields play the
   * same role for their images.
   */
  private View view7f08023d;

  private View view7f08023f;

  private View view7f08023c;

  private View view7f080263;

  private View view7f080262;

  private View view7f080241;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception carrying the quoted field description if the id is missing
    // from source or the view is not of the expected type.
    target.myBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'myBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.iv_audio_extraction, "field 'iv_audio_extraction' and method 'clickBack'");
    target.iv_audio_extraction = Utils.castView(view, R.id.iv_audio_extraction, "field 'iv_audio_extraction'", ImageView.class);
    view7f08023d = view;
    // The debouncing listener drops further clicks that arrive before the previous one has been
    // handled, so a quick double tap reaches clickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio_merge, "field 'iv_audio_merge' and method 'clickBack'");
    target.iv_audio_merge = Utils.castView(view, R.id.iv_audio_merge, "field 'iv_audio_merge'", ImageView.class);
    view7f08023f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio_crop, "field 'iv_audio_crop' and method 'clickBack'");
    target.iv_audio_crop = Utils.castView(view, R.id.iv_audio_crop, "field 'iv_audio_crop'", ImageView.class);
    view7f08023c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_web_guangbo, "field 'iv_web_guangbo' and method 'clickBack'");
    target.iv_web_guangbo = Utils.castView(view, R.id.iv_web_guangbo, "field 'iv_web_guangbo'", ImageView.class);
    view7f080263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_volume_adjustment, "field 'iv_volume_adjustment' and method 'clickBack'");
    target.iv_volume_adjustment = Utils.castView(view, R.id.iv_volume_adjustment, "field 'iv_volume_adjustment'", ImageView.class);
    view7f080262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio_speed, "field 'iv_audio_speed' and method 'clickBack'");
    target.iv_audio_speed = Utils.castView(view, R.id.iv_audio_speed, "field 'iv_audio_speed'", ImageView.class);
    view7f080241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above catches any later call.
    this.target = null;

    target.myBanner = null;
    target.iv_audio_extraction = null;
    target.iv_audio_merge = null;
    target.iv_audio_crop = null;
    target.iv_web_guangbo = null;
    target.iv_volume_adjustment = null;
    target.iv_audio_speed = null;

    // Removing the listeners frees the anonymous listeners that hold the fragment, so the views no
    // longer keep it reachable.
    view7f08023d.setOnClickListener(null);
    view7f08023d = null;
    view7f08023f.setOnClickListener(null);
    view7f08023f = null;
    view7f08023c.setOnClickListener(null);
    view7f08023c = null;
    view7f080263.setOnClickListener(null);
    view7f080263 = null;
    view7f080262.setOnClickListener(null);
    view7f080262 = null;
    view7f080241.setOnClickListener(null);
    view7f080241 = null;
  }
}
