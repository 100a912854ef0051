/*
 * Shows the time-limit screen. Its reset button restarts the flow at AdultsOnlyActivity with the
 * "timeup_activity" key, and Back exits with a slide-left animation.
 */
package com.priritec.priritec.activities

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.priritec.priritec.R

class TimeLimitUpActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_time_limit_up)
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.reset_button -> {
                startActivity(
                    Intent(this, AdultsOnlyActivity::class.java).putExtra(
                        "to_activity",
                        "timeup_activity"
                    )
                )
                // Clears this screen and those below it, so Back from AdultsOnlyActivity cannot
                // return here.
                finishAffinity()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_left_in_exit, R.anim.slide_left_out_exit)
    }
}
