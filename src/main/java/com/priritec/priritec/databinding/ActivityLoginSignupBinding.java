package com.priritec.priritec.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for activity_login_signup: no fields or variables.
 * LoginSignupActivity calls plain setContentView; only DataBinderMapperImpl names the Impl.
 */
public abstract class ActivityLoginSignupBinding extends ViewDataBinding {
  protected ActivityLoginSignupBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // The Impl passes 0 as the field count, since the layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
  }
}
