/*
 * Holds the one view of activity_station_filters that code outside the binding can reach, the
 * RecyclerView, fixed once at construction.
 */
package com.priritec.priritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for activity_station_filters; StationFiltersActivity sets its
 * adapter on rvStationFilters.
 */
public abstract class ActivityStationFiltersBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvStationFilters;

  protected ActivityStationFiltersBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      RecyclerView rvStationFilters) {
    // The Impl passes zero local fields, so no observable objects are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvStationFilters = rvStationFilters;
  }
}
