/*
 * Shows an admin-only reporting screen that fills a pie chart, a bar chart and a list of rows with
 * case counts from ReportingViewModel. onCreate checks the role first, then styles both charts
 * once, attaches observers and only then asks the view model to load. Each observer turns
 * view-model rows into label and count pairs and passes them to an update method, which rebuilds
 * that chart's data or views. An empty emission is ignored, so whatever was shown before stays on
 * screen. Both charts take colors from one shared palette by position.
 */
package com.example.techcar.ui.Main.Reporting

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.example.techcar.R
import com.example.techcar.databinding.ActivityReportingBinding
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.utils.setProperInsets
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter

class ReportingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityReportingBinding
    private val viewModel: ReportingViewModel by viewModels()

    /**
     * Palette read by position: a data set with n entries gets the first n colors, and take caps
     * this at the ten listed here.
     */
    private val chartColors = listOf(
        Color.parseColor("#6096C6"),
        Color.parseColor("#94CBE2"),
        Color.parseColor("#4CAF50"),
        Color.parseColor("#FF9800"),
        Color.parseColor("#F44336"),
        Color.parseColor("#9C27B0"),
        Color.parseColor("#00BCD4"),
        Color.parseColor("#795548"),
        Color.parseColor("#607D8B"),
        Color.parseColor("#E91E63"),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReportingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.setProperInsets()

        // Runs before any setup, so a non-admin never attaches observers or starts a load; the
        // return is needed because finish() does not end onCreate.
        if (!TokenManager.isAdmin()) {
            Toast.makeText(this, getString(R.string.reporting_admin_only), Toast.LENGTH_LONG).show()
            finish()
            return
        }

        // Charts are styled and observers attached before loadReportData, so the first results
        // land on charts that are already set up.
        setupUI()
        setupObservers()
        viewModel.loadReportData()
    }

    private fun setupUI() {
        binding.btnBack.setOnClickListener { finish() }

        setupPieChart(binding.pieChartTypes)
        setupBarChart(binding.barChartStatuses)
    }

    private fun setupPieChart(chart: PieChart) {
        chart.apply {
            description.isEnabled = false

            isDrawHoleEnabled = true
            setHoleColor(Color.WHITE)
            // A hole radius of 40 under a transparent circle of 45 leaves a thin see-through ring
            // around the white center.
            holeRadius = 40f
            transparentCircleRadius = 45f

            setDrawCenterText(true)

            setEntryLabelTextSize(11f)
            setEntryLabelColor(Color.DKGRAY)

            legend.apply {
                isEnabled = true
                textSize = 12f
            }

            setNoDataText(getString(R.string.reporting_no_data))

            // Both charts animate over 800 ms, but only on this call; later data changes just
            // invalidate.
            animateY(800)
        }
    }

    private fun setupBarChart(chart: BarChart) {
        chart.apply {
            description.isEnabled = false

            setDrawGridBackground(false)

            setDrawValueAboveBar(true)

            setPinchZoom(false)
            setScaleEnabled(false)

            // X axis
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                // A granularity of 1 keeps x labels on whole numbers, which match the bar indexes
                // that updateBarChart uses as x values.
                granularity = 1f
                textSize = 11f
            }

            axisLeft.apply {
                // The count axis starts at zero and steps by whole numbers, since counts are never
                // fractional.
                axisMinimum = 0f
                granularity = 1f
            }

            axisRight.isEnabled = false

            legend.isEnabled = false

            setNoDataText(getString(R.string.reporting_no_data))
            animateY(800)
        }
    }

    private fun setupObservers() {
        viewModel.isLoading.observe(this) { isLoading ->
            binding.progressLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        viewModel.totalCases.observe(this) { count ->
            binding.tvTotalCases.text = count.toString()
        }

        viewModel.casesByType.observe(this) { data ->
            if (data.isNotEmpty()) {
                // Shows the number of rows received, meaning distinct types, not a sum of counts.
                binding.tvTotalTypes.text = data.size.toString()
                updatePieChart(data.map { it.insuranceType to it.count })
            }
        }

        viewModel.casesByStatus.observe(this) { data ->
            if (data.isNotEmpty()) {
                // Status names are translated before charting, so bar labels show the translated
                // text.
                updateBarChart(data.map { translateStatus(it.insuranceStatus) to it.count })
            }
        }

        viewModel.casesBySendStatus.observe(this) { data ->
            if (data.isNotEmpty()) {
                // A null status_send is counted as code 0, so it appears as Neodoslane; if a real
                // 0 row also exists, two rows with the same label are shown.
                updateSendStatusSection(data.map { (it.status_send ?: 0) to it.count })
            }
        }
    }

    private fun updatePieChart(data: List<Pair<String, Int>>) {
        val entries = data.map { (label, count) ->
            PieEntry(count.toFloat(), label)
        }

        val dataSet = PieDataSet(entries, "").apply {
            // For example, three types give the first three palette colors, one per slice in
            // order.
            colors = chartColors.take(data.size)
            sliceSpace = 3f
            selectionShift = 5f
            valueTextSize = 13f
            valueTextColor = Color.DKGRAY
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Truncates the float back to a whole count, so 5.0 is shown as 5.
                    return value.toInt().toString()
                }
            }
        }

        val pieData = PieData(dataSet)

        binding.pieChartTypes.data = pieData
        binding.pieChartTypes.invalidate()
    }

    private fun updateBarChart(data: List<Pair<String, Int>>) {
        // Bars sit at x = 0, 1, 2 and so on by list position; IndexAxisValueFormatter maps each x
        // back to labels at the same index, so entries and labels must keep the same order.
        val entries = data.mapIndexed { index, (_, count) ->
            BarEntry(index.toFloat(), count.toFloat())
        }

        val labels = data.map { it.first }

        val dataSet = BarDataSet(entries, "").apply {
            colors = chartColors.take(data.size)
            valueTextSize = 12f
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return value.toInt().toString()
                }
            }
        }

        val barData = BarData(dataSet).apply {
            barWidth = 0.6f
        }

        binding.barChartStatuses.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
        // Setting the label count to the number of bars lets every bar get its own label instead
        // of the axis skipping some.
        binding.barChartStatuses.xAxis.labelCount = labels.size

        binding.barChartStatuses.data = barData
        binding.barChartStatuses.invalidate()
    }

    private fun updateSendStatusSection(data: List<Pair<Int, Int>>) {
        val container = binding.llSendStatusContainer
        // Clearing first means a new emission replaces the rows rather than adding to them.
        container.removeAllViews()

        data.forEach { (statusCode, count) ->
            val statusName = translateSendStatus(statusCode)
            val statusColor = getSendStatusColor(statusCode)

            val row = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = android.view.Gravity.CENTER_VERTICAL
                // Padding, dot size and margin are raw pixel values, not dp, so they look smaller
                // on dense screens.
                setPadding(0, 8, 0, 8)
            }

            val dot = View(this).apply {
                layoutParams = LinearLayout.LayoutParams(16, 16).apply {
                    marginEnd = 12
                }
                setBackgroundColor(statusColor)
            }

            val label = TextView(this).apply {
                // Zero width with weight 1 lets the label fill the remaining width, which pushes
                // the count to the right edge.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )
                text = statusName
                textSize = 14f
                setTextColor(Color.DKGRAY)
            }

            val value = TextView(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                text = count.toString()
                textSize = 16f
                setTextColor(Color.BLACK)
                setTypeface(null, Typeface.BOLD)
            }

            row.addView(dot)
            row.addView(label)
            row.addView(value)

            container.addView(row)
        }
    }

    private fun translateStatus(status: String): String {
        // Upper-casing makes the match case-insensitive; an unknown status is returned unchanged,
        // so "closed" stays "closed".
        return when (status.uppercase()) {
            "NEW" -> "Nove"
            "DONE" -> "Vybavene"
            "PROCESSED" -> "Spracovane"
            "ACTIVE" -> "Aktivne"
            else -> status
        }
    }

    private fun translateSendStatus(code: Int): String {
        return when (code) {
            0 -> "Neodoslane"
            1 -> "Odosielane"
            2 -> "Odoslane"
            3 -> "Zlyhane"
            4 -> "Skryte"
            else -> "Neznamy ($code)"
        }
    }

    /**
     * Colors follow the same codes as translateSendStatus, so a row's dot and name always match;
     * any other code gets plain gray.
     */
    private fun getSendStatusColor(code: Int): Int {
        return when (code) {
            0 -> Color.parseColor("#B2B2B2") // Sivá - neodoslané
            1 -> Color.parseColor("#FFA500") // Oranžová - odosielané
            2 -> Color.parseColor("#4CAF50") // Zelená - odoslané
            3 -> Color.parseColor("#F44336") // Červená - zlyhané
            4 -> Color.parseColor("#607D8B") // Tmavá sivá - skryté
            else -> Color.GRAY
        }
    }
}
