/*
 * Lets the user buy one of two subscription products through Google Play Billing and register the
 * purchase with the server, or restore an earlier one. On creation the activity connects a
 * BillingClient, fetches details for both SKUs and puts their prices on the monthly and yearly
 * buttons, which launch the purchase flow. A finished purchase arrives in onPurchasesUpdated,
 * which calls getHistory and acknowledges the purchase. getHistory reads the owned subscriptions,
 * stores the first one's SKU and token in fields, and createSubscription sends them through
 * SubscriptionPresenter. The retrieve link first logs in through LoginPresenter, and users without
 * the subscriber role go through the same getHistory path in restore mode, with is_retrieve_subs
 * deciding which dialogs the server answer shows.
 */
package com.priritec.priritec.activities.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.vending.billing.IInAppBillingService
import com.priritec.priritec.R
import com.priritec.priritec.activities.BaseActivity
import com.priritec.priritec.activities.NoConnectionActivity
import com.priritec.priritec.databinding.ActivitySubscriptionBinding
import com.priritec.priritec.helper.NetworkAlertUtility
import com.priritec.priritec.models.login.ResLoginModel
import com.priritec.priritec.models.subscribe.createsubs.PluginData
import com.priritec.priritec.models.subscribe.createsubs.ReqCreateSubsModel
import com.priritec.priritec.models.subscribe.createsubs.ResCreateSubsModel
import com.priritec.priritec.models.token.TokenResponse
import com.priritec.priritec.preference.AppPreferenceManager
import com.priritec.priritec.presenter.LoginPresenter
import com.priritec.priritec.presenter.SubscriptionPresenter
import com.priritec.priritec.view.ILoginView
import com.priritec.priritec.view.ISubscriptionView
import com.google.android.material.button.MaterialButton

import retrofit2.Response

import unnamed.AppUtils

/**
 * Acts as its own listener for Play purchase updates, acknowledgements and consumes, and as the
 * view for both presenters, whose responses come back through onLogin and onCreateSubcription.
 */
