/*
 * Sets slide animations for moving between activities, using the per-activity override call on
 * Android 14 and later and the older pending-transition call below that. checkVersion records in a
 * shared flag that the newer call was made. After that, applyTransition and finishWithTransition
 * do nothing, so checkVersion must run first for the flag to count.
 */
package com.example.techcar.utility.Transition

import android.app.Activity
import android.os.Build
import com.example.techcar.R

object TransitionUtils {

    /**
     * Set to 1 once any activity runs checkVersion on Android 14 or later, and never reset.
     */
    private var isMore = 0

    private val slideEnter = R.anim.slide_in_right
    private val slideExit = R.anim.slide_out_left

    fun checkVersion(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            isMore = 1
            activity.overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_OPEN,
                slideEnter,
                slideExit,
                0
            )
            activity.overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_CLOSE,
                R.anim.slide_in_left,
                R.anim.slide_out_right,
                0
            )

        }
    }

    fun applyTransition(activity: Activity, enterAnim: Int = slideEnter, exitAnim: Int = slideExit) {
        if (isMore != 1) {
            activity.overridePendingTransition(enterAnim, exitAnim)
        }
    }

    fun finishWithTransition(activity: Activity, enterAnim: Int = slideEnter, exitAnim: Int = slideExit) {
        if (isMore != 1) {
            activity.overridePendingTransition(
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
        }
    }

}
