/*
 * Declares what the station_item layout binds: five view references and four bindable variables.
 * The variables are a station click callback, a like callback, an Integer position and the station
 * model. The setters are abstract and left to a concrete binding, while the getters return the
 * stored fields, which stay null until set. Every static inflate and bind overload goes through
 * ViewDataBinding with R.layout.station_item. When no component is given, each uses the default
 * component from DataBindingUtil.
 */
package com.priritec.priritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.priritec.priritec.R;
import com.priritec.priritec.callbacks.OnLikeStationClick;
import com.priritec.priritec.callbacks.OnStationClick;
import com.priritec.priritec.models.StationsModel;

public abstract class StationItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivLike;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final AppCompatImageView ivStation;

  @NonNull
  public final RelativeLayout rlMainStation;

  @NonNull
  public final AppCompatTextView tvStationName;

  /**
   * This stays null until setOnStationClick is called, so code that reads it through the getter
   * must allow for null.
   */
  @Bindable
  protected OnStationClick mOnStationClick;

  @Bindable
  protected OnLikeStationClick mOnLikeStationClick;

  /**
   * The position is a boxed Integer, so it can be null and must not be unboxed without a check.
   */
  @Bindable
  protected Integer mPosition;

  @Bindable
  protected StationsModel mStationsModel;

  /**
   * The views arrive already located by the concrete binding, and each view field is final, so it
   * is assigned only here.
   */
  protected StationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivLike, AppCompatImageView ivPlay, AppCompatImageView ivStation,
      RelativeLayout rlMainStation, AppCompatTextView tvStationName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLike = ivLike;
    this.ivPlay = ivPlay;
    this.ivStation = ivStation;
    this.rlMainStation = rlMainStation;
    this.tvStationName = tvStationName;
  }

  public abstract void setOnStationClick(@Nullable OnStationClick onStationClick);

  @Nullable
  public OnStationClick getOnStationClick() {
    return mOnStationClick;
  }

  public abstract void setOnLikeStationClick(@Nullable OnLikeStationClick onLikeStationClick);

  @Nullable
  public OnLikeStationClick getOnLikeStationClick() {
    return mOnLikeStationClick;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  /**
   * The concrete binding is expected to store the model and request a rebind, as the other
   * setters' contract implies.
   */
  public abstract void setStationsModel(@Nullable StationsModel stationsModel);

  @Nullable
  public StationsModel getStationsModel() {
    return mStationsModel;
  }

  @NonNull
  public static StationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses whatever component is registered as the default in DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.station_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static StationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This inflates station_item under root and attaches it only when attachToRoot is true.
    return ViewDataBinding.<StationItemBinding>inflateInternal(inflater, R.layout.station_item, root, attachToRoot, component);
  }

  @NonNull
  public static StationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and no attaching, so the caller must add the root view itself, and
    // LayoutInflater applies no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.station_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static StationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StationItemBinding>inflateInternal(inflater, R.layout.station_item, null, false, component);
  }

  public static StationItemBinding bind(@NonNull View view) {
    // This is for a view that was already inflated from station_item.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static StationItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from station_item, because any other layout gives a different
    // binding class.
    return (StationItemBinding)bind(component, view, R.layout.station_item);
  }
}
