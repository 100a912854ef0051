/*
 * Binds only the root of activity_now_playing and routes the two variables from setVariable to
 * their setters by BR id. Its dirty flag is raised by invalidateAll and cleared by
 * executeBindings, which writes no view.
 */
package com.priritec.priritec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.priritec.priritec.BR;

/**
 * Binds activity_now_playing: only the root (slot 0) is bound.
 */
public class ActivityNowPlayingBindingImpl extends ActivityNowPlayingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Every bit stays set until the constructor's invalidateAll leaves flag 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityNowPlayingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, since the root is the only view mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ActivityNowPlayingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same monitor that invalidateAll and executeBindings hold.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Matches the id against the two BR entries: setVariable(BR.isPlaying, value) calls
        // setIsPlaying and returns true, while any other id returns false and stores nothing. A
        // value that is not an ObservableBoolean throws ClassCastException at the cast.
        if (BR.isPlaying == variableId) {
            setIsPlaying((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.isLikeTrack == variableId) {
            setIsLikeTrack((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // No expression in the layout reads either variable (NowPlayingActivity sets the play and
    // like views itself), so the setters only keep the value.
    public void setIsPlaying(@Nullable androidx.databinding.ObservableBoolean IsPlaying) {
        // No dirty flag is raised, so hasPendingBindings does not change after a set.
        this.mIsPlaying = IsPlaying;
    }
    public void setIsLikeTrack(@Nullable androidx.databinding.ObservableBoolean IsLikeTrack) {
        this.mIsLikeTrack = IsLikeTrack;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were registered, so a change to either ObservableBoolean's value never
        // arrives here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
