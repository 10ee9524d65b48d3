// Stand-in for MPAndroidChart's value formatters: turn a chart value into its label.
package com.github.mikephil.charting.formatter

abstract class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()
}

class IndexAxisValueFormatter(private val labels: List<String>) : ValueFormatter() {
    /**
     * Truncates; MPAndroidChart rounds and blanks fractions.
     */
    override fun getFormattedValue(value: Float): String = labels.getOrElse(value.toInt()) { "" }
}
