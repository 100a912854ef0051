/*
 * Runs the login screen. It checks the typed email and password, asks LoginPresenter for an access
 * token, and when that call returns 200 it stores the tokens and asks the presenter for the user's
 * details. The presenter reports back through the ILoginView callbacks, so the flow is callToken,
 * onAuth, callLoginApi, onLogin. Both network steps first check connectivity; when offline they
 * open NoConnectionActivity and finish the host activity. A successful onLogin saves user data
 * through AppPreferenceManager and opens MainActivity, finishing the activities behind it.
 */
package com.priritec.priritec.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.priritec.priritec.R
import com.priritec.priritec.activities.MainActivity
import com.priritec.priritec.activities.NoConnectionActivity
import com.priritec.priritec.databinding.FragmentLoginBinding
import com.priritec.priritec.extras.Utils
import com.priritec.priritec.helper.NetworkAlertUtility
import com.priritec.priritec.models.login.ResLoginModel
import com.priritec.priritec.models.token.ReqLoginAccessTokenModel
import com.priritec.priritec.models.token.TokenResponse
import com.priritec.priritec.preference.AppPreferenceManager
import com.priritec.priritec.presenter.LoginPresenter
import com.priritec.priritec.view.ILoginView
import retrofit2.Response
import unnamed.AppUtils

class LoginFragment : BaseFragment(), ILoginView {

    /**
     * Set in onCreateView, and read later by callToken and onLogin, so touching it before the view
     * exists throws.
     */
    private lateinit var binding: FragmentLoginBinding
    private var mContext: Context? = null
    /**
     * Reassigned on every switch, because a committed transaction cannot be reused.
     */
    private lateinit var mTransaction: FragmentTransaction

    private lateinit var loginPresenter: LoginPresenter

    // The context is always taken from the hosting activity
    override fun getContext(): Context? {
        return activity!!
    }

    override fun onAttach(mContext: Context) {
        super.onAttach(context!!)
        this.mContext = mContext
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false)
        activity?.findViewById<AppCompatTextView>(R.id.toolbar_title)?.text = getString(R.string.login)

        // A new presenter is made each time the view is created, and its view is set so that
        // results come back to onAuth and onLogin.
        loginPresenter = LoginPresenter()
        loginPresenter.view = this

        // Lets the layout's click bindings send taps to clickListener.
        binding.listener = clickListener

