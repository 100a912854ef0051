package com.priritec.priritec.demo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.priritec.priritec.R

/**
 * Screen opened from settings that only shows the loading indicator and the loading text.
 */
class LoadingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the layout is set; nothing here closes the screen or changes the indicator.
        setContentView(R.layout.activity_loading)
    }
}
