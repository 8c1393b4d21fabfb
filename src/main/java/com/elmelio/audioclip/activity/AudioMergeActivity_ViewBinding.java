/*
 * Wires AudioMergeActivity's annotated fields and click handler: the constructor finds the back
 * button, the list and the add row, stores them in the activity's fields, and routes clicks on
 * those two views and the merge button to clickBack. unbind undoes this once, clearing fields and
 * listeners.
 */
package com.elmelio.audioclip.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmelio.audioclip.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class AudioMergeActivity_ViewBinding implements Unbinder {
  private AudioMergeActivity target;

  private View ivBackView;

  private View llyAddAudioView;

  private View tvMergeView;

  public AudioMergeActivity_ViewBinding(AudioMergeActivity target) {
    // With only an activity, the window's decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  public AudioMergeActivity_ViewBinding(final AudioMergeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; the text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'clickBack'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling clickBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    target.rec_select_audio = Utils.findRequiredViewAsType(source, R.id.rec_select_audio, "field 'rec_select_audio'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lly_add_audio, "field 'lly_add_audio' and method 'clickBack'");
    target.lly_add_audio = Utils.castView(view, R.id.lly_add_audio, "field 'lly_add_audio'", LinearLayout.class);
    llyAddAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    // The merge button has no field, only a listener; the view is kept so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.tv_merge, "method 'clickBack'");
    tvMergeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AudioMergeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.rec_select_audio = null;
    target.lly_add_audio = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llyAddAudioView.setOnClickListener(null);
    llyAddAudioView = null;
    tvMergeView.setOnClickListener(null);
    tvMergeView = null;
  }
}
