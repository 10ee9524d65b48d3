// Stand-in for MPAndroidChart (served by no registry here): a plain View that holds the settings and data it is
// given and draws nothing. Only the members the app calls exist.
package com.github.mikephil.charting.charts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend

abstract class Chart<D>(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    val description = Description()
    val legend = Legend()
    var data: D? = null
    var noDataText = ""
        private set
    var animationMillis = 0
        private set

    fun setNoDataText(text: String) { noDataText = text }
    /**
     * Records the duration only; MPAndroidChart runs an animation.
     */
    fun animateY(durationMillis: Int) { animationMillis = durationMillis }
}
