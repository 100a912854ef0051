/*
 * Shows the station list, decides at launch whether the user may play stations, and keeps the
 * server account in step with the store subscription. Startup runs init, then the billing
 * connection and purchase lookup, then checkTrialUserValid, which either logs in with the stored
 * token or creates a random trial account through a client token, a signup and a password-grant
 * token. Once a token is held, the station, liked and blocked lists are fetched one after another,
 * each success handler starting the next, and the merged result fills the adapter. The fields
 * is_register, is_for_first and is_purchased are shared between these steps and pick the branch
 * each handler takes.
 */
package com.priritec.priritec.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.priritec.priritec.R
import com.priritec.priritec.StationsAdapter
import com.priritec.priritec.callbacks.OnLikeStationClick
import com.priritec.priritec.callbacks.OnStationClick
import com.priritec.priritec.databinding.ActivityMainBinding
import com.priritec.priritec.extras.Utils
import com.priritec.priritec.helper.AppConstants
import com.priritec.priritec.helper.NetworkAlertUtility.isConnectingToInternet
import com.priritec.priritec.helper.WrapContentLinearLayoutManager
import com.priritec.priritec.models.StationsModel
import com.priritec.priritec.models.likeUnLikeStation.LikesListModel
import com.priritec.priritec.models.likeUnLikeStation.ReqLikeStationModel
import com.priritec.priritec.models.likeUnLikeStation.ResDisLikeStationModel
import com.priritec.priritec.models.likeUnLikeStation.ResLikeStationModel
import com.priritec.priritec.models.login.ResLoginModel
import com.priritec.priritec.models.signup.ReqSignupModel
import com.priritec.priritec.models.signup.ResSignUp
import com.priritec.priritec.models.stationBlock.ResBlockListModel
import com.priritec.priritec.models.stationBlock.ResDeleteBlockStation
import com.priritec.priritec.models.stationBlock.ResStationBlockModel
import com.priritec.priritec.models.stationlist.ResStationListModel
import com.priritec.priritec.models.subscribe.createsubs.PluginData
import com.priritec.priritec.models.subscribe.createsubs.ReqCreateSubsModel
import com.priritec.priritec.models.subscribe.createsubs.ResCreateSubsModel
import com.priritec.priritec.models.token.ReqLoginAccessTokenModel
import com.priritec.priritec.models.token.ReqTokenModel
import com.priritec.priritec.models.token.TokenResponse
import com.priritec.priritec.musicPlayer.player.RadioManager
import com.priritec.priritec.preference.AppPreferenceManager.getAccessToken
import com.priritec.priritec.preference.AppPreferenceManager.getCurrentStation
import com.priritec.priritec.preference.AppPreferenceManager.getCurrentStationName
import com.priritec.priritec.preference.AppPreferenceManager.getLimitUp
import com.priritec.priritec.preference.AppPreferenceManager.getPrefIsExpired
import com.priritec.priritec.preference.AppPreferenceManager.getPrefIsSubscribed
import com.priritec.priritec.preference.AppPreferenceManager.getPrefLastDate
import com.priritec.priritec.preference.AppPreferenceManager.getTrialUserName
import com.priritec.priritec.preference.AppPreferenceManager.getTrialUserPassword
import com.priritec.priritec.preference.AppPreferenceManager.getUserName
import com.priritec.priritec.preference.AppPreferenceManager.getUserPassword
import com.priritec.priritec.preference.AppPreferenceManager.setAccessToken
import com.priritec.priritec.preference.AppPreferenceManager.setCurrentStation
import com.priritec.priritec.preference.AppPreferenceManager.setCurrentStationName
import com.priritec.priritec.preference.AppPreferenceManager.setPrefIsExpired
import com.priritec.priritec.preference.AppPreferenceManager.setPrefIsRegistered
import com.priritec.priritec.preference.AppPreferenceManager.setPrefIsSubscribed
import com.priritec.priritec.preference.AppPreferenceManager.setRefreshToken
import com.priritec.priritec.preference.AppPreferenceManager.setTrialUserEmail
import com.priritec.priritec.preference.AppPreferenceManager.setTrialUserName
import com.priritec.priritec.preference.AppPreferenceManager.setTrialUserPassword
import com.priritec.priritec.preference.AppPreferenceManager.setUserEmail
import com.priritec.priritec.preference.AppPreferenceManager.setUserName
import com.priritec.priritec.preference.AppPreferenceManager.setUserPassword
import com.priritec.priritec.presenter.LoginPresenter
import com.priritec.priritec.presenter.SignupPresnter
import com.priritec.priritec.presenter.StationPresenter
import com.priritec.priritec.presenter.SubscriptionPresenter
import com.priritec.priritec.view.ILoginView
import com.priritec.priritec.view.ISignupView
import com.priritec.priritec.view.IStationView
import com.priritec.priritec.view.ISubscriptionView

import java.security.SecureRandom
import java.util.Collections
import java.util.Random

import kotlinx.android.synthetic.main.activity_main.*

import retrofit2.Response

import unnamed.AppUtils.Companion.leftToRightAnim