        return binding.root
    }

    /**
     * This property is initialised when the fragment is built, so it already exists when
     * onCreateView hands it to the binding. Taps are routed by view id, and any other id does
     * nothing.
     */
    private val clickListener = View.OnClickListener {
        when (it.id) {

            R.id.tvLogin -> {
                callToken()
            }

            R.id.tvCreateAccount -> {
                switchFragment(RegisterFragment())
            }

        }
    }

    private fun switchFragment(fragment: Fragment) {

        // The new fragment replaces this one in fragmentContainer with slide-up animations. No
        // back-stack entry is added, so Back does not return here.
        mTransaction = fragmentManager!!.beginTransaction()
        mTransaction.also {
            it.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up)
            it.replace(R.id.fragmentContainer, fragment)
        }.commit()

    }

    private fun callToken() {

        val emailChk = binding.edtUsername.text.toString()
        val emailIsValid = emailChk.matches(Regex("[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,4}"))

        if (!emailIsValid) {

            showDialogError(activity, resources.getString(R.string.enter_email))

        } else if (binding.edtPassword.text.toString().length < 6) {

            // This branch is reached only with a valid email. A password of "12345" is rejected
            // here, while "123456" passes.
            showDialogError(activity, resources.getString(R.string.enter_valid_password))

        } else if (!NetworkAlertUtility.isConnectingToInternet(activity)) {
            // The extra tells NoConnectionActivity that the request started from the login
            // fragment. The host activity is then finished.
            startActivity(Intent(activity, NoConnectionActivity::class.java)
                .putExtra("to_activity", "fragment_login")
            )

            AppUtils.leftToRightAnim(activity!!)
            activity!!.finish()

        } else {
            // This is a password-grant token request that carries the typed username and password.
            val reqLoginAccessTokenModel = ReqLoginAccessTokenModel()
            reqLoginAccessTokenModel.client_id = "YOUR_CLIENT_ID"
            reqLoginAccessTokenModel.client_secret = "YOUR_CLIENT_SECRET"
            reqLoginAccessTokenModel.username = binding.edtUsername.text.toString()
            reqLoginAccessTokenModel.password = binding.edtPassword.text.toString()
            reqLoginAccessTokenModel.grant_type = "password"
            loginPresenter.getAccessLogin(activity!!, reqLoginAccessTokenModel)
        }

    }

    override fun onAuth(response: Response<TokenResponse>) {

        try {

            // Only a 200 goes on to the second call. On this path the loading bar is left on for
            // onLogin to hide, while every other status hides it here.
            if (response.raw().code() == 200) {

                // Stored preferences are cleared first, then both tokens from the body are saved,
                // and only after that is the user-details call made.
                Utils.clearPreference(activity)

                AppPreferenceManager.setAccessToken(activity, response.body()!!.accessToken)
                AppPreferenceManager.setRefreshToken(activity, response.body()!!.refresh_token)

                callLoginApi()

            }
            else if (response.raw().code() == 400) {

                enableLoadingBar(activity, false, "")
                // A 400 shows the fixed incorrect-credentials dialog. The other failures show the
                // HTTP reason phrase as a toast.
                showDialogError(activity, resources.getString(R.string.incorrect_error))

            } else if (response.raw().code() == 401) {

                enableLoadingBar(activity, false, "")
                toast(response.raw().message())

            } else if (response.raw().code() == 409) {

                enableLoadingBar(activity, false, "")
                toast(response.raw().message())

            } else if (response.raw().code() == 500) {

                enableLoadingBar(activity, false, "")
                toast(response.raw().message())

            } else {
                enableLoadingBar(activity, false, "")
                toast(response.raw().message())
            }

        } catch (e: Exception) {
            // An exception here, for example from a null body hit by !!, is only printed.
            e.printStackTrace()
        }

    }

    private fun callLoginApi() {

        if (!NetworkAlertUtility.isConnectingToInternet(activity)) {

            startActivity(Intent(activity, NoConnectionActivity::class.java)
                .putExtra("to_activity", "fragment_login"))

            AppUtils.leftToRightAnim(activity!!)
            activity!!.finish()

        } else {
            // The second argument is passed on to the presenter unchanged.
            loginPresenter.getLogin(activity!!, false)
        }
    }

    override fun onLogin(response: Response<ResLoginModel>, is_purchased: Boolean) {

        try {

            if (response.raw().code() == 200) {

                enableLoadingBar(activity, false, "")
                // A 200 with an empty body shows the response message and stays on this screen.
                if (response.body() != null) {

                    AppPreferenceManager.setUserName(activity, response.body()!!.user.username)
                    // The password saved is the one still in the field, not a value from the
                    // response.
                    AppPreferenceManager.setUserPassword(activity, binding.edtPassword.text.toString())
                    AppPreferenceManager.setUserEmail(activity, response.body()!!.user.email)
                    AppPreferenceManager.setPrefIsRegistered(activity, true)
                    // The flag is true only when roles holds exactly "ROLE_RADIO_SUBSCRIBER". If
                    // roles is null the !! throws, and the catch below hides the loading bar.
                    AppPreferenceManager.setPrefIsSubscribed(
                        activity, response.body()!!.user.roles!!.contains("ROLE_RADIO_SUBSCRIBER"))

                    startActivity(Intent(activity, MainActivity::class.java))
                    AppUtils.leftToRightAnim(activity!!)
                    // finishAffinity closes this activity and the ones below it in the task, so
                    // Back from MainActivity does not reopen login.
                    activity!!.finishAffinity()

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
                toast(response.raw().message())

            } else if (response.raw().code() == 500) {

                enableLoadingBar(activity, false, "")
                toast(response.raw().message())

            } else {
                enableLoadingBar(activity, false, "")
                toast(response.raw().message())
            }

        } catch (e: Exception) {
            enableLoadingBar(activity, false, "")
            e.printStackTrace()
        }

    }

}
