/*
 * Checks under Robolectric that the map screen's panel steps only through stored cases that have a
 * location, and that its buttons start the matching detail screen and a navigation intent. Cases
 * go straight into the local database before the activity is built. The test then pumps the main
 * looper until the panel is filled, moves with the right arrow, and reads each started intent from
 * the activity's shadow.
 */
package com.example.techcar.ui.Map

import android.content.Intent
import android.os.Looper
import com.example.techcar.R
import com.example.techcar.data.database.InsuranceEvent
import com.example.techcar.databinding.ActivityMapsBinding
import com.example.techcar.services.config.InsuranceStatus
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.ui.Cases.Details.HpDetail
import com.example.techcar.ui.Cases.Details.TatraLeasingDetail
import com.example.techcar.utility.IntentData.IntentSharedData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapsActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = LocalDatabase.closeAndClearInstance()

    /**
     * Builds one case in which only the id, type, latitude and insurance id vary; pu_internal is
     * puId times 10 (case 2 gives 20), and the longitude is always 17.1, which is where the 17.1
     * in the navigation URI below comes from.
     */
    private fun case(puId: Int, type: String, lat: Double, insuranceId: Int? = null) = InsuranceEvent(
        puId = puId, pu_internal = puId * 10L, isInsured = true, insuranceType = type, pu_insurance_id = insuranceId,
        dateTimeInspection = "2026-12-14 10:00:00", city = "Bratislava", city_zip = "81101", city_stret = "Hlavná 1",
        insuranceStatus = InsuranceStatus.NEW, latitude = lat, longtitude = 17.1, status_send = 0, phone = "0900111222",
        insuranceName = "Allianz", insuredSurname = "Kováč"
    )

    @Test
    fun panelStepsThroughCasesWithLocationAndOpensDetailAndNavigation() {
        runBlocking {
            // The "TS" case has latitude 0.0, and the assertions below expect it to be left out of
            // the panel. runBlocking makes the insert finish before the activity starts.
            LocalDatabase.getDatabase(app).insuranceEventDao().insertInsuranceEvents(
                listOf(case(1, "HP", 48.1), case(2, "P", 48.2, insuranceId = 11), case(3, "TS", 0.0))
            )
        }
        val activity = Robolectric.buildActivity(MapsActivity::class.java).setup().get()
        // bind expects the layout's root view, so this relies on rvLoader being the root of the
        // maps layout.
        val binding = ActivityMapsBinding.bind(activity.findViewById(R.id.rvLoader))
        val shown = mutableListOf<String>()
        // Three steps over two cases show A, B, A, which lets the test check both the count and
        // the wrap-around.
        for (step in 0 until 3) {
            // The panel fills asynchronously, so each step waits for a non-empty id before reading
            // it.
            waitFor { binding.tvPuid.text.isNotEmpty() }
            shown += binding.tvPuid.text.toString()
            binding.ibRightArrow.performClick()
        }
        assertEquals("Kováč", binding.tvContactName.text.toString())
        // The case without a location is left out; the arrows wrap around the two others.
        assertEquals(2, shown.take(2).toSet().size)
        assertEquals(shown[0], shown[2])

        // The loop has no limit, so it relies on case 2 being one of the two cases the panel
        // cycles through.
        while (binding.tvPuid.text.toString() != "2") binding.ibRightArrow.performClick()
        binding.btOpenDetail.performClick()
        var started = shadowOf(activity).nextStartedActivity
        // Case 2 has type "P", which must open TatraLeasingDetail, with its id carried in the
        // IntentSharedData extra named sharedData.
        assertEquals(TatraLeasingDetail::class.java.name, started.component!!.className)
        assertEquals(2, (started.getSerializableExtra("sharedData") as IntentSharedData).puId)

        binding.btOpenGoogleMaps.performClick()
        started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The URI is built from case 2's latitude 48.2 and the fixed longitude 17.1.
        assertEquals("google.navigation:q=48.2,17.1", started.dataString)

        // One more step from case 2 wraps to case 1, whose type "HP" must open HpDetail.
        binding.ibRightArrow.performClick()
        binding.btOpenDetail.performClick()
        assertEquals(HpDetail::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * Idles the main looper every 20 ms until the condition holds or 10 s pass; on a timeout it
     * returns quietly and leaves the following assertion to fail.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
