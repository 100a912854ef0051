/*
 * Shows a random multiplication and checks the typed reply when Continue is pressed. A wrong or
 * unreadable reply brings an error and a new question. A right reply clears the limit flag and
 * counter for the timeup_activity tag. It then opens the tagged screen when online, or
 * NoConnectionActivity carrying the same tag when not, and closes. The fields answer and
 * toActivity carry state from onCreate through newQuestion to checkAnswer.
 */
package com.priritec.priritec.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import com.priritec.priritec.R
import com.priritec.priritec.activities.settings.SettingsActivity
import com.priritec.priritec.activities.settings.SubscriptionActivity
import com.priritec.priritec.helper.NetworkAlertUtility
import com.priritec.priritec.preference.AppPreferenceManager
import kotlin.random.Random

/**
 * Parental gate in front of settings, subscribing and the time-limit reset: a grown-up must answer
 * a multiplication; the "to_activity" tag names the screen opened after a right answer.
 */
class AdultsOnlyActivity : BaseActivity() {
    /**
     * Stays empty when the extra is missing; with an empty or unknown tag, a right answer just
     * closes the gate.
     */
    private var toActivity = ""
    private var answer = 0
    private lateinit var tvQuestion: AppCompatTextView
    private lateinit var edtAnswer: AppCompatEditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_adults_only)
        toActivity = intent.getStringExtra("to_activity") ?: ""

        findViewById<AppCompatTextView>(R.id.toolbar_title).text = getString(R.string.adults_only)
        val back = findViewById<RelativeLayout>(R.id.rlSettings)
        back.visibility = View.VISIBLE
        back.setOnClickListener {
            onBackPressed()
        }
        tvQuestion = findViewById(R.id.tv_question)
        edtAnswer = findViewById(R.id.edt_answer)
        findViewById<MaterialButton>(R.id.btn_continue).setOnClickListener {
            checkAnswer()
        }
        // Runs after both views are looked up, since newQuestion writes to them.
        newQuestion()
    }

    /** Two random factors from 2 to 9; the answer field is emptied. */
    private fun newQuestion() {
        // The upper bound is exclusive; for 7 and 8 the stored answer is 56, so answers run from 4
        // to 81.
        val first = Random.nextInt(2, 10)
        val second = Random.nextInt(2, 10)
        answer = first * second
        tvQuestion.text = getString(R.string.adults_only_question, first, second)
        edtAnswer.setText("")
    }

    private fun checkAnswer() {
        // The text is trimmed, so " 56 " reads as 56; empty or non-numeric text gives null, which
        // never equals answer and counts as wrong.
        val given = edtAnswer.text.toString().trim().toIntOrNull()
        if (given != answer) {
            showDialogError(this, getString(R.string.adults_only_wrong_answer))
            newQuestion()
            return
        }
        // The reset comes before the network check, so it holds even when the device is offline.
        if (toActivity == "timeup_activity") {
            AppPreferenceManager.setLimitUp(this, "0")
            AppPreferenceManager.setTimeLimitCounter(this, 0)
        }
        if (NetworkAlertUtility.isConnectingToInternet(this)) {
            // Same tags and targets as NoConnectionActivity's retry.
            when (toActivity) {
                "settings_activity" -> startActivity(Intent(this, SettingsActivity::class.java))
                "subscribe_activity" -> startActivity(
                    Intent(this, SubscriptionActivity::class.java).putExtra("show_cancel_button", true)
                )
                "timeup_activity" -> {
                    startActivity(Intent(this, MainActivity::class.java))
                    // Also finishes the activities beneath this one in the task, so Back does not
                    // return to them.
                    finishAffinity()
                }
            }
        } else {
            startActivity(Intent(this, NoConnectionActivity::class.java).putExtra("to_activity", toActivity))
        }
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_left_in_exit, R.anim.slide_left_out_exit)
    }
}