/**
 * Acts as the view for four presenters and as the billing purchase listener, so every network
 * answer and billing event for this screen lands in one of the override methods below.
 */
class MainActivity : BaseActivity(), IStationView, ILoginView, ISignupView, PurchasesUpdatedListener, ISubscriptionView {

    private lateinit var binding: ActivityMainBinding
    private lateinit var stationPresenter: StationPresenter
    private lateinit var loginPresenter: LoginPresenter
    private lateinit var signupPresenter: SignupPresnter
    private var billingClient: BillingClient? = null
    private var subscriptionPresenter: SubscriptionPresenter? = null
    /**
     * Shared by the subscribe and settings buttons, so a tap on either one blocks taps on both for
     * the next 1000 ms.
     */
    private var mLastClickTime: Long = 0
    /**
     * True once the store purchase history lookup succeeds; onSignUp reads it to choose between
     * the trial and the purchase flow.
     */
    private var is_purchased = false
    /**
     * Selects the branch of onAuth: true while a client-credentials token for registration is
     * pending, false for password-grant logins.
     */
    private var is_register = false
    /**
     * Set in onSignUp when a purchase exists but the new account lacks the subscriber role; onAuth
     * then calls createSubscription instead of loading stations.
     */
    private var is_for_first = false
    /**
     * Product id and purchase token of the first cached subscription, filled in getHistory and
     * sent to the server by createSubscription; both stay null if no purchase was found.
     */
    private var purchased_product_id: String? = null
    private var purchased_product_token: String? = null
    lateinit var radioManager: RadioManager
    private lateinit var stationsAdapter: StationsAdapter
    private lateinit var stationList: java.util.ArrayList<ResStationListModel.Station>
    private lateinit var likedStationList: java.util.ArrayList<LikesListModel.LikeModelList>
    private lateinit var blockedStationList: java.util.ArrayList<ResBlockListModel.BlockModelList>
    /**
     * Liked stations followed by the rest, minus blocked ones; built in onLikeListStation and
     * trimmed in onBlockListStation before it is copied into the adapter.
     */
    private lateinit var CombineListTotalStation: java.util.ArrayList<StationsModel>
    /**
     * Every liked station with its like flag set to true.
     */
    private lateinit var BoolListLiked: java.util.ArrayList<StationsModel>
    /**
     * Every station from the full list with the like flag false, minus those that are liked.
     */
    private lateinit var BoolListTotalStation: java.util.ArrayList<StationsModel>
    /**
     * Ascending weights of the stations shown, rebuilt in onBlockListStation and handed to the
     * adapter on each like tap; it stays null until the blocked list has loaded once.
     */
    private var weightList: ArrayList<Int>? = null
    /**
     * Credentials of the trial account being created, kept here so the signup and the later
     * password-grant login use the same values.
     */
    private var final_email_str = ""
    private var final_username_str = ""
    private var final_password_str = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        radioManager = RadioManager.with(this)
        toolbar_title.text = getString(R.string.stations)
        // The current station id and name are cleared on every creation of this screen, so the
        // now-playing bar below starts hidden.
        setCurrentStation(this, "")
        setCurrentStationName(this, "")
        tvSubScribe.visibility = View.INVISIBLE
        val stationName = getCurrentStationName(this)
        if (stationName.isNotEmpty()) {
            rlNowPlaying.visibility = View.VISIBLE
        } else {
            rlNowPlaying.visibility = View.GONE
        }
        stationPresenter = StationPresenter()
        stationPresenter.setView(this)
        loginPresenter = LoginPresenter();
        loginPresenter.setView(this)
        signupPresenter = SignupPresnter();
        signupPresenter.setView(this)
        subscriptionPresenter = SubscriptionPresenter()
        subscriptionPresenter?.setView(this)
        init()

