package com.elmelio.audioclip.wlguangbo.base;

import android.view.View;

import butterknife.Unbinder;

/**
 * Binding of BaseActivity, the root of the music screens' bindings; BaseActivity has no bound
 * views.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
