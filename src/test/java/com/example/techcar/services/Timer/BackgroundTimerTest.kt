/*
 * Runs BackgroundTimerSingleton's timer through one start and one stop, with LocationService bound
 * and TimerService started. It then checks the start and stop times, the start and end locations
 * and the duration in TimerData. Robolectric builds LocationService and registers it as the binder
 * for its intent, so the timer's bind reaches this instance. The location is set directly on that
 * instance before the timer starts.
 */
package com.example.techcar.services.Timer

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.location.Location
import android.os.Looper
import com.example.techcar.services.TrackLocation.LocationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackgroundTimerTest {

    @Test
    fun startAndStopGiveTimerDataWithTimesAndLocation() {
        val app = RuntimeEnvironment.getApplication()
        // Both location permissions are granted before the service is created.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val intent = Intent(app, LocationService::class.java)
        val service = Robolectric.buildService(LocationService::class.java, intent).create().startCommand(0, 1).get()
        // Tells Robolectric which component and binder to return when anything binds with this
        // intent.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, LocationService::class.java), service.onBind(intent))

        BackgroundTimerSingleton.initializeBackgroundTimer(app)
        // Idling lets the queued bind callback reach the timer before the singleton is read.
        shadowOf(Looper.getMainLooper()).idle()
        val timer = BackgroundTimerSingleton.backgroundTimer!!

        // The fused provider needs Play services, which Robolectric lacks: the fix arrives where its updates land.
        service.lastKnownLocation = Location("fused").apply { latitude = 48.1486; longitude = 17.1077 }
        timer.startStopTimer()
        // The start that startStopTimer recorded is taken from Robolectric's queue and run by hand
        // as TimerService.
        val started = shadowOf(app).nextStartedService
        val timerService = Robolectric.buildService(TimerService::class.java, started).create().startCommand(0, 1)
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s until getFullTime is non-zero, idling the main looper so the
        // timer's ticks run.
        while (timer.getFullTime() == 0.0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50)
        }
        timer.startStopTimer()
        timerService.destroy()

        val data = timer.getTimerData()
        assertNotNull(data.startTime)
        assertNotNull(data.stopTime)
        // Start and end both read the one fix set on the service, because it never changes between
        // them.
        assertEquals(Pair(48.1486, 17.1077), data.locationStart)
        assertEquals(Pair(48.1486, 17.1077), data.locationEnd)
        // The short run between start and stop is formatted as one second.
        assertEquals("00:00:01", data.fullTime)
    }
}
