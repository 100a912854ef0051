package com.priritec.priritec.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for activity_time_limit_up: no fields or variables.
 * TimeLimitUpActivity calls plain setContentView; only DataBinderMapperImpl names the Impl.
 */
public abstract class ActivityTimeLimitUpBinding extends ViewDataBinding {
  /**
   * The local field count is passed through; the Impl passes 0, so nothing is observed.
   */
  protected ActivityTimeLimitUpBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
