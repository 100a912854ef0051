package com.priritec.priritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Variant the mapper names for layout-sw600dp/activity_adults_only; no tablet layout is written, so it
 * binds the phone layout's views.
 */
public class ActivityAdultsOnlyBindingSw600dpImpl extends ActivityAdultsOnlyBindingImpl {

    public ActivityAdultsOnlyBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Adds nothing; it binds the same six slots as the phone layout.
        super(bindingComponent, root);
    }
}
