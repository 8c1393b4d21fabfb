/*
 * Binds the mini-player bar views of a BaseMusicActivity to its fields and sends clicks on three
 * of them to the activity's handlers, on top of the bindings its superclass sets up. The
 * constructor looks up each view in the source view, stores it on the target and keeps each
 * clickable view in a private field. Unbind later nulls the target fields, detaches those
 * listeners and then hands off to the superclass, and it may succeed only once per instance.
 */
package com.elmelio.audioclip.wlguangbo.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmelio.audioclip.R;

public class BaseMusicActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, so a null value means the bindings were already released.
   */
  private BaseMusicActivity target;

  /**
   * Kept only so unbind can remove the click listener; it stays null when the layout lacks the
   * view.
   */
  private View view7f080250;

  private View view7f080251;

  private View view7f0805a8;

  public BaseMusicActivity_ViewBinding(BaseMusicActivity target) {
    // Binds against the window's decor view, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public BaseMusicActivity_ViewBinding(final BaseMusicActivity target, View source) {
    // The superclass bindings are set up before this class assigns its own fields.
    super(target, source);

    this.target = target;

    View view;
    // Clickable views are optional: listeners are only attached when present in the layout
    view = source.findViewById(R.id.iv_mini_menu);
    target.ivMiniMenu = Utils.castView(view, R.id.iv_mini_menu, "field 'ivMiniMenu'", ImageView.class);
    if (view != null) {
      view7f080250 = view;
      // ButterKnife's debouncing listener drops rapid repeat clicks, so the handler does not run
      // twice for a double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickHistory(p0);
        }
      });
    }
    target.ivMiniBg = Utils.findOptionalViewAsType(source, R.id.iv_mini_bg, "field 'ivMiniBg'", ImageView.class);
    target.tvMiniName = Utils.findOptionalViewAsType(source, R.id.tv_mini_name, "field 'tvMiniName'", TextView.class);
    target.tvMiniSubName = Utils.findOptionalViewAsType(source, R.id.tv_mini_subname, "field 'tvMiniSubName'", TextView.class);
    view = source.findViewById(R.id.iv_mini_playstatus);
    target.ivMiniPlayStatus = Utils.castView(view, R.id.iv_mini_playstatus, "field 'ivMiniPlayStatus'", ImageView.class);
    if (view != null) {
      view7f080251 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickPlaystatus(p0);
        }
      });
    }
    target.pbMiniLoad = Utils.findOptionalViewAsType(source, R.id.pb_mini_load, "field 'pbMiniLoad'", ProgressBar.class);
    view = source.findViewById(R.id.rl_mini_bar);
    // Taps on the whole bar row go to onClickLive, apart from the two icon handlers above.
    target.rlMiniBar = Utils.castView(view, R.id.rl_mini_bar, "field 'rlMiniBar'", RelativeLayout.class);
    if (view != null) {
      view7f0805a8 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickLive(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    BaseMusicActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMiniMenu = null;
    target.ivMiniBg = null;
    target.tvMiniName = null;
    target.tvMiniSubName = null;
    target.ivMiniPlayStatus = null;
    target.pbMiniLoad = null;
    target.rlMiniBar = null;

    // Only views that were found got a listener, so the null checks skip the absent ones.
    if (view7f080250 != null) {
      view7f080250.setOnClickListener(null);
      view7f080250 = null;
    }
    if (view7f080251 != null) {
      view7f080251.setOnClickListener(null);
      view7f080251 = null;
    }
    if (view7f0805a8 != null) {
      view7f0805a8.setOnClickListener(null);
      view7f0805a8 = null;
    }

    // The superclass is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
