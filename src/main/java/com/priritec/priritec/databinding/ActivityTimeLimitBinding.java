package com.priritec.priritec.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for activity_time_limit: no fields or variables;
 * TimeLimitActivity finds its views by id.
 */
public abstract class ActivityTimeLimitBinding extends ViewDataBinding {
  /**
   * The local field count is passed through; the Impl passes 0, so nothing is observed.
   */
  protected ActivityTimeLimitBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
