package com.priritec.priritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.priritec.priritec.R;

/**
 * Base binding for activity_adults_only (no variables); AdultsOnlyActivity itself calls plain
 * setContentView, so only the mapper creates it.
 */
public abstract class ActivityAdultsOnlyBinding extends ViewDataBinding {
  /**
   * Each view is set once in the constructor from the slot that ActivityAdultsOnlyBindingImpl maps
   * for its id.
   */
  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final AppCompatEditText edtAnswer;

  @NonNull
  public final RelativeLayout rlSettings;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final AppCompatTextView tvQuestion;

  /**
   * The argument order is fixed by ActivityAdultsOnlyBindingImpl, which passes bindings slots 5,
   * 4, 1, 2 and 3 in that order.
   */
  protected ActivityAdultsOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnContinue, AppCompatEditText edtAnswer, RelativeLayout rlSettings,
      AppCompatTextView toolbarTitle, AppCompatTextView tvQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.edtAnswer = edtAnswer;
    this.rlSettings = rlSettings;
    this.toolbarTitle = toolbarTitle;
    this.tvQuestion = tvQuestion;
  }

  @NonNull
  public static ActivityAdultsOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_adults_only, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAdultsOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal resolves the class through the mapper, so the result is whichever Impl the
    // mapper picks for this layout.
    return ViewDataBinding.<ActivityAdultsOnlyBinding>inflateInternal(inflater, R.layout.activity_adults_only, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAdultsOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_adults_only, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAdultsOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller has to add the root view
    // itself.
    return ViewDataBinding.<ActivityAdultsOnlyBinding>inflateInternal(inflater, R.layout.activity_adults_only, null, false, component);
  }

  public static ActivityAdultsOnlyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityAdultsOnlyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_adults_only; the cast fails for another
    // layout's binding.
    return (ActivityAdultsOnlyBinding)bind(component, view, R.layout.activity_adults_only);
  }
}
