/*
 * Binds one station row to four variables: a StationsModel, its Integer position and two click
 * callbacks. Each setter stores its value, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits, and only touches the views whose inputs
 * changed. The model drives the name text and the like icon. The row and the like icon get fixed
 * listeners that, on a click, read the current model, position and callback and pass them on. The
 * constructor must end with invalidateAll so that the first pass attaches those listeners.
 */
package com.priritec.priritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priritec.priritec.R;

/**
 * Implementing Listener lets both OnClickListener instances send clicks back into
 * _internalCallbackOnClick, tagged with their source id.
 */
public class StationItemBindingImpl extends StationItemBinding implements com.priritec.priritec.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have ids but no expressions: ivStation goes to slot 3 and ivSearch to
        // slot 4 of the five-slot array that mapBindings fills. Slots 0 to 2 hold the
        // RelativeLayout, the text view and an image view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivStation, 3);
        sViewsWithIds.put(R.id.ivSearch, 4);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x10 at
     * once. The bits are 0x1 like callback, 0x2 position, 0x4 model, 0x8 row callback and 0x10
     * full rebind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Listener for the like icon, with source id 2; mCallback1 is the row's listener, with source
     * id 1. Both are made once, so the views keep the same listener objects while the variables
     * change.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public StationItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills five slots. The private constructor then casts each
        // slot, so a view of the wrong type in the layout throws ClassCastException here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private StationItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Once the views are held in fields their tags are cleared, and setRootTag attaches this
        // binding to the root view.
        this.ivLike.setTag(null);
        this.rlMainStation.setTag(null);
        this.tvStationName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.priritec.priritec.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.priritec.priritec.generated.callback.OnClickListener(this, 1);
        // Gives the first executeBindings the 0x10 bit it needs to attach both listeners. Without
        // this call the row and the icon would never react to clicks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 on its own is enough: every view-writing
                // block checks a mask that includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed, including a bit set while executeBindings is
            // running. No included bindings exist that would also need checking.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids are matched against fixed BR values. A known id given a value of the wrong type
        // throws ClassCastException, and an unknown id returns false so the caller knows this
        // layout lacks that variable.
        boolean variableSet = true;
        // variable ids as generated in BR
        if (9 == variableId) {
            setOnLikeStationClick((com.priritec.priritec.callbacks.OnLikeStationClick) variable);
        }
        else if (7 == variableId) {
            setPosition((Integer) variable);
        }
        else if (2 == variableId) {
            setStationsModel((com.priritec.priritec.models.StationsModel) variable);
        }
        else if (10 == variableId) {
            setOnStationClick((com.priritec.priritec.callbacks.OnStationClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the callback and marks bit 0x1 without rewriting any view, because
     * _internalCallbackOnClick reads mOnLikeStationClick at the moment of the click.
     */
    public void setOnLikeStationClick(@Nullable com.priritec.priritec.callbacks.OnLikeStationClick OnLikeStationClick) {
        this.mOnLikeStationClick = OnLikeStationClick;
        // Flags change under this lock because executeBindings reads and clears them under the
        // same lock.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Marks bit 0x2, which no view block tests; the position only reaches the callbacks when a
     * click happens.
     */
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Marks bit 0x4, which is part of mask 0x14, so the next pass rereads the name and the like
     * state.
     */
    public void setStationsModel(@Nullable com.priritec.priritec.models.StationsModel StationsModel) {
        this.mStationsModel = StationsModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Marks bit 0x8 only; like the other callback, this one is read when a click happens, not
     * during binding.
     */
    public void setOnStationClick(@Nullable com.priritec.priritec.callbacks.OnStationClick OnStationClick) {
        this.mOnStationClick = OnStationClick;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one step. A setter that runs after this point sets a fresh
        // bit, and its requestRebind schedules another pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.priritec.priritec.callbacks.OnLikeStationClick onLikeStationClick = mOnLikeStationClick;
        java.lang.Integer position = mPosition;
        com.priritec.priritec.models.StationsModel stationsModel = mStationsModel;
        com.priritec.priritec.callbacks.OnStationClick onStationClick = mOnStationClick;
        java.lang.String stationsModelStationName = null;
        android.graphics.drawable.Drawable ivLikeAndroidDrawableStationLikeActiveIvLikeAndroidDrawableStationLikeInactive = null;
        boolean stationsModelIsLike = false;

        // Mask 0x14 means the model changed (0x4) or a full rebind is due (0x10). A null model
        // leaves the name null and isLike false, so the inactive icon shows. For example, a model
        // with isLike true gives station_like_active.
        if ((dirtyFlags & 0x14L) != 0) {
                if (stationsModel != null) {
                    // read stationsModel.stationName
                    stationsModelStationName = stationsModel.getStationName();
                    // read stationsModel.isLike
                    stationsModelIsLike = stationsModel.isLike();
                }


                if((dirtyFlags & 0x14L) != 0) {
                    if(stationsModelIsLike) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            // read stationsModel.isLike ? @drawable/station_like_active : @drawable/station_like_inactive
            ivLikeAndroidDrawableStationLikeActiveIvLikeAndroidDrawableStationLikeInactive = stationsModelIsLike ? getDrawableFromResource(ivLike, R.drawable.station_like_active) : getDrawableFromResource(ivLike, R.drawable.station_like_inactive);
        }
        // Listeners are attached only on a full rebind. Callbacks set later still take effect,
        // because they are looked up at click time.
        if ((dirtyFlags & 0x10L) != 0) {

            this.ivLike.setOnClickListener(mCallback2);
            this.rlMainStation.setOnClickListener(mCallback1);
        }
        // Writes the text and the icon together, only for the model or full-rebind bits. Setting
        // only the position or a callback leaves both views untouched.
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivLike, ivLikeAndroidDrawableStationLikeActiveIvLikeAndroidDrawableStationLikeInactive);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStationName, stationsModelStationName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // position
        java.lang.Integer position = mPosition;
        // onLikeStationClick
        com.priritec.priritec.callbacks.OnLikeStationClick onLikeStationClick = mOnLikeStationClick;
        // stationsModel
        com.priritec.priritec.models.StationsModel stationsModel = mStationsModel;
        // onStationClick
        com.priritec.priritec.callbacks.OnStationClick onStationClick = mOnStationClick;



        // Source 1 is the RelativeLayout and source 2 the like icon, as wired in the constructor.
        // A null callback turns the click into a no-op, while a null model or position is passed
        // through unchanged.
        switch(sourceId) {
            case 2: {
                if (onLikeStationClick != null) {
                    onLikeStationClick.onClick(stationsModel, position);
                }
                break;
            }
            case 1: {
                if (onStationClick != null) {
                    onStationClick.onClick(stationsModel, position);
                }
                break;
            }
        }
    }

    /**
     * No observable is registered here, so changes made inside a StationsModel do not redraw the
     * row. Call setStationsModel again or invalidateAll to show them.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
