/*
 * Gives fragments typed access to six views of fragment_register, handed in once by the Impl's
 * constructor and never reassigned. The listener lives in mListener: the Impl's setListener writes
 * it and schedules a rebind, and getListener reads it back.
 */
package com.priritec.priritec.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Base binding for fragment_register: the input fields, logo and form container, and the
 * listener that the sign-up button and the log-in link share.
 */
public abstract class FragmentRegisterBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText edtPassword;

  @NonNull
  public final AppCompatEditText edtUsername;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final LinearLayout llRegister;

  @NonNull
  public final AppCompatTextView tvLogin;

  @NonNull
  public final MaterialButton tvSignup;

  @Bindable
  protected View.OnClickListener mListener;

  protected FragmentRegisterBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      AppCompatEditText edtPassword,
      AppCompatEditText edtUsername,
      AppCompatImageView ivLogo,
      LinearLayout llRegister,
      AppCompatTextView tvLogin,
      MaterialButton tvSignup) {
    // The Impl passes zero local fields, so no observables are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.edtPassword = edtPassword;
    this.edtUsername = edtUsername;
    this.ivLogo = ivLogo;
    this.llRegister = llRegister;
    this.tvLogin = tvLogin;
    this.tvSignup = tvSignup;
  }

  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getListener() {
    // Null until setListener is called, or after it is called with null.
    return mListener;
  }
}
