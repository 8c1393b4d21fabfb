/*
 * Binds a ListFragment's views through ButterKnife helpers. The constructor looks up the recycler
 * list and, for each of six audio options, a row layout, its label and its underline, and stores
 * them in the target's fields. Each row also gets a debouncing click listener that forwards to
 * target.clickBack, and the row views are kept here so that unbind can detach those listeners.
 * unbind clears every target field and every listener, and it can run only once: a second call
 * throws because target is already null.
 */
package com.elmelio.audioclip.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmelio.audioclip.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ListFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind; a null value marks the binding as already
   * released.
   */
  private ListFragment target;

  /**
   * These row views are kept only so that unbind can remove their click listeners after the
   * target's own fields have been cleared.
   */
  private View localAudioView;
  private View extractAudioView;
  private View mergeAudioView;
  private View cropAudioView;
  private View volumeAudioView;
  private View speedAudioView;

  public ListFragment_ViewBinding(ListFragment target, View source) {
    this.target = target;

    // Each findRequiredView call throws if its ID is missing from source, and the quoted text
    // names the field and method in that error. A layout that lacks any of these IDs therefore
    // fails here, not later through a null field.
    target.rec_audio_list = Utils.findRequiredViewAsType(source, R.id.rec_audio_list, "field 'rec_audio_list'", SwipeRecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.lly_local_audio, "field 'lly_local_audio' and method 'clickBack'");
    // castView checks that the found view is a LinearLayout before assigning it; if not, it fails
    // with the same field description.
    target.lly_local_audio = Utils.castView(view, R.id.lly_local_audio, "field 'lly_local_audio'", LinearLayout.class);
    localAudioView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches clickBack once. All six rows share clickBack, so the view passed as p0 is the only
    // thing that tells which row was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    target.tv_local_audio = Utils.findRequiredViewAsType(source, R.id.tv_local_audio, "field 'tv_local_audio'", TextView.class);
    target.v_local_line = Utils.findRequiredView(source, R.id.v_local_line, "field 'v_local_line'");

    // Same steps as the local row: find the row, cast it, keep it for unbind, attach the
    // forwarding listener, then bind its label and underline.
    View view1 = Utils.findRequiredView(source, R.id.lly_extract_audio, "field 'lly_extract_audio' and method 'clickBack'");
    target.lly_extract_audio = Utils.castView(view1, R.id.lly_extract_audio, "field 'lly_extract_audio'", LinearLayout.class);
    extractAudioView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    target.tv_extract_audio = Utils.findRequiredViewAsType(source, R.id.tv_extract_audio, "field 'tv_extract_audio'", TextView.class);
    target.v_extract_line = Utils.findRequiredView(source, R.id.v_extract_line, "field 'v_extract_line'");

    View view2 = Utils.findRequiredView(source, R.id.lly_merge_audio, "field 'lly_merge_audio' and method 'clickBack'");
    target.lly_merge_audio = Utils.castView(view2, R.id.lly_merge_audio, "field 'lly_merge_audio'", LinearLayout.class);
    mergeAudioView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    target.tv_merge_audio = Utils.findRequiredViewAsType(source, R.id.tv_merge_audio, "field 'tv_merge_audio'", TextView.class);
    target.v_merge_line = Utils.findRequiredView(source, R.id.v_merge_line, "field 'v_merge_line'");

    View view3 = Utils.findRequiredView(source, R.id.lly_crop_audio, "field 'lly_crop_audio' and method 'clickBack'");
    target.lly_crop_audio = Utils.castView(view3, R.id.lly_crop_audio, "field 'lly_crop_audio'", LinearLayout.class);
    cropAudioView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    target.tv_crop_audio = Utils.findRequiredViewAsType(source, R.id.tv_crop_audio, "field 'tv_crop_audio'", TextView.class);
    target.v_crop_line = Utils.findRequiredView(source, R.id.v_crop_line, "field 'v_crop_line'");

    View view4 = Utils.findRequiredView(source, R.id.lly_volume_audio, "field 'lly_volume_audio' and method 'clickBack'");
    target.lly_volume_audio = Utils.castView(view4, R.id.lly_volume_audio, "field 'lly_volume_audio'", LinearLayout.class);
    volumeAudioView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    target.tv_volume_audio = Utils.findRequiredViewAsType(source, R.id.tv_volume_audio, "field 'tv_volume_audio'", TextView.class);
    target.v_volume_line = Utils.findRequiredView(source, R.id.v_volume_line, "field 'v_volume_line'");
      // The speed row repeats the same steps as the sixth row, and its view is the sixth one
      // stored for unbind.
      View view5 = Utils.findRequiredView(source, R.id.lly_speed_audio, "field 'lly_speed_audio' and method 'clickBack'");
      target.lly_speed_audio = Utils.castView(view5, R.id.lly_speed_audio, "field 'lly_speed_audio'", LinearLayout.class);
      speedAudioView = view5;
      view5.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.clickBack(p0);
          }
      });
      target.tv_speed_audio = Utils.findRequiredViewAsType(source, R.id.tv_speed_audio, "field 'tv_speed_audio'", TextView.class);
      target.v_speed_line = Utils.findRequiredView(source, R.id.v_speed_line, "field 'v_speed_line'");

  }

  @Override
  public void unbind() {
    // The target is copied into a local before the field is cleared, so the statements below can
    // still reach the fragment.
    ListFragment target = this.target;
    // Rejects a second unbind, which also means a binding cannot be used again after it has been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references means the fragment no longer holds the inflated views, so they can
    // be collected once the fragment's view is destroyed.
    target.rec_audio_list = null;
    target.lly_local_audio = null;
    target.tv_local_audio = null;
    target.v_local_line = null;

    target.lly_extract_audio = null;
    target.tv_extract_audio = null;
    target.v_extract_line = null;

    target.lly_merge_audio = null;
    target.tv_merge_audio = null;
    target.v_merge_line = null;

    target.lly_crop_audio = null;
    target.tv_crop_audio = null;
    target.v_crop_line = null;

    target.lly_volume_audio = null;
    target.tv_volume_audio = null;
    target.v_volume_line = null;

    target.lly_speed_audio = null;
    target.tv_speed_audio = null;
    target.v_speed_line = null;

    // Listeners are removed through the views stored in this binding, because the target's fields
    // were already set to null above. Each of the six row views is detached and then released.
    localAudioView.setOnClickListener(null);
    localAudioView = null;

    extractAudioView.setOnClickListener(null);
    extractAudioView = null;

    mergeAudioView.setOnClickListener(null);
    mergeAudioView = null;

    cropAudioView.setOnClickListener(null);
    cropAudioView = null;

    volumeAudioView.setOnClickListener(null);
    volumeAudioView = null;

    speedAudioView.setOnClickListener(null);
    speedAudioView = null;
  }
}
