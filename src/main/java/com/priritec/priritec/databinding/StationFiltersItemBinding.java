/*
 * Declares what the station_filters_item layout binds: three view references and three bindable
 * variables. The variables are a row click callback, a switch callback and the model being shown.
 * The setters are abstract and left to the concrete binding, which sets dirty bits and rebinds,
 * while the getters return the stored fields, which stay null until set. Every static inflate and
 * bind overload goes through ViewDataBinding with this layout. When no component is given, each
 * uses the default component from DataBindingUtil.
 */
package com.priritec.priritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.priritec.priritec.R;
import com.priritec.priritec.callbacks.OnSelectStationFiltersClick;
import com.priritec.priritec.callbacks.OnStationFiltersClick;
import com.priritec.priritec.models.StationFiltersModel;

public abstract class StationFiltersItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivStation;

  @NonNull
  public final SwitchCompat switchSelection;

  @NonNull
  public final AppCompatTextView tvStationName;

  @Bindable
  protected OnStationFiltersClick mOnStationFilterClick;

  @Bindable
  protected OnSelectStationFiltersClick mOnSelectStationFilterClick;

  @Bindable
  protected StationFiltersModel mStationFiltersModel;

  /**
   * The views arrive already located by the subclass, and each view field is final, so it is
   * assigned only here.
   */
  protected StationFiltersItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivStation, SwitchCompat switchSelection,
      AppCompatTextView tvStationName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivStation = ivStation;
    this.switchSelection = switchSelection;
    this.tvStationName = tvStationName;
  }

  /**
   * The implementation stores this callback and reads it only when the row is clicked, so
   * replacing it needs no view update.
   */
  public abstract void setOnStationFilterClick(@Nullable OnStationFiltersClick onStationFilterClick);

  @Nullable
  public OnStationFiltersClick getOnStationFilterClick() {
    return mOnStationFilterClick;
  }

  /**
   * The implementation calls this with the current model when the selection switch is clicked.
   */
  public abstract void setOnSelectStationFilterClick(@Nullable OnSelectStationFiltersClick onSelectStationFilterClick);

  @Nullable
  public OnSelectStationFiltersClick getOnSelectStationFilterClick() {
    return mOnSelectStationFilterClick;
  }

  /**
   * A new model refreshes the switch state and the station name on the next binding pass. Changes
   * made inside the same model object do not.
   */
  public abstract void setStationFiltersModel(@Nullable StationFiltersModel stationFiltersModel);

  @Nullable
  public StationFiltersModel getStationFiltersModel() {
    return mStationFiltersModel;
  }

  @NonNull
  public static StationFiltersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses whatever component is registered as the default in DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.station_filters_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static StationFiltersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates station_filters_item under root and attaches it only when
    // attachToRoot is true.
    return ViewDataBinding.<StationFiltersItemBinding>inflateInternal(inflater, R.layout.station_filters_item, root, attachToRoot, component);
  }

  @NonNull
  public static StationFiltersItemBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and no attaching, so the caller must add the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.station_filters_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static StationFiltersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StationFiltersItemBinding>inflateInternal(inflater, R.layout.station_filters_item, null, false, component);
  }

  /**
   * This is for a view that was already inflated from station_filters_item.
   */
  public static StationFiltersItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static StationFiltersItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from station_filters_item, because another layout yields a
    // different binding class.
    return (StationFiltersItemBinding)bind(component, view, R.layout.station_filters_item);
  }
}
