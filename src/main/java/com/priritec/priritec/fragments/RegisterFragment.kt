/*
 * Registers an account through two network calls in a fixed order. A click on the signup view
 * checks the username as an e-mail and the password length, then checks connectivity, then asks
 * LoginPresenter for a client-credentials token. onAuth stores the token on a 200 and only then
 * calls callRegister, which builds the signup body for SignupPresnter. onSignUp handles that reply
 * and, on a 201 with a body, returns to LoginFragment. If connectivity is lost at either step, the
 * fragment opens NoConnectionActivity and finishes the host activity.
 */
package com.priritec.priritec.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.priritec.priritec.R
import com.priritec.priritec.activities.NoConnectionActivity
import com.priritec.priritec.databinding.FragmentRegisterBinding
import com.priritec.priritec.helper.NetworkAlertUtility
import com.priritec.priritec.models.login.ResLoginModel
import com.priritec.priritec.models.signup.ReqSignupModel
import com.priritec.priritec.models.signup.ResSignUp
import com.priritec.priritec.models.token.ReqTokenModel
import com.priritec.priritec.models.token.TokenResponse
import com.priritec.priritec.preference.AppPreferenceManager
import com.priritec.priritec.presenter.LoginPresenter
import com.priritec.priritec.presenter.SignupPresnter
import com.priritec.priritec.view.ILoginView
import com.priritec.priritec.view.ISignupView

import retrofit2.Response

import unnamed.AppUtils

/**
 * Implements both view interfaces so that each presenter can call back into this one fragment.
 */
class RegisterFragment : BaseFragment(), ISignupView, ILoginView {
    @SuppressLint("NewApi")
    private lateinit var mContext: Context
    private lateinit var mTransaction: FragmentTransaction
    private lateinit var binding: FragmentRegisterBinding
    private lateinit var signupPresenter: SignupPresnter
    private lateinit var loginPresenter: LoginPresenter

    override fun onAttach(mContext: Context) {
        super.onAttach(context)
        // Keeps the attached context in mContext, while the getContext override below returns the
        // activity instead.
        this.mContext = mContext
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The root is not attached here because the fragment manager adds it to the container
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_register, container, false)
        // The toolbar title lives in the host activity's layout, so it is looked up through
        // activity, and ?. skips the title change when that view is absent.
        activity?.let {
            it.findViewById<AppCompatTextView>(R.id.toolbar_title)
                ?.setText(getString(R.string.create_account))
        }
        // Both presenters must exist before any click, because callToken uses loginPresenter and
        // callRegister uses signupPresenter.
        signupPresenter = SignupPresnter()
        signupPresenter.setView(this)
        loginPresenter = LoginPresenter()
        loginPresenter.setView(this)

        // clickListener is a property initialised at construction, so it already exists when the
        // layout's listener variable is bound here.
        binding.listener = clickListener

