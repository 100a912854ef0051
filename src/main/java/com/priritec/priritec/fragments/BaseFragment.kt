package com.priritec.priritec.fragments

import android.content.Context
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import cc.cloudist.acplibrary.ACProgressFlower

import com.priritec.priritec.R
import com.priritec.priritec.activities.BaseActivity

/**
 * Shared loading bar, toast and error dialog of the login and register screens; its
 * enableLoadingBar and onError serve as their IView implementations.
 */
open class BaseFragment : Fragment() {

    private var progressDialog: ACProgressFlower? = null

    /**
     * Shows one loading dialog while enabled and dismisses it on false. The message is not shown.
     */
    fun enableLoadingBar(context: Context?, enable: Boolean, message: String) {
        // Keeps whatever loadingBar returns, so the next call hands it back to show or dismiss.
        progressDialog = BaseActivity.loadingBar(progressDialog, context, enable)
    }

    fun onError(reason: String?) {
        // Hides the loading bar first; the toast shows a fixed string and ignores reason.
        enableLoadingBar(activity, false, "")
        activity?.let { Toast.makeText(it, R.string.incorrect_error, Toast.LENGTH_SHORT).show() }
    }

    fun toast(message: String?) {
        activity?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    fun showDialogError(context: Context?, message: String) {
        // A null context, as from a detached fragment, shows nothing.
        if (context == null) return
        AlertDialog.Builder(context)
            .setTitle(R.string.dialog_error_title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