class SubscriptionActivity : BaseActivity(), PurchasesUpdatedListener, ISubscriptionView, AcknowledgePurchaseResponseListener,
    ConsumeResponseListener, ILoginView {
    private var binding: ActivitySubscriptionBinding? = null
    var product_id1: String? = null
    var product_id2: String? = null
    /**
     * SKU of the first owned subscription, together with the token below. getHistory's history
     * callback writes both fields and createSubscription reads them, so they stay null until a
     * purchase query has run.
     */
    private var purchased_product_id: String? = null
    private var purchased_product_token: String? = null

    /**
     * Filled by initProductAdapter. While they are null the buttons' click handlers do nothing, so
     * a tap before the SKU query returns is ignored.
     */
    private var skuDetails1: SkuDetails? = null
    private var skuDetails2: SkuDetails? = null
    val acknowledgePurchaseResponseListener: AcknowledgePurchaseResponseListener? = null
    private var subscriptionPresenter: SubscriptionPresenter? = null
    private var loginPresenter: LoginPresenter? = null
    private var billingClient: BillingClient? = null
    /**
     * Subscription SKU IDs queried in onLoadProductsClicked. initProductAdapter maps the results
     * by position, sending index 0 to the monthly button and index 1 to the yearly one.
     */
    private val skuList = listOf("priritec.month.trial", "priritec.year.trial")
    var mService: IInAppBillingService? = null
    /**
     * Records whether the current server registration is a restore (true) or a fresh purchase
     * (false). createSubscription sets it before sending, and onCreateSubcription reads it with !!
     * to pick the dialog.
     */
    var is_retrieve_subs: Boolean? = false

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_subscription)
        (findViewById<AppCompatTextView>(R.id.toolbar_title)).text = getString(R.string.subscribe)

        // Both presenters get this activity as their view here, before any request can be made,
        // because their results are delivered to the callbacks on this class.
        subscriptionPresenter = SubscriptionPresenter()
        subscriptionPresenter!!.setView(this)


        loginPresenter = LoginPresenter()
        loginPresenter!!.setView(this)

        // Starts the billing connection at once; products are loaded asynchronously from its setup
        // callback.
        setupBillingClient()

        // The cancel and settings controls stay hidden unless the launching intent passes these
        // flags as true; a missing extra counts as false.
        if (intent.getBooleanExtra("show_cancel_button", false)) {
            (findViewById<RelativeLayout>(R.id.tvCancel)).visibility = View.VISIBLE
        }

        if (intent.getBooleanExtra("show_settings_button", false)) {
            (findViewById<RelativeLayout>(R.id.rlSettings)).visibility = View.VISIBLE
        }

        (findViewById<RelativeLayout>(R.id.rlSettings)).setOnClickListener {
            // Goes through the overridden onBackPressed below, so closing from settings plays the
            // slide transition.
            onBackPressed()
        }

        // Closes without the slide-out transition
        (findViewById<RelativeLayout>(R.id.tvCancel)).setOnClickListener {

            super.onBackPressed()
        }

        (findViewById<AppCompatTextView>(R.id.tv_retrieve)).setOnClickListener {
            // Restore path: the user's roles are checked on the server before any local purchase
            // is looked at.
            getUserCheck()
        }

        (findViewById<MaterialButton>(R.id.tv_monthly_subs)).setOnClickListener {

            // Launches the Play purchase flow for the monthly product; the result is delivered to
            // onPurchasesUpdated, not here.
            if (skuDetails1 != null) {
                val params: BillingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails1!!)
                    .build()

                billingClient!!.launchBillingFlow(this, params)
            }

        }

        (findViewById<MaterialButton>(R.id.tv_yearly_subs)).setOnClickListener {

            // Same flow for the yearly product, using the second SKU loaded.
            if (skuDetails2 != null) {
                val params: BillingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails2!!)
                    .build()

                billingClient!!.launchBillingFlow(this, params)
            }

        }

    }

    /**
     * Starts the restore by asking LoginPresenter for the current user. When offline, it opens
     * NoConnectionActivity tagged with this screen's name and finishes this one.
     */
    private fun getUserCheck() {
        if (NetworkAlertUtility.isConnectingToInternet(this)) {
            loginPresenter!!.getLogin(this, false)
        } else {
            startActivity(
                Intent(
                    this,
                    NoConnectionActivity::class.java
                ).putExtra("to_activity", "subscribe_activity")
            )
            AppUtils.leftToRightAnim(this)
            finish()
        }
    }

    /**
     * Handles the login result of the restore check. On 200 with a body, a user whose roles
     * contain ROLE_RADIO_SUBSCRIBER gets the restore success dialog at once; any other user goes
     * to getHistory(true) to look for a Play purchase to register. Every other status code hides
     * the loading bar and toasts the HTTP message. Exceptions are only printed.
     */
    override fun onLogin(response: Response<ResLoginModel>, is_purchased: Boolean) {
        try {
            if (response.raw().code() == 200) {
                super.enableLoadingBar(this, false, "")

                if (response.body() != null) {
                    val user = response.body()!!.user
                    if (user.roles.contains("ROLE_RADIO_SUBSCRIBER")) {
                        RestoreSuccessDialog(this)
                    } else {
                        getHistory(true)
                    }
                } else {
                    super.enableLoadingBar(this, false, "")
                    toast(this, response.message())
                }
            } else if (response.raw().code() == 400) {
                super.enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            } else if (response.raw().code() == 401) {
                super.enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            } else if (response.raw().code() == 409) {
                super.enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            } else if (response.raw().code() == 500) {
                super.enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            } else {
                super.enableLoadingBar(this, false, "")
                toast(this, response.raw().message())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Builds the client with this activity as the PurchasesUpdatedListener and with pending
     * purchases enabled, then connects. Setup reporting OK triggers the product query, and
     * BILLING_UNAVAILABLE shows the account dialog. Other codes and disconnects do nothing, so no
     * reconnect is attempted here.
     */
    private fun setupBillingClient() {
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()



        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val billingResponseCode = billingResult.responseCode
                if (billingResponseCode == BillingClient.BillingResponseCode.OK) {

                    onLoadProductsClicked()
                } else if (billingResponseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                    GoogleAccountUnavailableDialog(this@SubscriptionActivity)
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })



    }

    /**
     * Asks Play for the details of both subscription SKUs. The query runs only when the client is
     * ready. An OK result is passed straight to initProductAdapter, while failures and a client
     * that is not ready are only printed.
     */
    fun onLoadProductsClicked() {
        if (billingClient!!.isReady) {
            val params = SkuDetailsParams
                .newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.SUBS)
                .build()
            billingClient!!.querySkuDetailsAsync(
                params
            ) { result, skuDetailsList ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    System.out.println("querySkuDetailsAsync, responseCode:" + result.responseCode)
                    initProductAdapter(skuDetailsList)

                } else {
                    System.out.println("Can't querySkuDetailsAsync, responseCode: " + result.responseCode)
                }


            }
        } else {
            println("Billing Client not ready")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initProductAdapter(skuDetailsList: List<SkuDetails>) {
        product_id1 = skuDetailsList[0].sku
        product_id2 = skuDetailsList[1].sku

        skuDetails1 = skuDetailsList[0]
        skuDetails2 = skuDetailsList[1]

        (findViewById<MaterialButton>(R.id.tv_monthly_subs)).text =
            skuDetailsList[0].price + " per Month"
        (findViewById<MaterialButton>(R.id.tv_yearly_subs)).text =
            skuDetailsList[1].price + " per Year"


    }


    /**
     * Sends the stored SKU and token to the server under the plugin name googlestore. The restore
     * flag is recorded first so that onCreateSubcription can tell the two flows apart. When
     * offline, it opens NoConnectionActivity but, unlike getUserCheck, keeps this activity open.
     */
    private fun createSubscription(is_retrieve_subs: Boolean) {
        this.is_retrieve_subs = is_retrieve_subs
        if (NetworkAlertUtility.isConnectingToInternet(this)) {
            val reqCreateSubsModel = ReqCreateSubsModel()
            val pluginData = PluginData()

            pluginData.setSubscription_id(purchased_product_id)
            pluginData.setToken(purchased_product_token)
            reqCreateSubsModel.setPlugin_name("googlestore")
            reqCreateSubsModel.setPlugin_data(pluginData)

            subscriptionPresenter!!.createSubscription(this, reqCreateSubsModel)


        } else {
            startActivity(
                Intent(
                    this,
                    NoConnectionActivity::class.java
                ).putExtra("to_activity", "subscribe_activity")
            )
            AppUtils.leftToRightAnim(this)
        }
    }

    /**
     * Handles the server's answer to the registration. 201 or 202 with a body clears the local
     * expired flag and shows the purchase success dialog, or the restore success dialog when
     * is_retrieve_subs is true. 201 or 202 without a body only toasts the message. Every other
     * status, whether 403, 404, 409 or anything else, shows the purchase error or the restore
     * failure dialog, chosen by the same flag.
     */
    override fun onCreateSubcription(response: Response<ResCreateSubsModel>) {
        try {
            if ((response.raw().code() == 201) || (response.raw().code() == 202)) {
                if (response.body() != null) {
                    try {
                        // Marks the subscription active locally before the dialog is shown.
                        AppPreferenceManager.setPrefIsExpired(this, false)
                        if (!is_retrieve_subs!!) {
                            showSuccessSubscribeRefreshDialog(
                                this,
                                resources.getString(R.string.dialog_success_subscribe_title),
                                resources.getString(R.string.dialog_success_subscribtion_message)
                            )
                        } else {
                            RestoreSuccessRefreshDialog(this)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    toast(this, response.message())
                }
            } else if (response.raw().code() == 403) {
                if (!is_retrieve_subs!!) {
                    PurchaseErrorDialog(this)
                } else {
                    RestoreFailureDialog(this)
                }
            } else if (response.raw().code() == 404) {
                if (!is_retrieve_subs!!) {
                    PurchaseErrorDialog(this)
                } else {
                    RestoreFailureDialog(this)
                }
            } else if (response.raw().code() == 409) {
                if (!is_retrieve_subs!!) {
                    PurchaseErrorDialog(this)
                } else {
                    RestoreFailureDialog(this)
                }
            } else {
                if (!is_retrieve_subs!!) {
                    PurchaseErrorDialog(this)
                } else {
                    RestoreFailureDialog(this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Finds owned subscriptions in Play's purchase cache and registers one with the server. A null
     * or empty list shows the restore failure dialog only in restore mode; after a new purchase it
     * stays silent. One history query is started per owned purchase, and each OK callback with a
     * non-null list sends the server request again, every time with the first cached purchase's
     * SKU and token.
     */
    private fun getHistory(is_retrieve_subs: Boolean) {
        if (this.billingClient!!.queryPurchases(BillingClient.SkuType.SUBS).purchasesList != null) {

            // Is there any purchased subscription
            if (this.billingClient!!.queryPurchases(BillingClient.SkuType.SUBS).purchasesList!!.size > 0) {

                this.billingClient!!.queryPurchases(BillingClient.SkuType.SUBS).purchasesList!!.forEach {

                    billingClient!!.queryPurchaseHistoryAsync(
                        BillingClient.SkuType.SUBS
                    ) { billingResult, list ->

                        // Register the first owned subscription with the server
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
                            && list != null
                        ) {

                            // The SKU and token are taken from the cached purchase list, not from
                            // the history list passed to this callback; createSubscription then
                            // reads them from the fields.
                            purchased_product_id = this.billingClient!!.queryPurchases(
                                BillingClient.SkuType.SUBS
                            ).purchasesList!![0].sku

                            purchased_product_token = this.billingClient!!.queryPurchases(
                                BillingClient.SkuType.SUBS
                            ).purchasesList!![0].purchaseToken



                            createSubscription(is_retrieve_subs)
                            println(
                                "onPurchased List " +
                                        "${this.billingClient!!.queryPurchases(BillingClient.SkuType.SUBS).purchasesList}"
                            )


                        }
                    }
                }


            } else {
                if (is_retrieve_subs) {
                    RestoreFailureDialog(this)
                }

            }

        } else {
            if (is_retrieve_subs) {
                RestoreFailureDialog(this)
            }

        }
    }

    /**
     * Play reports a finished purchase flow here. Only an OK code with a non-null list passes the
     * outer check, and any other code, including a cancelled flow, leaves without action. With the
     * code already OK, control reaches the else branch, which registers the purchase through
     * getHistory(false) and acknowledges the first purchase if it is not yet acknowledged.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        when {
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {

                when {
                    billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
                        setupBillingClient()
                    }
                    billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {

                    }
                    else -> {
                        getHistory(false)
                        // Play refunds subscription purchases that stay unacknowledged, so the
                        // first purchase is acknowledged here. The result is delivered to
                        // onAcknowledgePurchaseResponse, because this activity is passed as the
                        // listener.
                        if (!purchases[0].isAcknowledged) {
                            // Acknowledge the new purchase

                            val params = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchases[0].purchaseToken)
                                .setDeveloperPayload(purchases[0].developerPayload)
                                .build()
                            billingClient!!.acknowledgePurchase(
                                params, this
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives the acknowledgement result and only logs its response code; a failed
     * acknowledgement is not retried.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        Log.d(
            "Acknoledged_ok",
            billingResult.responseCode.toString()
        )
    }

    // Consumes the first purchase so that it can be bought again
    private fun allowMultiplePurchases(purchases: MutableList<Purchase>?) {
        var purchaseItem: Purchase? = null
        if (purchases != null) {
            purchaseItem = purchases.first()
        }
        if (purchaseItem != null) {
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseItem.purchaseToken)
                .setDeveloperPayload(purchaseItem.developerPayload)
                .build()
            billingClient!!.consumeAsync(consumeParams, this)
        }

    }

    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        Log.d("Consumed_ok", billingResult.toString())
    }

    /**
     * Adds the slide-out animation to every back navigation that goes through this override,
     * including the settings button.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_left_in_exit, R.anim.slide_left_out_exit)
    }

    /**
     * Gives the presenters this activity as their Context.
     */
    override fun getContext(): Context {
        return this
    }

    override fun onAuth(response: Response<TokenResponse>) {
    }

}
