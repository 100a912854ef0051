package com.priritec.priritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Named by DataBinderMapperImpl for layout-sw600dp/activity_main.
 * No tablet layout exists, so the mapper never creates it; it binds like the phone layout.
 */
public class ActivityMainBindingSw600dpImpl extends ActivityMainBindingImpl {

    public ActivityMainBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Adds nothing; the root and rvStations are bound exactly as in ActivityMainBindingImpl.
        super(bindingComponent, root);
    }
}
