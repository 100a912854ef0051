/*
 * Hosts either the login or the register fragment inside fragmentContainer, chosen by the
 * "fragment_name" extra. The rlSettings bar acts as a back button.
 */
package com.priritec.priritec.activities.settings

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.priritec.priritec.R
import com.priritec.priritec.fragments.LoginFragment
import com.priritec.priritec.fragments.RegisterFragment

import kotlinx.android.synthetic.main.activity_login_signup.*

class LoginSignupActivity : AppCompatActivity() {

    private lateinit var mTransaction: FragmentTransaction
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_signup)

        rlSettings.visibility = View.VISIBLE

        rlSettings.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })

        // equals on the nullable extra returns false when the extra is missing, so an absent or
        // unknown name leaves the container empty.
        if(intent.getStringExtra("fragment_name").equals("fragment_login")) {
            switchFragment(LoginFragment())
        }else if(intent.getStringExtra("fragment_name").equals("fragment_register")) {
            switchFragment(RegisterFragment())
        }
    }

    private fun switchFragment(fragment: Fragment) {

        // Each call starts a new transaction and replaces the container's content without adding
        // to the back stack. Back therefore leaves the activity instead of returning to an earlier
        // fragment.
        mTransaction = supportFragmentManager.beginTransaction()
        mTransaction.replace(R.id.fragmentContainer, fragment)
        mTransaction.commit()

    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_left_in_exit, R.anim.slide_left_out_exit)
    }
}
