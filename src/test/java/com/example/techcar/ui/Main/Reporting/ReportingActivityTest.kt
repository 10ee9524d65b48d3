/*
 * Checks ReportingActivity's admin gate and its statistics. TokenManager's admin flag decides
 * whether the screen stays open. For an admin, three insurance events and one photo are written to
 * the on-disk LocalDatabase before the activity starts. The test then polls until the ViewModel
 * stops loading and the totals reach the views and charts. tearDown clears the database instance
 * between tests.
 */
package com.example.techcar.ui.Main.Reporting

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import com.example.techcar.R
import androidx.lifecycle.ViewModelProvider
import com.example.techcar.data.database.InsuranceEvent
import com.example.techcar.data.database.Photo.PhotoDB
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.services.config.InsuranceStatus
import com.example.techcar.services.database.LocalDatabase
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReportingActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TokenManager.initialize(app)

    @After
    fun tearDown() = LocalDatabase.closeAndClearInstance()

    /**
     * All rows share pu_internal 1 and insured true, so distinct puIds keep them as separate rows.
     */
    private fun case(puId: Int, type: String, status: InsuranceStatus, sent: Int) = InsuranceEvent(
        puId = puId, pu_internal = 1L, isInsured = true, insuranceType = type, pu_insurance_id = null,
        dateTimeInspection = "", city = null, city_zip = null, city_stret = null,
        insuranceStatus = status, latitude = 0.0, longtitude = 0.0, status_send = sent, phone = null
    )

    @Test
    fun nonAdminIsRefused() {
        TokenManager.saveIsAdmin(false)
        // isFinishing is already true right after setup, so a non-admin is sent away during
        // start-up.
        assertTrue(Robolectric.buildActivity(ReportingActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun adminSeesCountsOfTheCasesInRoom() {
        TokenManager.saveIsAdmin(true)
        runBlocking(Dispatchers.IO) {
            val dao = LocalDatabase.getDatabase(app).insuranceEventDao()
            listOf(case(1, "HP", InsuranceStatus.ACTIVE, 0), case(2, "HP", InsuranceStatus.ACTIVE, 2), case(3, "TS", InsuranceStatus.NEW, 2))
                .forEach { dao.insertInsuranceEvent(it) }
            LocalDatabase.getDatabase(app).photoDao().insertPhoto(PhotoDB(1, 1L, 1, "front", "a.jpg", 1, "uri1"))
        }
        val activity = Robolectric.buildActivity(ReportingActivity::class.java).setup().get()
        // Uses the activity's own ViewModel store, so this returns the instance the activity
        // already holds and isLoading tracks its loading.
        val viewModel = ViewModelProvider(activity)[ReportingViewModel::class.java]
        val end = System.currentTimeMillis() + 10_000
        // Waits for both the total text and isLoading false, so the views below are read after
        // loading ends, not from a partial update.
        while ((activity.findViewById<TextView>(R.id.tvTotalCases).text != "3" || viewModel.isLoading.value != false) &&
            System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals("3", activity.findViewById<TextView>(R.id.tvTotalCases).text)
        assertEquals("2", activity.findViewById<TextView>(R.id.tvTotalTypes).text)
        val pie = activity.findViewById<PieChart>(R.id.pieChartTypes).data!!.dataSet.entries
        // HP twice and TS once give pie slices of 2 and 1; two distinct types give tvTotalTypes 2.
        assertEquals(mapOf("HP" to 2f, "TS" to 1f), pie.associate { it.label to it.value })
        // ACTIVE twice and NEW once give bars of 2 and 1. The values are sorted so bar order is
        // not part of the check.
        assertEquals(listOf(2f, 1f), activity.findViewById<BarChart>(R.id.barChartStatuses).data!!.dataSet.entries.map { it.y }.sortedDescending())
        val sendRows = activity.findViewById<LinearLayout>(R.id.llSendStatusContainer)
        assertEquals(2, sendRows.childCount)
        assertEquals("Odoslane", ((sendRows.getChildAt(1) as LinearLayout).getChildAt(1) as TextView).text)
        // The second send-status row shows count 2, matching the two cases with status_send 2.
        assertEquals("2", ((sendRows.getChildAt(1) as LinearLayout).getChildAt(2) as TextView).text)
        // The single photo inserted gives totalPhotos 1.
        assertEquals(1, viewModel.totalPhotos.value)
    }
}
