/*
 * Static helpers that set activity transition animations; call them right after startActivity or
 * finish for the transition to apply.
 */
package unnamed

import android.app.Activity
import com.priritec.priritec.R

class AppUtils {
    companion object {
        fun leftToRightAnim(activity: Activity){
            activity.overridePendingTransition(R.anim.slide_left_in_enter, R.anim.slide_left_out_enter)
        }
        fun bottomToTopAnim(activity: Activity) {
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        }
    }
}
