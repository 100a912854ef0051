/*
 * Displays the privacy policy page in a WebView when online. When offline it hands off to
 * NoConnectionActivity with the "privacy_activity" key, so a later retry reopens this screen.
 * Back, whether from the system or from the rlSettings bar, exits with a slide-left animation.
 */
package com.priritec.priritec.activities.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.priritec.priritec.R
import com.priritec.priritec.activities.NoConnectionActivity
import com.priritec.priritec.helper.NetworkAlertUtility

import kotlinx.android.synthetic.main.activity_privacy_policy.*

import unnamed.AppUtils

class PrivacyPolicyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        toolbar_title.text = getString(R.string.privacy_policy)
        callPrivacyPolicy()

        rlSettings.visibility = View.VISIBLE

        rlSettings.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })
    }

    /**
     * Checks the connection once, at creation. If offline, it starts the no-connection screen and
     * finishes itself, so this activity is created again rather than resumed once the connection
     * returns.
     */
    private fun callPrivacyPolicy() {
        if (NetworkAlertUtility.isConnectingToInternet(this@PrivacyPolicyActivity)) {
            // The client is set before loadUrl, so its link handling applies from the first page
            // load.
            webView_privacy.webViewClient = CustomWebViewClient()
            val webSettings = webView_privacy.settings
            webSettings.javaScriptEnabled = true
            webSettings.displayZoomControls = true
            webView_privacy.loadUrl("https://juicebar.example/privacy/")
        } else {
            startActivity(
                Intent(
                    this@PrivacyPolicyActivity,
                    NoConnectionActivity::class.java
                ).putExtra("to_activity", "privacy_activity")
            )
            AppUtils.leftToRightAnim(this@PrivacyPolicyActivity)
            finish()
        }
    }

    // Blocks navigation away from the loaded policy page
    private inner class CustomWebViewClient : WebViewClient() {
        /**
         * Returning true tells the WebView the app has handled the URL, so followed links are not
         * loaded and the policy page stays on screen.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return true
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_left_in_exit, R.anim.slide_left_out_exit)
    }
}
