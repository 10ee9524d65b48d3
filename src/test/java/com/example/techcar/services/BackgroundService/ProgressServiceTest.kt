/*
 * Starts ProgressService under Robolectric with an ITEM_ID extra. A local receiver collects every
 * PROGRESS value sent as an ACTION_PROGRESS_UPDATE broadcast. The test then advances the main
 * looper's clock and expects the highest value seen to be 100 and the service to have stopped
 * itself.
 */
package com.example.techcar.services.BackgroundService

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProgressServiceTest {
    @Test
    fun progressStopsAtOneHundredAndTheServiceStopsItself() {
        val seen = mutableListOf<Int>()
        // Registered before the service is built, so no early update is missed; a broadcast
        // without the PROGRESS extra is recorded as -1.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { seen += intent.getIntExtra("PROGRESS", -1) }
        }, IntentFilter("ACTION_PROGRESS_UPDATE"))
        val service = Robolectric.buildService(ProgressService::class.java,
            Intent().putExtra("ITEM_ID", 7)).create().startCommand(0, 1).get()

        // Runs every queued and delayed main-thread task due within 60 seconds of simulated time,
        // so timed posts the service makes inside that window execute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))

        assertEquals(100, seen.max())
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
