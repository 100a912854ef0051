/*
 * Shows an offline screen and, when the user taps retry while a connection is available, reopens
 * the screen named by the "to_activity" extra it was launched with. onCreate stores that key in
 * fromActivity, and onClick maps the key to a destination Intent, passing on extras where the
 * destination needs them. Every successful retry finishes this screen. The main-screen routes also
 * call finishAffinity to clear the screens below it.
 */
package com.priritec.priritec.activities

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.priritec.priritec.R
import com.priritec.priritec.activities.settings.LoginSignupActivity
import com.priritec.priritec.activities.settings.PrivacyPolicyActivity
import com.priritec.priritec.activities.settings.SettingsActivity
import com.priritec.priritec.activities.settings.StationFiltersActivity
import com.priritec.priritec.activities.settings.SubscriptionActivity
import com.priritec.priritec.activities.settings.TermsOfUseActivity
import com.priritec.priritec.helper.NetworkAlertUtility

class NoConnectionActivity : BaseActivity() {
    /**
     * Route key read from the launching Intent. It stays empty when the extra is absent, which
     * sends a retry to the fallback branch.
     */
    private var fromActivity = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_connection)
        if (intent.hasExtra("to_activity"))
            fromActivity = intent.getStringExtra("to_activity")
    }

    /**
     * Click handler dispatched by view id. Only btn_try_again has an effect, and while there is
     * still no connection the tap does nothing and the screen stays up.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.btn_try_again -> {
                if (NetworkAlertUtility.isConnectingToInternet(this)) {
                    // Keys are compared as exact strings. For example, "privacy_activity", sent by
                    // PrivacyPolicyActivity when it is offline, reopens that activity so it tries
                    // to load its page again.
                    if (fromActivity == "settings_activity") {
                        startActivity(
                            Intent(this, SettingsActivity::class.java)
                        )
                    } else if (fromActivity == "subscribe_activity") {
                        startActivity(
                            Intent(
                                this,
                                SubscriptionActivity::class.java
                            ).putExtra(
                                "show_cancel_button",
                                true
                            )
                        )
                    } else if (fromActivity == "timeup_activity") {
                        // The time-up route also opens MainActivity but, unlike the main_activity
                        // branch, does not clear the screens below.
                        startActivity(
                            Intent(
                                this,
                                MainActivity::class.java
                            )
                        )
                    } else if (fromActivity == "terms_activity") {
                        startActivity(
                            Intent(
                                this,
                                TermsOfUseActivity::class.java
                            )
                        )
                    } else if (fromActivity == "privacy_activity") {
                        startActivity(
                            Intent(
                                this,
                                PrivacyPolicyActivity::class.java
                            )
                        )
                    } else if (fromActivity == "station_filter") {
                        startActivity(
                            Intent(
                                this,
                                StationFiltersActivity::class.java
                            )
                        )
                    }else if (fromActivity == "fragment_login") {
                        // Both login routes reuse LoginSignupActivity and pass the key on as
                        // fragment_name, which selects the fragment that activity shows.
                        startActivity(
                            Intent(
                                this,
                                LoginSignupActivity::class.java
                            ).putExtra("fragment_name","fragment_login")
                        )
                    }else if (fromActivity == "fragment_register") {
                        startActivity(
                            Intent(
                                this,
                                LoginSignupActivity::class.java
                            ).putExtra("fragment_name","fragment_register")
                        )
                    } else if (fromActivity == "main_activity") {
                        startActivity(
                            Intent(
                                this,
                                MainActivity::class.java
                            )
                        )
                        // finishAffinity finishes this activity and the ones below it with the
                        // same affinity, so earlier screens are not left on the back stack.
                        finishAffinity()
                    } else if (fromActivity == "now_playing") {
                        // The station details come from this activity's own launching Intent, so
                        // the caller must supply station_name and station_id. A missing id arrives
                        // as 0.
                        val stationName = intent.getStringExtra("station_name")
                        val stationId = intent.getIntExtra("station_id", 0)
                        startActivity(
                            Intent(
                                this,
                                NowPlayingActivity::class.java
                            ).putExtra(
                                "station_name", stationName
                            ).putExtra("station_id", stationId)
                        )
                    } else {
                        // Any other key, including the empty default, falls back to MainActivity
                        // with the earlier screens cleared.
                        startActivity(
                            Intent(
                                this,
                                MainActivity::class.java
                            )
                        )
                        finishAffinity()
                    }
                    // This runs after every connected retry, including the finishAffinity
                    // branches, so this screen is not left behind the reopened one.
                    finish()
                }
            }
        }
    }
}
