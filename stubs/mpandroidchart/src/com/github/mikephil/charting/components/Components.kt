// Stand-in for MPAndroidChart's chart components (description, legend, axes): plain holders of their settings.
package com.github.mikephil.charting.components

import com.github.mikephil.charting.formatter.ValueFormatter

open class ComponentBase {
    var isEnabled = true
    var textSize = 10f
}

class Description : ComponentBase()

class Legend : ComponentBase()

open class AxisBase : ComponentBase() {
    var granularity = 1f
    var axisMinimum = 0f
    var labelCount = 6
    var valueFormatter: ValueFormatter? = null
    var isDrawGridLinesEnabled = true
        private set

    fun setDrawGridLines(enabled: Boolean) { isDrawGridLinesEnabled = enabled }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { BOTTOM }

    /**
     * Null by default, unlike MPAndroidChart, where the x axis starts at TOP.
     */
    var position: XAxisPosition? = null
}

class YAxis : AxisBase()
