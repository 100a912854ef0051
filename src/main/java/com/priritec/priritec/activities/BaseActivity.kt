package com.priritec.priritec.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import cc.cloudist.acplibrary.ACProgressFlower

import com.priritec.priritec.R
import com.priritec.priritec.extras.Utils
import com.priritec.priritec.preference.AppPreferenceManager

/**
 * Shared loading bar, toasts and dialogs of the app's activities. Its enableLoadingBar and onError
 * serve as the IView implementations of the subclasses that are views.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Owned by enableLoadingBar through loadingBar; null while no dialog is kept.
     */
    private var progressDialog: ACProgressFlower? = null

    /**
     * Shows one loading dialog while enabled (a second call keeps the first one) and dismisses it
     * on false. The message is not shown.
     */
    fun enableLoadingBar(context: Context?, enable: Boolean, message: String) {
        // A null context falls back to this activity.
        progressDialog = loadingBar(progressDialog, context ?: this, enable)
    }

    fun onError(reason: String?) {
        // The loading bar is hidden first. The reason is ignored, and the toast always shows the
        // generic incorrect_error text.
        enableLoadingBar(this, false, "")
        toast(this, getString(R.string.incorrect_error))
    }

    fun toast(context: Context, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun showDialogError(context: Context, message: String) {
        showDialog(context, context.getString(R.string.dialog_error_title), message)
    }

    fun showTrialExpiredDialogMain(context: Context, title: String, message: String) {
        showDialog(context, title, message)
    }

    /**
     * Also stores today's date, so the trial dialog shows at most once a day.
     */
    fun showStartTrialDialogSignUp(context: Context, title: String, message: String) {
        // The date is stored before the dialog appears, so it counts even if the dialog is never
        // confirmed.
        AppPreferenceManager.setPrefLastDate(context, Utils.getCurrentDate())
        showDialog(context, title, message)
    }

    fun showSuccessSubscribeDialog(context: Context, title: String, message: String) {
        showDialog(context, title, message)
    }

    fun showSuccessSubscribeRefreshDialog(context: Context, title: String, message: String) {
        showDialog(context, title, message, true)
    }

    fun showTrialExpiredDialogNowPlay(context: Context, title: String, message: String) {
        showDialog(context, title, message)
    }

    fun skipSongLimitDialog(context: Context, message: String) {
        showDialog(context, context.getString(R.string.dialog_skip_limit_title), message)
    }

    fun PurchaseErrorDialog(context: Context) {
        showDialog(context, context.getString(R.string.dialog_purchase_error_title),
            context.getString(R.string.dialog_purchase_error_message))
    }

    fun PurchaseDefferedDialog(context: Context) {
        showDialog(context, context.getString(R.string.dialog_purchase_deferred_title),
            context.getString(R.string.dialog_purchase_deferred_message))
    }

    fun RestoreSuccessDialog(context: Context) {
        showDialog(context, context.getString(R.string.dialog_restore_success_title),
            context.getString(R.string.dialog_restore_success_message))
    }

    fun RestoreSuccessRefreshDialog(context: Context) {
        showDialog(context, context.getString(R.string.dialog_restore_success_title),
            context.getString(R.string.dialog_restore_success_message), true)
    }

    fun RestoreFailureDialog(context: Context) {
        showDialog(context, context.getString(R.string.dialog_restore_failure_title),
            context.getString(R.string.dialog_restore_failure_message))
    }

    fun GoogleAccountUnavailableDialog(context: Context) {
        showDialog(context, context.getString(R.string.dialog_account_unavailable_title),
            context.getString(R.string.dialog_account_unavailable_message))
    }

    companion object {
        /** The loading dialog to keep: the shown one, a new one shown when enabled, none when not. */
        fun loadingBar(shown: ACProgressFlower?, context: Context?, enable: Boolean): ACProgressFlower? {
            // Disabling always drops the reference, even when no dialog was showing.
            if (!enable) {
                shown?.dismiss()
                return null
            }
            // A showing dialog is reused, so repeated enables never stack dialogs, and a dismissed
            // one is replaced. With no context nothing can be built, so the old value, possibly
            // null, is returned.
            if (shown?.isShowing == true || context == null) {
                return shown
            }
            val progressDialog = ACProgressFlower.Builder(context)
                .direction(100)
                .themeColor(Color.WHITE)
                .build()
            progressDialog.show()
            return progressDialog
        }
    }

    /**
     * With refresh, OK restarts the station list in a cleared task so it reloads the user's state.
     */
    private fun showDialog(context: Context, title: String, message: String, refresh: Boolean = false) {
        // The context has to be an activity, because an AlertDialog needs an activity window to
        // show.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                if (refresh) {
                    // NEW_TASK with CLEAR_TASK removes every activity of the old task, so back
                    // cannot return to the stale list.
                    startActivity(Intent(context, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                }
            }
            .show()
    }
}
