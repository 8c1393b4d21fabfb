/*
 * Binds PlayResultActivity's views by id in the ButterKnife style: each required view is looked up
 * in the source view, cast and stored into the activity's package-visible fields. The four
 * clickable views route clicks through debouncing listeners to clickBack, and they are also kept
 * in this object so unbind can detach those listeners. unbind clears every field it set and works
 * only once, because it throws when the target is already cleared.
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

public class PlayResultActivity_ViewBinding implements Unbinder {
  private PlayResultActivity target;

  private View ivBackView;

  private View tvShareView;

  private View tvPlayView;

  private View tvDeleteView;

  public PlayResultActivity_ViewBinding(PlayResultActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public PlayResultActivity_ViewBinding(final PlayResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is not present in the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'clickBack'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat taps before passing the view on to clickBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    target.seek_bar_progress = Utils.findRequiredViewAsType(source, R.id.seek_bar_progress, "field 'seek_bar_progress'", SeekBar.class);
    target.tv_audio_name = Utils.findRequiredViewAsType(source, R.id.tv_audio_name, "field 'tv_audio_name'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'clickBack'");
    target.tv_share = Utils.castView(view, R.id.tv_share, "field 'tv_share'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play, "field 'tv_play' and method 'clickBack'");
    target.tv_play = Utils.castView(view, R.id.tv_play, "field 'tv_play'", TextView.class);
    tvPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'clickBack'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlayResultActivity target = this.target;
    // A second unbind call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.seek_bar_progress = null;
    target.tv_audio_name = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_share = null;
    target.tv_play = null;
    target.tv_delete = null;

    // Listener removal goes through the views kept here, since the target's fields were just
    // nulled.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvPlayView.setOnClickListener(null);
    tvPlayView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
