/*
 * Fills the switch and station name of station_filters_item from the model and routes two clicks
 * to caller callbacks. Each setter stores its variable, sets its own dirty bit and requests a
 * rebind. executeBindings reads and clears the bits under the lock and updates views only when
 * their inputs changed. The row and the switch get fixed listener objects that call back into
 * _internalCallbackOnClick with a source id. That method then reads the current callback and model
 * fields at click time.
 */
package com.priritec.priritec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.priritec.priritec.R;

public class StationFiltersItemBindingImpl extends StationFiltersItemBinding implements com.priritec.priritec.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the station image is found by id, while the root, station name and switch come from
        // binding tags.
        sViewsWithIds.put(R.id.ivStation, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public StationFiltersItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 the station name, 2 the switch and 3 the station image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StationFiltersItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.switchSelection.setTag(null);
        this.tvStationName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.priritec.priritec.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.priritec.priritec.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x8 is set only here, so the click listeners are attached on the first pass
                // and again only after a later invalidateAll.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 11, 6 and 3 map to the three variables, and any other id returns false. A value of
        // the wrong type throws ClassCastException at its cast.
        boolean variableSet = true;
        // variable ids: 11 onStationFilterClick, 6 stationFiltersModel, 3 onSelectStationFilterClick
        if (11 == variableId) {
            setOnStationFilterClick((com.priritec.priritec.callbacks.OnStationFiltersClick) variable);
        }
        else if (6 == variableId) {
            setStationFiltersModel((com.priritec.priritec.models.StationFiltersModel) variable);
        }
        else if (3 == variableId) {
            setOnSelectStationFilterClick((com.priritec.priritec.callbacks.OnSelectStationFiltersClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnStationFilterClick(@Nullable com.priritec.priritec.callbacks.OnStationFiltersClick OnStationFilterClick) {
        this.mOnStationFilterClick = OnStationFilterClick;
        synchronized(this) {
            // executeBindings never tests bits 0x1 and 0x4, because the callbacks are read at
            // click time and replacing one changes no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setStationFiltersModel(@Nullable com.priritec.priritec.models.StationFiltersModel StationFiltersModel) {
        this.mStationFiltersModel = StationFiltersModel;
        synchronized(this) {
            // Example: setStationFiltersModel(m) sets 0x2, and 0x2 & 0xa is non-zero, so the next
            // pass rewrites the switch and the name.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setOnSelectStationFilterClick(@Nullable com.priritec.priritec.callbacks.OnSelectStationFiltersClick OnSelectStationFilterClick) {
        this.mOnSelectStationFilterClick = OnSelectStationFilterClick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stationFiltersModelStationName = null;
        com.priritec.priritec.callbacks.OnStationFiltersClick onStationFilterClick = mOnStationFilterClick;
        com.priritec.priritec.models.StationFiltersModel stationFiltersModel = mStationFiltersModel;
        boolean stationFiltersModelBoolean = false;
        com.priritec.priritec.callbacks.OnSelectStationFiltersClick onSelectStationFilterClick = mOnSelectStationFilterClick;
        boolean isSelectedStationFiltersModel = false;

        // The mask 0xa joins the model bit 0x2 and the full-rebind bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {



                // With a null model both reads are skipped, which leaves isSelected false and the
                // name null.
                if (stationFiltersModel != null) {
                    // read stationFiltersModel.isSelected
                    isSelectedStationFiltersModel = stationFiltersModel.isSelected();
                    // read stationFiltersModel.stationName
                    stationFiltersModelStationName = stationFiltersModel.getStationName();
                }


                // read !stationFiltersModel.isSelected
                stationFiltersModelBoolean = !isSelectedStationFiltersModel;
        }
        // The listener objects never change, so they are set only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback3);
            this.switchSelection.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The switch gets the inverse of isSelected. A model with isSelected true leaves it
            // unchecked, and a null model leaves it checked with the name set to null.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchSelection, stationFiltersModelBoolean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStationName, stationFiltersModelStationName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The fields are read on each click, so the latest callback and model are used even before
        // a rebind has run.
        switch(sourceId) {
            case 1: {
                // stationFiltersModel
                com.priritec.priritec.models.StationFiltersModel stationFiltersModel_1 = mStationFiltersModel;
                // onStationFilterClick
                com.priritec.priritec.callbacks.OnStationFiltersClick onStationFilterClick_1 = mOnStationFilterClick;
                // onStationFilterClick != null
                boolean onStationFilterClickJavaLangObjectNull_1 = (onStationFilterClick_1) != (null);


                // callback
                if (onStationFilterClickJavaLangObjectNull_1) {
                    // A null callback makes the row click do nothing, and the model is passed as
                    // it is, so it may be null.
                    onStationFilterClick_1.onClick(stationFiltersModel_1);
                }
                break;
            }
            case 2: {
                // stationFiltersModel
                com.priritec.priritec.models.StationFiltersModel stationFiltersModel_2 = mStationFiltersModel;
                // onSelectStationFilterClick
                com.priritec.priritec.callbacks.OnSelectStationFiltersClick onSelectStationFilterClick_2 = mOnSelectStationFilterClick;
                // onSelectStationFilterClick != null
                boolean onSelectStationFilterClickJavaLangObjectNull_2 = (onSelectStationFilterClick_2) != (null);


                // callback
                if (onSelectStationFilterClickJavaLangObjectNull_2) {
                    // The switch follows the same rule: a null selection callback is skipped, and
                    // the current model, possibly null, is passed.
                    onSelectStationFilterClick_2.onClick(stationFiltersModel_2);
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside the model object do not refresh
        // the row; only calling setStationFiltersModel again does.
        return false;
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): onStationFilterClick
        flag 1 (0x2L): stationFiltersModel
        flag 2 (0x4L): onSelectStationFilterClick
        flag 3 (0x8L): null
    flag mapping end*/
}
