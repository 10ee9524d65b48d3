// Stand-in for MPAndroidChart's BarChart: holds what it is given, draws nothing.
package com.github.mikephil.charting.charts

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData

class BarChart(context: Context, attrs: AttributeSet? = null) : Chart<BarData>(context, attrs) {
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    var isDrawGridBackgroundEnabled = false
        private set
    /**
     * Defaults to false here, unlike MPAndroidChart, which draws values above bars by default.
     */
    var isDrawValueAboveBarEnabled = false
        private set
    var isPinchZoomEnabled = false
        private set
    var isScaleEnabled = true
        private set

    fun setDrawGridBackground(enabled: Boolean) { isDrawGridBackgroundEnabled = enabled }
    fun setDrawValueAboveBar(enabled: Boolean) { isDrawValueAboveBarEnabled = enabled }
    fun setPinchZoom(enabled: Boolean) { isPinchZoomEnabled = enabled }
    fun setScaleEnabled(enabled: Boolean) { isScaleEnabled = enabled }
}
