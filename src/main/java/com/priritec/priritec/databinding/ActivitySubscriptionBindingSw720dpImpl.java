package com.priritec.priritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Named by DataBinderMapperImpl for layout-sw720dp/activity_subscription.
 * No tablet layout exists, so the mapper never creates it; it binds like the phone layout.
 */
public class ActivitySubscriptionBindingSw720dpImpl extends ActivitySubscriptionBindingImpl {

    /**
     * Passes both arguments unchanged to the phone binding, so root must carry the views that
     * binding maps.
     */
    public ActivitySubscriptionBindingSw720dpImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root);
    }
}
