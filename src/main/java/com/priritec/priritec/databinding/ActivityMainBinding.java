/*
 * Exposes the station list view from activity_main as a final field, filled once by the Impl's
 * constructor from its slot 1.
 */
package com.priritec.priritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for activity_main; MainActivity sets the station adapter on rvStations.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvStations;

  protected ActivityMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      RecyclerView rvStations) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvStations = rvStations;
  }
}
