/*
 * Formats today's date and clears stored app preferences by delegating to AppPreferenceManager.
 */
package com.priritec.priritec.extras

import android.content.Context
import com.priritec.priritec.preference.AppPreferenceManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Utils {

    /**
     * Today as yyyy-MM-dd, the form stored with AppPreferenceManager.setPrefLastDate.
     */
    fun getCurrentDate(): String {
        // Locale.US keeps the digits ASCII on any device; the date follows the default time zone.
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
    }

    fun clearPreference(context: Context?) {
        AppPreferenceManager.clearAll(context)
    }
}
