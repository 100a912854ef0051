/*
 * Builds the settings screen, choosing which rows to show from the registration and subscription
 * flags read through AppPreferenceManager. Each goTo method takes a View it never reads, the shape
 * a layout onClick handler needs, and starts one screen followed by AppUtils.leftToRightAnim. The
 * log-out row clears preferences and restarts MainActivity on the login fragment. The stations row
 * acts as a back button.
 */
package com.priritec.priritec.activities.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.priritec.priritec.R
import com.priritec.priritec.activities.MainActivity
import com.priritec.priritec.activities.NoConnectionActivity
import com.priritec.priritec.activities.TimeLimitUpActivity
import com.priritec.priritec.demo.LoadingActivity
import com.priritec.priritec.extras.Utils
import com.priritec.priritec.preference.AppPreferenceManager
import unnamed.AppUtils

class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        findViewById<AppCompatTextView>(R.id.toolbar_title).text =
            getString(R.string.settings)

        // init looks views up by id, so it has to run after setContentView has inflated the
        // layout.
        init()
        findViewById<RelativeLayout>(R.id.rlStations).setOnClickListener {
            onBackPressed()
        }
        findViewById<RelativeLayout>(R.id.tvLogOut).setOnClickListener {
            // Preferences are cleared before MainActivity starts, and that start passes the login
            // fragment name as an extra.
            Utils.clearPreference(this)
            startActivity(Intent(this, MainActivity::class.java).putExtra("fragment_name", "fragment_login"))
            AppUtils.leftToRightAnim(this)
            // finishAffinity closes this activity and every activity below it with the same
            // affinity, so back cannot return to a logged-in screen.
            finishAffinity()

        }

    }

    private fun init() {
        findViewById<RelativeLayout>(R.id.rlStations).visibility = View.VISIBLE
        // The rl_anim, rl_conn and rl_timeup rows and their dividers are hidden in both branches.
        // Registered users see only the log-out row among the account rows; others see the
        // create-account and login rows with their dividers instead.
        if (AppPreferenceManager.getPrefIsRegistered(this)) {
            findViewById<RelativeLayout>(R.id.tvLogOut).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.rl_anim).visibility = View.GONE
            findViewById<View>(R.id.view_anim).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.rl_conn).visibility = View.GONE
            findViewById<View>(R.id.view_conn).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_create_acc).visibility = View.GONE
            findViewById<View>(R.id.view_create_acc).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_login).visibility = View.GONE
            findViewById<View>(R.id.view_login).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.rl_timeup).visibility = View.GONE
            findViewById<View>(R.id.view_timeup).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.tvLogOut).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.rl_anim).visibility = View.GONE
            findViewById<View>(R.id.view_anim).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.rl_conn).visibility = View.GONE
            findViewById<View>(R.id.view_conn).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_create_acc).visibility = View.VISIBLE
            findViewById<View>(R.id.view_create_acc).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_login).visibility = View.VISIBLE
            findViewById<View>(R.id.view_login).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.rl_timeup).visibility = View.GONE
            findViewById<View>(R.id.view_timeup).visibility = View.GONE
        }

        // The subscription entry appears only while the subscribed flag is false.
        if (AppPreferenceManager.getPrefIsSubscribed(this)) {
            findViewById<RelativeLayout>(R.id.rl_subscription).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.rl_subscription).visibility = View.VISIBLE
        }
    }

    /**
     * Subscription, privacy policy and terms of use all receive show_settings_button=true. Those
     * screens read the extra, not this one.
     */
    fun goToSubscription(view: View) {
        startActivity(
            Intent(
                this,
                SubscriptionActivity::class.java
            ).putExtra("show_settings_button", true)
        )
        AppUtils.leftToRightAnim(this)
    }

    fun goToPrivacyPolicy(view: View) {
        startActivity(
            Intent(
                this,
                PrivacyPolicyActivity::class.java
            ).putExtra("show_settings_button", true)
        )
        AppUtils.leftToRightAnim(this)
    }

    fun goToTermsOfUse(view: View) {
        startActivity(
            Intent(
                this,
                TermsOfUseActivity::class.java
            ).putExtra("show_settings_button", true)
        )
        AppUtils.leftToRightAnim(this)
    }

    /**
     * Login and registration open the same LoginSignupActivity and differ only in the
     * fragment_name extra.
     */
    fun goToLogin(view: View) {
        startActivity(
            Intent(this, LoginSignupActivity::class.java).putExtra(
                "fragment_name",
                "fragment_login"
            )
        )
        AppUtils.leftToRightAnim(this)
    }

    fun goToRegistration(view: View) {
        startActivity(
            Intent(this, LoginSignupActivity::class.java).putExtra(
                "fragment_name",
                "fragment_register"
            )
        )
        AppUtils.leftToRightAnim(this)
    }

    /**
     * The remaining screens get a plain intent with no extras, so the target activities fall back
     * on their own defaults.
     */
    fun goToTimeLimitUpActivity(view: View) {
        startActivity(Intent(this, TimeLimitUpActivity::class.java))
        AppUtils.leftToRightAnim(this)
    }

    fun goToSetTimeLimit(view: View) {
        startActivity(Intent(this, TimeLimitActivity::class.java))
        AppUtils.leftToRightAnim(this)
    }

    fun goToStationFilters(view: View) {
        startActivity(Intent(this, StationFiltersActivity::class.java))
        AppUtils.leftToRightAnim(this)
    }

    fun goToNoConnection(view: View) {
        startActivity(Intent(this, NoConnectionActivity::class.java))
        AppUtils.leftToRightAnim(this)
    }

    fun goToLoadingScreen(view: View) {
        startActivity(Intent(this, LoadingActivity::class.java))
        AppUtils.leftToRightAnim(this)
    }
}
