/*
 * Lets the user switch a daily usage limit on or off and pick its length in minutes on a seekbar.
 * Every value is stored through AppPreferenceManager, with the total kept in seconds. setDataToUI
 * reads the flag, the time used and the total back into the switch, label and seekbar. The save
 * button resets the limit to on, the counter to 0 and the total to 1200 seconds, then refreshes
 * the UI. Seekbar changes are written to preferences as they happen.
 */
package com.priritec.priritec.activities.settings

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingUtil
import com.priritec.priritec.R
import com.priritec.priritec.databinding.ActivityTimeLimitBinding
import com.priritec.priritec.preference.AppPreferenceManager
import com.google.android.material.button.MaterialButton

class TimeLimitActivity : AppCompatActivity(){

    private lateinit var binding: ActivityTimeLimitBinding
    private var REQUEST_CODE: Int = 123
    /**
     * Holds the latest seekbar progress in minutes, set by the progress listener.
     */
    private var TIMER_LIMIT: Int? = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_time_limit
        )

        findViewById<AppCompatTextView>(R.id.toolbar_title).text =
            getString(R.string.time_limit)
        findViewById<RelativeLayout>(R.id.rlSettings).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rlSettings).setOnClickListener {
            onBackPressed()
        }

        findViewById<MaterialButton>(R.id.btn_save).setOnClickListener {
            AppPreferenceManager.setTimeLimitOnOff(this,true)
            AppPreferenceManager.setTimeLimitCounter(this,0)
            // 1200 seconds is 20 minutes. The refresh that follows sets the seekbar to 20 and the
            // label to "20 minutes per day".
            AppPreferenceManager.setTotalTimeLimitInSeconds(this,1200)
            setDataToUI()
        }

        // Runs before the listeners are attached, so the first restore of the switch and seekbar
        // writes nothing back.
        setDataToUI()

        findViewById<SwitchCompat>(R.id.switch_limit).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                AppPreferenceManager.setTimeLimitOnOff(this,true)
                findViewById<AppCompatSeekBar>(R.id.seek_time_limit).isEnabled = true
            } else {
                // Switching off also resets the limit-up marker to the string "0", while switching
                // on leaves it unchanged.
                AppPreferenceManager.setLimitUp(this,"0")
                AppPreferenceManager.setTimeLimitOnOff(this,false)
                findViewById<AppCompatSeekBar>(R.id.seek_time_limit).isEnabled = false
            }
        }

        findViewById<AppCompatSeekBar>(R.id.seek_time_limit)?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Fires for programmatic changes too, since fromUser is not checked. A refresh after
            // save writes the same total back, for example progress 20 stores 1200 seconds.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Display the current progress of SeekBar
                TIMER_LIMIT = progress
                findViewById<AppCompatTextView>(R.id.btn_limit).text = "$progress minutes per day"
                // Minutes are stored as seconds, for example progress 45 stores 2700.
                AppPreferenceManager.setTotalTimeLimitInSeconds(this@TimeLimitActivity,(progress*60).toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_left_in_exit, R.anim.slide_left_out_exit)
    }

    private fun setDataToUI() {
        findViewById<SwitchCompat>(R.id.switch_limit).isChecked = AppPreferenceManager.getIsTimeLimitOnOff(this)
        val timeUsed =  AppPreferenceManager.getTimeLimit(this)
        // The stored time used is divided by 60 and passed as the format argument of the
        // time_used_today string.
        findViewById<AppCompatTextView>(R.id.tv_usage).text = getString(R.string.time_used_today, timeUsed / 60)
        // The stored total is turned back into minutes, for example 1200 becomes 20, which then
        // sets the seekbar progress and the label.
        val totalTimer = AppPreferenceManager.getTotalTimeLimitInSeconds(this) / 60
        findViewById<AppCompatSeekBar>(R.id.seek_time_limit).progress = totalTimer.toInt()
        findViewById<AppCompatTextView>(R.id.btn_limit).text = "$totalTimer minutes per day"

        // The seekbar is enabled only while the stored on/off flag is true, matching what the
        // switch listener does.
        findViewById<AppCompatSeekBar>(R.id.seek_time_limit).isEnabled = AppPreferenceManager.getIsTimeLimitOnOff(this)
    }

}
