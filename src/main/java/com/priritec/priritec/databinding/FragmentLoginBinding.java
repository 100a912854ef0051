/*
 * Declares the public view fields of fragment_login and the bindable click listener that the Impl
 * writes onto its buttons. The Impl supplies the views at construction and overrides setListener
 * to store mListener and schedule a rebind; getListener reads the same field back.
 */
package com.priritec.priritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Base binding for fragment_login: the two input fields and the listener that the log-in
 * button and the create-account link share.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText edtPassword;

  @NonNull
  public final AppCompatEditText edtUsername;

  @NonNull
  public final AppCompatTextView tvCreateAccount;

  @NonNull
  public final MaterialButton tvLogin;

  @Bindable
  protected View.OnClickListener mListener;

  protected FragmentLoginBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      AppCompatEditText edtPassword,
      AppCompatEditText edtUsername,
      AppCompatTextView tvCreateAccount,
      MaterialButton tvLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtPassword = edtPassword;
    this.edtUsername = edtUsername;
    this.tvCreateAccount = tvCreateAccount;
    this.tvLogin = tvLogin;
  }

  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }
}
