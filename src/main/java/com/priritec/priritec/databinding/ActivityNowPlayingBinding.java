/*
 * Declares the isPlaying and isLikeTrack variables, with getters here and abstract setters for the
 * Impl to fill in; each getter returns the last value set, or null before any.
 */
package com.priritec.priritec.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for activity_now_playing with the isPlaying and isLikeTrack variables that
 * NowPlayingActivity shares with it.
 */
public abstract class ActivityNowPlayingBinding extends ViewDataBinding {
  /**
   * Marked Bindable, so each variable gets an id in BR that setVariable matches against.
   */
  @Bindable
  protected ObservableBoolean mIsPlaying;

  @Bindable
  protected ObservableBoolean mIsLikeTrack;

  protected ActivityNowPlayingBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setIsPlaying(@Nullable ObservableBoolean isPlaying);

  @Nullable
  public ObservableBoolean getIsPlaying() {
    return mIsPlaying;
  }

  public abstract void setIsLikeTrack(@Nullable ObservableBoolean isLikeTrack);

  @Nullable
  public ObservableBoolean getIsLikeTrack() {
    return mIsLikeTrack;
  }
}
