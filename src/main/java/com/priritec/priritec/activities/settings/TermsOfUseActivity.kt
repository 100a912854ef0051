/*
 * Shows the terms of use in a WebView when the device is online at creation time. When it is
 * offline, it starts NoConnectionActivity tagged with to_activity=terms_activity and finishes
 * itself. The back row and the system back both go through onBackPressed, which adds a slide-out
 * animation. A custom WebViewClient keeps the WebView on the loaded page.
 */
package com.priritec.priritec.activities.settings

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.priritec.priritec.R
import com.priritec.priritec.activities.NoConnectionActivity
import com.priritec.priritec.helper.NetworkAlertUtility
import unnamed.AppUtils

class TermsOfUseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_of_use)
        findViewById<AppCompatTextView>(R.id.toolbar_title).text =
            getString(R.string.terms_of_use)
        // callTermsOfUse may call finish, but onCreate still goes on to wire the back row, because
        // finish does not stop the current method.
        callTermsOfUse()
        findViewById<RelativeLayout>(R.id.rlSettings).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rlSettings).setOnClickListener {
            onBackPressed()
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun callTermsOfUse() {
        // Connectivity is checked only once, here; losing the connection later does not redirect.
        if (NetworkAlertUtility.isConnectingToInternet(this)) {
            val webView = findViewById<WebView>(R.id.webView_terms)
            webView.webViewClient = CustomWebViewClient()
            val webSettings = webView.settings
            webSettings.javaScriptEnabled = true
            webSettings.displayZoomControls = true // shows on-screen zoom controls
            findViewById<WebView>(R.id.webView_terms).loadUrl("https://terms-page.example/terms/")
        } else {
            startActivity(
                Intent(this, NoConnectionActivity::class.java).putExtra(
                    "to_activity",
                    "terms_activity"
                )
            )
            AppUtils.leftToRightAnim(this)
            // Without finish, this empty screen would stay on the back stack under the
            // no-connection screen.
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The transition is overridden after super so the slide animation replaces the default
        // close animation.
        overridePendingTransition(R.anim.slide_left_in_exit, R.anim.slide_left_out_exit)
    }

    // returning true blocks navigation away from the loaded page
    private inner class CustomWebViewClient : WebViewClient() {
        /**
         * The url is ignored and true is returned for every link. The first page comes from
         * loadUrl, which does not pass through this method.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return true
        }
    }

}