        return binding.root
    }


    /**
     * Clicks
     */
    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.tvLogin -> {
                switchFragment(LoginFragment())
            }
            R.id.tvSignup -> {
                callToken()
            }
        }
    }

    private fun switchFragment(fragment: Fragment) {
        // fragmentManager!! throws if the fragment is no longer attached, and the replace swaps
        // this fragment out of fragmentContainer.
        mTransaction = fragmentManager!!.beginTransaction()
        mTransaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up)
        mTransaction.replace(R.id.fragmentContainer, fragment)
        mTransaction.commit()
    }

    /*Token API call*/
    private fun callToken() {
        val check_email = binding.edtUsername.text.toString()
        if (!check_email.matches(Regex("[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,4}"))) {
            showDialogError(activity, resources.getString(R.string.enter_email))
        } else if (binding.edtPassword.text.toString().length < 6) {
            showDialogError(
                activity,
                resources.getString(R.string.enter_valid_password)
            )
        } else if (!NetworkAlertUtility.isConnectingToInternet(activity)) {
            startActivity(
                Intent(activity, NoConnectionActivity::class.java).putExtra(
                    "to_activity",
                    "fragment_register"
                )
            )
            // The animation is set before finish so the transition to NoConnectionActivity plays,
            // and the "fragment_register" extra tells that activity where the flow came from.
            AppUtils.leftToRightAnim(activity!!)
            activity!!.finish()
        } else {
            val tokenRequest = ReqTokenModel()
            tokenRequest.setClient_id("YOUR_CLIENT_ID")
            tokenRequest.setClient_secret("YOUR_CLIENT_SECRET")
            // A client_credentials grant requests a token for the app rather than for the user, so
            // no user credentials go into this request.
            tokenRequest.setGrant_type("client_credentials")
            loginPresenter.getAuth(activity!!, tokenRequest)
        }

    }

    override fun onAuth(response: Response<TokenResponse>) {
        try {
            if (response.raw().code() == 200) {
                // body()!! throws on an empty body, and the catch below then only prints the
                // trace.
                AppPreferenceManager.setAccessToken(
                    activity,
                    response.body()!!.getAccessToken()
                )
                // Registration starts only after the token has been written to preferences.
                callRegister()
            } else if (response.raw().code() == 400) {
                enableLoadingBar(activity, false, "")
                toast(response.raw().message())
            } else if (response.raw().code() == 401) {
                enableLoadingBar(activity, false, "")
                toast(response.raw().message())
            } else if (response.raw().code() == 409) {
                enableLoadingBar(activity, false, "")
                showDialogError(
                    activity,
                    resources.getString(R.string.already_exist_error)
                )
            } else if (response.raw().code() == 500) {
                enableLoadingBar(activity, false, "")
                toast(response.raw().message())

            } else {
                enableLoadingBar(activity, false, "")
                toast(response.raw().message())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @SuppressLint("NewApi")
    private fun callRegister() {
        if (NetworkAlertUtility.isConnectingToInternet(activity)) {
            val signupBody = ReqSignupModel()
            signupBody.setUsername(binding.edtUsername.text.toString())
            signupBody.setPassword(binding.edtPassword.text.toString())

            // Usernames that aren't e-mail addresses get a placeholder address
            val usernameText = view!!.findViewById<AppCompatEditText>(R.id.edt_username).text.toString()
            if (usernameText.matches(Regex("[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,4}"))) {
                signupBody.setEmail(binding.edtUsername.text.toString())
            } else if (view!!.findViewById<AppCompatEditText>(R.id.edt_username).text.toString().contains("@")) {
                signupBody.setEmail(view!!.findViewById<AppCompatEditText>(R.id.edt_username).text.toString().split("@")[0] + "@user" +
                        ".mail" +
                        ".example")
            } else {
                signupBody.setEmail(binding.edtUsername.text.toString() + "@user.mail.example")
            }
            // The flag is sent as the string "true", not as a boolean.
            signupBody.setIsRegistered("true")
            signupPresenter.getSignup(activity!!, signupBody)
        } else {
            startActivity(
                Intent(activity, NoConnectionActivity::class.java).putExtra(
                    "to_activity",
                    "fragment_register"
                )
            )
            AppUtils.leftToRightAnim(activity!!)
            activity!!.finish()
        }
    }


    override fun onSignUp(response: Response<ResSignUp>) {
        try {
            // Only 201 counts as success here, whereas onAuth treats 200 as success. A 201 without
            // a body shows the message but stays on this screen.
            if (response.raw().code() == 201) {
                enableLoadingBar(activity, false, "")
                if (response.body() != null) {
                    toast(response.message())
                    switchFragment(LoginFragment())
                } else {
                    toast(response.message())
                }
            } else if (response.raw().code() == 400) {
                enableLoadingBar(activity, false, "")
                toast(response.raw().message())
            } else if (response.raw().code() == 401) {
                enableLoadingBar(activity, false, "")
                toast(response.raw().message())
            } else if (response.raw().code() == 409) {
                enableLoadingBar(activity, false, "")
                showDialogError(
                    activity,
                    resources.getString(R.string.already_exist_error)
                )
            } else if (response.raw().code() == 500) {
                enableLoadingBar(activity, false, "")
                toast(response.raw().message())
            } else {
                enableLoadingBar(activity, false, "")
                toast(response.raw().message())
            }
        } catch (e: Exception) {
            // Here the loading bar is hidden before the trace is printed, so a failed parse does
            // not leave it spinning.
            enableLoadingBar(activity, false, "")
            e.printStackTrace()
        }
    }

    /**
     * Required by ILoginView, but this fragment only reacts to onAuth.
     */
    override fun onLogin(response: Response<ResLoginModel>, is_purchase: Boolean) {

    }

    /**
     * Returns the host activity, and the !! throws if this is called while the fragment is
     * detached.
     */
    override fun getContext(): Context {
        return activity!!
    }


}