        // Opens the player for the stored station; the stored id must be a numeric string, because
        // toInt throws on anything else.
        rlNowPlaying.setOnClickListener {
            val currentStation = getCurrentStation(this)
            if (currentStation.isNotEmpty()) {
                startActivity(
                    Intent(
                        this,
                        NowPlayingActivity::class.java
                    ).putExtra("station_name", getCurrentStationName(this))
                        .putExtra("station_id", getCurrentStation(this).toInt())
                )
                leftToRightAnim(this)
            }
        }
        tvSubScribe.setOnClickListener {
            // Ignores a tap that comes less than 1000 ms after the last accepted one: a tap at
            // 5600 ms after one at 5000 ms gives 600, which is below the limit.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            startActivity(
                Intent(
                    this,
                    AdultsOnlyActivity::class.java
                ).putExtra("to_activity", "subscribe_activity")
            )
        }
        ivSettings.setOnClickListener {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            startActivity(
                Intent(
                    this,
                    AdultsOnlyActivity::class.java
                ).putExtra("to_activity", "settings_activity")
            )

        }

        rvStations.layoutManager = WrapContentLinearLayoutManager(this)

        stationsAdapter = StationsAdapter(this, object : OnStationClick {
            override fun onClick(stationsModel: StationsModel, position: Int?) {
                // Playback needs both a not-expired and a subscribed preference; each failing
                // check shows the same trial-expired dialog.
                if (!getPrefIsExpired(this@MainActivity)) {
                    if (getPrefIsSubscribed(this@MainActivity)) {
                        try {
                            // Passing null to removeCallbacksAndMessages drops every pending
                            // callback and message on these player handlers, so timers from an
                            // earlier player screen do not run while the new one starts.
                            NowPlayingActivity.mainHandler.removeCallbacks(null)
                            NowPlayingActivity.mainHandler.removeCallbacksAndMessages(null)
                            NowPlayingActivity.seekbarHandler.removeCallbacks(null)
                            NowPlayingActivity.seekbarHandler.removeCallbacksAndMessages(null)
                            Log.d("clicked", "Okay")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Only the name is stored here; the station id reaches the player through
                        // the intent extra.
                        setCurrentStationName(this@MainActivity, "")
                        setCurrentStationName(this@MainActivity, stationsModel.stationName)
                        startActivity(
                            Intent(
                                this@MainActivity,
                                NowPlayingActivity::class.java
                            ).putExtra("station_name", stationsModel.stationName)
                                .putExtra("station_id", stationsModel.stationId)
                        )

                        leftToRightAnim(this@MainActivity)
                    } else {
                        showTrialExpiredDialogMain(
                            this@MainActivity,
                            resources.getString(R.string.dialog_trial_expire_title),
                            resources.getString(R.string.dialog_trial_expire_message)
                        )
                    }
                } else {
                    showTrialExpiredDialogMain(
                        this@MainActivity,
                        resources.getString(R.string.dialog_trial_expire_title),
                        resources.getString(R.string.dialog_trial_expire_message)
                    )
                }
            }
        }, object : OnLikeStationClick {
            override fun onClick(stationsModel: StationsModel, position: Int?) {
                val reqLikeStationModel = ReqLikeStationModel()
                reqLikeStationModel.setStationId(stationsModel.stationId.toString())

                // Sends a like when the station is not yet liked and a dislike otherwise, both
                // keyed by the station id as a string.
                if (!stationsModel.isLike) {
                    stationPresenter.setLikeStation(
                        this@MainActivity,
                        stationsModel.stationId.toString(),
                        reqLikeStationModel
                    )
                } else {
                    stationPresenter.setDislikeStation(
                        this@MainActivity,
                        stationsModel.stationId.toString(),
                        reqLikeStationModel
                    )
                }
                // Updates the row at once, without waiting for the server; weightList is only set
                // by onBlockListStation, and the !! requires that handler to have run first.
                stationsAdapter.likeClick(stationsModel, weightList!!)
            }
        })
        binding.rvStations.adapter = stationsAdapter
        rvStations.addItemDecoration(
            DividerItemDecoration(
                rvStations.context,
                DividerItemDecoration.VERTICAL
            )
        )

    }

    fun onEvent(isBool: Boolean) {
        Toast.makeText(this, "Test TEst", Toast.LENGTH_LONG).show()
        Log.d("this_is_called", "true")
    }

    /**
     * Entry point of the account check after billing setup, called with true only when a purchase
     * was found.
     */
    private fun checkTrialUserValid(is_purchased: Boolean) {
        if (isConnectingToInternet(this)) {
            val accessToken = getAccessToken(this)
            // A stored token means an account already exists, so it is logged in; without one a
            // fresh trial user is generated and registration starts.
            if (accessToken.isNotEmpty() && getAccessToken(this) != null) {
                loginPresenter.getLogin(this, is_purchased)
            } else {
                this.final_email_str = randomTrialUser()
                // The username is the part of the email before the '@', for example "trialuserv2_"
                // plus the 30 random characters.
                this.final_username_str = final_email_str.split("@")[0]
                this.final_password_str = randomTrialPassword()
                callAuthTokenTrial()
            }
        } else {
            // Without a connection the screen is replaced by the no-connection screen, and the
            // extra tells it which screen to return to.
            startActivity(Intent(this, NoConnectionActivity::class.java).putExtra("to_activity", "main_activity"))
            leftToRightAnim(this)
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            NowPlayingActivity.mainHandler.removeCallbacks(null)
            NowPlayingActivity.mainHandler.removeCallbacksAndMessages(null)
            Log.d("onPaused", "Okay")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Clears the player handler again on return, so callbacks posted while away do not
            // fire over this screen.
            NowPlayingActivity.mainHandler.removeCallbacks(null)
            NowPlayingActivity.mainHandler.removeCallbacksAndMessages(null)
            Log.d("Resumed_Main", "Okay")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Binding here is matched by the unbind in onDestroy.
        radioManager.bind()
        // The filter flag is a global switch set outside this class; the list is reloaded only
        // when it is set, and it is reset so the next resume does not reload again.
        if (AppConstants.is_station_filter) {
            stationsAdapter.clear()
            getStationListCall()
            AppConstants.is_station_filter = false
        }
        stationsAdapter.notifyDataSetChanged()
        val currentStation = getCurrentStation(this)
        if (currentStation.isNotEmpty()) {
            rlNowPlaying.visibility = View.VISIBLE
        }
    }

    private fun callAuthTokenTrial() {
        // The email may hold only the listed characters and must have at least 6 of them, and the
        // password must have at least 6 characters, before any request is made.
        if (!final_email_str.matches(Regex("[a-zA-Z\\d-_@.]+")) || final_email_str.length < 6) {
            showDialogError(this, resources.getString(R.string.enter_email))
        } else if (final_password_str.length < 6) {
            showDialogError(this, resources.getString(R.string.enter_valid_password))
        } else if (!isConnectingToInternet(this)) {
            startActivity(Intent(this, NoConnectionActivity::class.java).putExtra("to_activity", "main_activity"))
            leftToRightAnim(this)
            finish()
        } else {
            // Set before the request, so the token answer is handled by the registration branch of
            // onAuth.
            is_register = true
            val reqTokenModel = ReqTokenModel()
            reqTokenModel.setClient_id("YOUR_CLIENT_ID")
            reqTokenModel.setClient_secret("YOUR_CLIENT_SECRET")
            // A client-credentials grant yields an app token, which is needed before an account
            // can be registered.
            reqTokenModel.setGrant_type("client_credentials")
            loginPresenter.getAuth(this, reqTokenModel)
        }
    }

    /**
     * Stores the generated credentials both as the current user and as the trial user before
     * sending signup, so later logins and onAuth find them even if this screen is recreated.
     */
    private fun callRegisterTrial() {
        val reqSignup = ReqSignupModel()
        reqSignup.setUsername(final_username_str)
        reqSignup.setPassword(final_password_str)
        reqSignup.setEmail(final_email_str)
        // The account is registered as not registered and not subscribed; onSignUp then reads its
        // roles to decide the next step.
        reqSignup.setIsRegistered("false")
        setPrefIsRegistered(this, false)
        setPrefIsSubscribed(this, false)
        setUserName(this, this.final_username_str)
        setUserPassword(this, this.final_password_str)
        setUserEmail(this, this.final_email_str)
        setTrialUserName(this, this.final_username_str)
        setTrialUserPassword(this, this.final_password_str)
        setTrialUserEmail(this, this.final_email_str)
        signupPresenter.getSignup(this, reqSignup)
    }

    /**
     * Builds an address of "trialuserv2_", 30 random letters or digits, and a fixed domain; with
     * 62 possible characters per position, two runs are very unlikely to match.
     */
    private fun randomTrialUser(): String {
        val alphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        val N = 30
        val builder = StringBuilder(N)
        val rn = Random()
        // The range 0..29 runs 30 times, so the random part always has 30 characters.
        for (i in 0..29) {
            builder.append(alphabet[rn.nextInt(alphabet.length)])
        }
        val uname = builder.toString()
        return "trialuserv2_$uname@user.trialhost.example"
    }

    /**
     * Draws from SecureRandom over the same 62 letters and digits.
     */
    private fun randomTrialPassword(): String {
        val alphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        val N = 10
        val builder = StringBuilder(N)
        val rn = SecureRandom()
        // The loop runs 30 times, so the password is 30 characters long; N only sets the builder's
        // starting capacity.
        for (i in 0..29) {
            builder.append(alphabet[rn.nextInt(alphabet.length)])
        }
        return builder.toString()
    }

    override fun onSignUp(response: Response<ResSignUp>) {
        try {
            // Only 201 (created) counts as success; every branch that ends the flow also hides the
            // loading bar.
            if (response.raw().code() == 201) {
                if (response.body() != null) {
                    // Without a store purchase the subscribe button is shown, and the trial dialog
                    // depends on the account roles and on the stored last date.
                    if (!is_purchased) {
                        tvSubScribe.visibility = View.VISIBLE
                        if (response.body()!!.user.roles.contains("ROLE_RADIO_ACCESS") || response.body()!!.user.roles.contains(
                                "ROLE_RADIO_TRIAL"
                            )
                        ) {
                            // A stored date different from today shows the trial-active dialog,
                            // today's date shows none, and no stored date shows the trial-start
                            // dialog; every case goes on to log in.
                            if (getPrefLastDate(this).isNotEmpty()) {
                                if (getPrefLastDate(this) != (Utils.getCurrentDate())) {
                                    trialAuthToken()
                                    showStartTrialDialogSignUp(
                                        this,
                                        resources.getString(R.string.dialog_trial_active_title),
                                        resources.getString(R.string.dialog_trial_active_message)
                                    )
                                } else {
                                    trialAuthToken()
                                }
                            } else {
                                trialAuthToken()
                                showStartTrialDialogSignUp(
                                    this,
                                    resources.getString(R.string.dialog_trial_start_title),
                                    resources.getString(R.string.dialog_trial_start_message)
                                )
                            }
                        } else {
                            trialAuthToken()
                        }
                    } else {
                        // With a purchase but no subscriber role, is_for_first makes the following
                        // login register the purchase with the server.
                        if (response.body()!!.user.roles.contains("ROLE_RADIO_SUBSCRIBER")) {
                            tvSubScribe.visibility = View.VISIBLE
                            trialAuthToken()
                        } else {
                            tvSubScribe.visibility = View.VISIBLE
                            is_for_first = true
                            trialAuthToken()
                        }
                    }
                } else {
                    enableLoadingBar(this, false, "")
                    toast(this, response.message())
                }
            } else if (response.raw().code() == 400) {
                enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            } else if (response.raw().code() == 401) {
                enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            } else if (response.raw().code() == 409) {
                enableLoadingBar(this, false, "")

                // 409 means the generated account already exists on the server.
                showDialogError(this, resources.getString(R.string.already_exist_error))
            } else if (response.raw().code() == 500) {
                enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            } else {
                enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            }
        } catch (e: Exception) {
            enableLoadingBar(this, false, "")
            e.printStackTrace()
        }

    }

    /**
     * Logs in the just-created trial account with a password grant; is_register is cleared first
     * so the returned tokens are stored by the second branch of onAuth.
     */
    fun trialAuthToken() {
        is_register = false
        val reqAuth = ReqLoginAccessTokenModel()
        reqAuth.setClient_id("YOUR_CLIENT_ID")
        reqAuth.setClient_secret("YOUR_CLIENT_SECRET")
        reqAuth.setUsername(this.final_username_str)
        reqAuth.setPassword(this.final_password_str)
        reqAuth.setGrant_type("password")
        loginPresenter.getAccessLogin(this, reqAuth)
    }

    override fun onLogin(response: Response<ResLoginModel>, is_purchased: Boolean) {
        try {
            // The roles in the login answer decide access: the subscriber role clears the expired
            // flag, anything else sets it; the stations load in both cases.
            if (response.raw().code() == 200) {
                if (response.body() != null) {
                    setUserName(this, response.body()!!.user.username)
                    setUserEmail(this, response.body()!!.user.email)
                    if (response.body()!!.user.roles.contains("ROLE_RADIO_SUBSCRIBER")) {
                        tvSubScribe.visibility = View.GONE
                        setPrefIsSubscribed(this, true)
                        setPrefIsExpired(this, false)
                        getStationListCall()
                    } else {
                        tvSubScribe.visibility = View.VISIBLE
                        setPrefIsSubscribed(this, false)
                        setPrefIsExpired(this, true)
                        getStationListCall()
                        // A non-subscriber with a store purchase still sees the expiry dialog, and
                        // the purchase is then sent to the server by createSubscription.
                        showTrialExpiredDialogMain(
                            this,
                            resources.getString(R.string.dialog_trial_expire_title),
                            resources.getString(R.string.dialog_trial_expire_message)
                        )
                        if (is_purchased)
                            createSubscription()
                    }
                } else {
                    enableLoadingBar(this, false, "")

                    toast(this, response.message())
                }
            } else if (response.raw().code() == 400) {
                enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            } else if (response.raw().code() == 401) {
                // On 401 the stored credentials are used to get a new token; without a stored
                // username a new trial account is created instead.
                if (getUserName(this).isNotEmpty() && getUserName(this) != null) {
                    refreshToken()
                } else {
                    this.final_email_str = randomTrialUser()
                    this.final_username_str = final_email_str.split("@")[0]
                    this.final_password_str = randomTrialPassword()
                    callAuthTokenTrial()
                }
            } else if (response.raw().code() == 409) {
                enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            } else if (response.raw().code() == 500) {
                enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            } else {
                enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the product id and purchase token from getHistory to the server under the plugin name
     * "googlestore"; both are null if no purchase was found.
     */
    private fun createSubscription() {
        val reqCreateSubscribe = ReqCreateSubsModel()
        val pluginData = PluginData()
        pluginData.setSubscription_id(this.purchased_product_id)
        pluginData.setToken(this.purchased_product_token)
        reqCreateSubscribe.setPlugin_name("googlestore")
        reqCreateSubscribe.setPlugin_data(pluginData)

        // subscriptionPresenter is created in onCreate, so it is set before any handler that
        // reaches this line.
        subscriptionPresenter!!.createSubscription(this, reqCreateSubscribe)
    }

    override fun onCreateSubcription(response: Response<ResCreateSubsModel>) {
        try {
            // The subscribe button is hidden whatever the result code is.
            tvSubScribe.visibility = View.INVISIBLE
            // Both 201 and 202 count as success; they reload the stations, show the success dialog
            // and clear the expired flag.
            if (response.raw().code() == 201 || response.raw().code() == 202) {
                if (response.body() != null) {
                    getStationListCall()
                    showSuccessSubscribeDialog(
                        this,
                        resources.getString(R.string.dialog_success_subscribe_title),
                        resources.getString(R.string.dialog_success_subscribtion_message)
                    )
                    setPrefIsExpired(this, false)
                } else {
                    toast(this, response.message())
                }
            } else if (response.raw().code() == 403) {
                PurchaseErrorDialog(this);
            } else if (response.raw().code() == 404) {
                PurchaseErrorDialog(this);
            } else if (response.raw().code() == 409) {
                PurchaseErrorDialog(this);
            } else {
                PurchaseDefferedDialog(this);
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gets a new token with a password grant from the stored username and password, and clears
     * is_register so onAuth saves the tokens and reloads the stations.
     */
    private fun refreshToken() {
        is_register = false
        val reqAuth = ReqLoginAccessTokenModel()
        reqAuth.setClient_id("YOUR_CLIENT_ID")
        reqAuth.setClient_secret("YOUR_CLIENT_SECRET")
        reqAuth.setUsername(getUserName(this))
        reqAuth.setPassword(getUserPassword(this))
        reqAuth.setGrant_type("password")
        loginPresenter.getAccessLogin(this, reqAuth)
    }

    /**
     * One handler for two token flows: the registration branch keeps only the app token, while the
     * login branch keeps the access and refresh tokens and continues to the stations or the
     * subscription.
     */
    override fun onAuth(response: Response<TokenResponse>) {
        if (is_register) {
            try {
                if (response.raw().code() == 200) {
                    setAccessToken(this, response.body()!!.accessToken)
                    // With no trial user stored, a new account is registered; otherwise the stored
                    // trial user logs in with a password grant.
                    if (getTrialUserName(this).isEmpty()) {
                        callRegisterTrial()
                    } else {
                        // Cleared before the login request, so its token answer falls into the
                        // second branch of this method.
                        is_register = false
                        val reqAuth = ReqLoginAccessTokenModel()
                        reqAuth.setClient_id("YOUR_CLIENT_ID")
                        reqAuth.setClient_secret("YOUR_CLIENT_SECRET")
                        reqAuth.setUsername(getTrialUserName(this))
                        reqAuth.setPassword(getTrialUserPassword(this))
                        reqAuth.setGrant_type("password")
                        loginPresenter.getAccessLogin(this, reqAuth)
                    }
                } else if (response.raw().code() == 400) {
                    enableLoadingBar(this, false, "")
                    toast(this, response.raw().message())
                } else if (response.raw().code() == 401) {
                    enableLoadingBar(this, false, "")
                    toast(this, response.raw().message())
                } else if (response.raw().code() == 409) {
                    enableLoadingBar(this, false, "")
                    showDialogError(this, resources.getString(R.string.already_exist_error))
                } else if (response.raw().code() == 500) {
                    enableLoadingBar(this, false, "")
                    toast(this, response.raw().message())
                } else {
                    enableLoadingBar(this, false, "")
                    toast(this, response.raw().message())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                if (response.raw().code() == 200) {
                    // Both tokens are blanked before the new values are written.
                    setAccessToken(this, "")
                    setRefreshToken(this, "")
                    setAccessToken(this, response.body()!!.accessToken)
                    setRefreshToken(this, response.body()!!.refresh_token)
                    // is_for_first is set only in onSignUp, for a store purchase on an account
                    // that lacks the subscriber role.
                    if (is_for_first) {
                        createSubscription()
                    } else {
                        getStationListCall()
                    }
                } else if (response.raw().code() == 400) {
                    enableLoadingBar(this, false, "")
                    // On the login branch, 400 is shown as wrong credentials.
                    showDialogError(this, resources.getString(R.string.incorrect_error))
                } else if (response.raw().code() == 401) {
                    enableLoadingBar(this, false, "")
                    toast(this, response.raw().message())
                } else if (response.raw().code() == 409) {
                    enableLoadingBar(this, false, "")
                    toast(this, response.raw().message())
                } else if (response.raw().code() == 500) {
                    enableLoadingBar(this, false, "")
                    toast(this, response.raw().message())
                } else {
                    enableLoadingBar(this, false, "")
                    toast(this, response.raw().message())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A stored limit value of "1" ends the whole task on the time-limit screen; any other value
     * starts billing, which then leads to the account check.
     */
    private fun init() {
        if (getLimitUp(this).equals("1")) {
            startActivity(Intent(this, TimeLimitUpActivity::class.java))
            finishAffinity()
        } else {
            setupBillingClient()
        }
    }

    /**
     * First step of the list chain: onStationList asks for the liked list, and onLikeListStation
     * asks for the blocked list.
     */
    fun getStationListCall() {
        if (!isConnectingToInternet(this)) {
            startActivity(Intent(this, NoConnectionActivity::class.java).putExtra("to_activity", "main_activity"))
            leftToRightAnim(this)
            finish()
        } else {
            stationPresenter.getStationList(this)
        }
    }

    override fun onStationList(response: Response<ResStationListModel>) {
        try {
            if (response.raw().code() == 200) {
                if (response.body() != null) {
                    // The list is replaced and not appended to, so a reload does not duplicate
                    // stations.
                    this.stationList = java.util.ArrayList()
                    this.stationList.addAll(response.body()!!.stations)
                    getLikedStationListCall()
                } else {
                    enableLoadingBar(this, false, "")
                    toast(this, response.message())
                }
            } else if (response.raw().code() == 400) {
                enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            } else if (response.raw().code() == 401) {
                // A 401 gets a new token, and its answer in onAuth calls getStationListCall again
                // unless is_for_first is set.
                refreshToken()
                toast(this, response.raw().message())
            } else if (response.raw().code() == 409) {
                enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            } else if (response.raw().code() == 500) {
                enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            } else {
                enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getLikedStationListCall() {
        if (!isConnectingToInternet(this)) {
            startActivity(Intent(this, NoConnectionActivity::class.java).putExtra("to_activity", "main_activity"))
            leftToRightAnim(this)
            finish()
        } else {
            stationPresenter.getLikesStationList(this)
        }
    }

    /**
     * Merges the station and liked lists: for stations A, B and C with B liked,
     * BoolListTotalStation becomes A and C, BoolListLiked becomes B (liked), and the combined list
     * is B, A, C.
     */
    override fun onLikeListStation(response: Response<LikesListModel>) {
        try {
            if (response.raw().code() == 200) {
                // These lists are built fresh on each call, so likes from an earlier load do not
                // remain.
                BoolListLiked = java.util.ArrayList()
                BoolListTotalStation = java.util.ArrayList()
                likedStationList = java.util.ArrayList()
                // The liked list must come after onStationList has filled stationList, which the
                // request chain ensures.
                likedStationList.addAll(response.body()!!.likes)
                for (z in stationList.indices) {
                    val stationsModel = StationsModel(
                        stationList[z].station.cdnImagePath,
                        stationList[z].station.name,
                        stationList[z].station.id,
                        stationList[z].station.weight,
                        false
                    )
                    BoolListTotalStation.add(stationsModel)
                }
                for (z in likedStationList.indices) {
                    val stationsModel = StationsModel(
                        likedStationList[z].like.station.cdnImagePath,
                        likedStationList[z].like.station.name,
                        likedStationList[z].like.station.id,
                        likedStationList[z].like.station.weight,
                        true
                    )
                    BoolListLiked.add(stationsModel)
                }
                // Each liked station is removed from the unliked list by value; the outer loop
                // repeats the same removals once for every station.
                for (z in stationList.indices) {
                    for (x in likedStationList.indices) {
                        val stationsModel = StationsModel(
                            likedStationList[x].like.station.cdnImagePath,
                            likedStationList[x].like.station.name,
                            likedStationList[x].like.station.id,
                            likedStationList[x].like.station.weight,
                            false
                        )
                        BoolListTotalStation.remove(stationsModel)
                    }
                }
                // A LinkedHashSet keeps insertion order, so liked stations come first, and any
                // unliked copy that equals a liked one is dropped.
                val hs: MutableSet<StationsModel> = LinkedHashSet(BoolListLiked)
                hs.addAll(BoolListTotalStation)
                val newList: ArrayList<StationsModel> = ArrayList(hs)
                CombineListTotalStation = ArrayList()
                CombineListTotalStation = newList
                getBlockedStationCall()
            } else if (response.raw().code() == 400) {
                enableLoadingBar(this, false, "")
                showDialogError(this, resources.getString(R.string.incorrect_error))
            } else if (response.raw().code() == 401) {
                enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            } else if (response.raw().code() == 409) {
                enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            } else if (response.raw().code() == 500) {
                enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            } else {
                enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getBlockedStationCall() {
        if (!isConnectingToInternet(this)) {
            startActivity(Intent(this, NoConnectionActivity::class.java).putExtra("to_activity", "main_activity"))
            leftToRightAnim(this)
            finish()
        } else {
            stationPresenter.getBlockedStationList(this)
        }
    }

    override fun onBlockListStation(response: Response<ResBlockListModel>) {
        try {
            // Blocked stations are removed from the merged list and the adapter is refilled; the
            // loading bar is not touched in any branch of this handler.
            if (response.raw().code() == 200) {
                if (response.body() != null) {
                    this.blockedStationList = java.util.ArrayList()
                    this.blockedStationList.addAll(response.body()!!.blocks)
                    for (z in CombineListTotalStation.indices) {
                        for (x in blockedStationList.indices) {
                            // A blocked station is removed once in its unliked form and once in
                            // its liked form, so it is dropped whether or not it was liked.
                            val stationsModel = StationsModel(
                                blockedStationList[x].block.station.cdnImagePath,
                                blockedStationList[x].block.station.name,
                                blockedStationList[x].block.station.id,
                                blockedStationList[x].block.station.weight,
                                false
                            )
                            CombineListTotalStation.remove(stationsModel)
                            val stationsModel2 = StationsModel(
                                blockedStationList[x].block.station.cdnImagePath,
                                blockedStationList[x].block.station.name,
                                blockedStationList[x].block.station.id,
                                blockedStationList[x].block.station.weight,
                                true
                            )
                            CombineListTotalStation.remove(stationsModel2)
                        }
                    }
                    // The adapter is cleared and refilled in merged order, with liked stations
                    // first.
                    stationsAdapter.clear()
                    for (i in CombineListTotalStation.indices) {
                        stationsAdapter.add(CombineListTotalStation[i])
                    }
                    stationsAdapter.notifyDataSetChanged()
                    // The weights are collected and sorted in ascending order: weights 30, 10 and
                    // 20 become [10, 20, 30]; the like click handler passes this list to the
                    // adapter.
                    weightList = ArrayList()
                    for (j in CombineListTotalStation.indices) {
                        weightList!!.add(CombineListTotalStation[j].weight)
                    }
                    Collections.sort(weightList)
                    Log.d("sorted_weight_list", weightList.toString())

                } else {
                    toast(this, response.message())
                }
            } else if (response.raw().code() == 400) {
                toast(this, response.raw().message())
            } else if (response.raw().code() == 401) {
                toast(this, response.raw().message())
            } else if (response.raw().code() == 409) {
                toast(this, response.raw().message())
            } else if (response.raw().code() == 500) {
                toast(this, response.raw().message())
            } else {
                toast(this, response.raw().message())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLikeStation(response: Response<ResLikeStationModel>) {
        try {
            // A like succeeds with 201 and a dislike with 202; the adapter was already changed in
            // the click listener, and the error branches below only report the failure without
            // undoing it.
            if (response.raw().code() == 201) {
                // Success needs no further handling
            } else if (response.raw().code() == 400) {
                enableLoadingBar(this, false, "")
                showDialogError(this, resources.getString(R.string.incorrect_error))
            } else if (response.raw().code() == 401) {
                enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            } else if (response.raw().code() == 409) {
                enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            } else if (response.raw().code() == 500) {
                enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            } else {
                enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDislikeStation(response: Response<ResDisLikeStationModel>) {
        try {
            if (response.raw().code() == 202) {
                // Success needs no further handling
            } else if (response.raw().code() == 400) {
                enableLoadingBar(this, false, "")
                showDialogError(this, resources.getString(R.string.incorrect_error))
            } else if (response.raw().code() == 401) {
                enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            } else if (response.raw().code() == 409) {
                enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            } else if (response.raw().code() == 500) {
                enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            } else {
                enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupBillingClient() {
        // enablePendingPurchases is required by the billing library before build; this activity is
        // the purchase listener.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build()
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only an OK connection reads the purchase history; every other result goes on as
                // a user with no purchase.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    println("BILLING | startConnection | RESULT OK")
                    getHistory()
                } else if (billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                    checkTrialUserValid(false)
                } else {
                    checkTrialUserValid(false)
                    println("BILLING | startConnection | RESULT: " + billingResult.responseCode)
                }
            }

            // A lost connection is not retried, so the client stays disconnected until this screen
            // is created again.
            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /**
     * queryPurchases returns the cached subscription purchases right away; a history query then
     * confirms them before the account check runs as a purchase.
     */
    private fun getHistory() {

        if (billingClient!!.queryPurchases(BillingClient.SkuType.SUBS).purchasesList != null &&
            billingClient!!.queryPurchases(BillingClient.SkuType.SUBS).purchasesList.size > 0
        ) {
            // One history query starts per cached purchase, and each successful one calls
            // checkTrialUserValid(true); with two purchases the account check can run twice.
            for (purchase in billingClient!!.queryPurchases(BillingClient.SkuType.SUBS).purchasesList) {
                billingClient!!.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS)
                { billingResult: BillingResult, list: List<PurchaseHistoryRecord>? ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
                        && list != null
                    ) {
                        // Product id and token always come from the first cached purchase,
                        // whichever history query answers.
                        this.is_purchased = true
                        this.purchased_product_id =
                            billingClient!!.queryPurchases(BillingClient.SkuType.SUBS).purchasesList[0].sku
                        this.purchased_product_token =
                            billingClient!!.queryPurchases(BillingClient.SkuType.SUBS).purchasesList[0].purchaseToken
                        setPrefIsSubscribed(this, true)
                        checkTrialUserValid(true)
                        println("Purchased List " + billingClient!!.queryPurchases(BillingClient.SkuType.SUBS).purchasesList)
                    } else {
                        println("No purchase list: " + billingResult.responseCode)
                    }
                }
            }
        } else {
            // With no cached subscription the user is marked as not subscribed and the trial check
            // runs.
            setPrefIsSubscribed(this, false)
            this.is_purchased = false
            checkTrialUserValid(false)
            println("No purchase list available")
        }
    }

    /**
     * Only logs the result code; purchases reported here are not handled in this class.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        println("onPurchasesUpdated: ${billingResult.responseCode}")

    }
    /**
     * Gives the presenters this activity as their context.
     */
    override fun getContext(): Context {
        return this
    }

    override fun onDestroy() {
        // Clears the current station so the next start shows no now-playing bar, then unbinds the
        // radio before the activity is torn down.
        setCurrentStation(this, "")
        setCurrentStationName(this, "")
        radioManager.unbind()
        super.onDestroy()
    }

    override fun onBlockedStation(response: Response<ResStationBlockModel>) {

    }

    override fun onDeleteBlockStation(response: Response<ResDeleteBlockStation>) {

    }
}
