package com.priritec.priritec.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for activity_subscription: no fields or variables;
 * SubscriptionActivity finds its views by id.
 */
public abstract class ActivitySubscriptionBinding extends ViewDataBinding {
  /**
   * The local field count is passed through; the Impl passes 0, so nothing is observed.
   */
  protected ActivitySubscriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
