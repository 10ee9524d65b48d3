/*
 * Checks two prompts under Robolectric with a small Host activity that wires OfflineBannerHelper,
 * GpsManager and NetworkObserver in onCreate. The first test turns the GPS provider off through
 * the LocationManager shadow and sees GpsStatusListener report false. It then feeds a cancelled
 * result to the host's intent-sender launcher, which makes GpsManager show its dialog. The second
 * test marks the active network as validated and initializes NetworkStateManager. It then clears
 * the network and calls onLost on every registered callback, expecting the offline banner and a
 * toast with the connection error.
 */
package com.example.techcar.utility

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.example.techcar.R
import com.example.techcar.utility.GPS.GpsManager
import com.example.techcar.utility.GPS.GpsStatusListener
import com.example.techcar.utility.Network.NetworkObserver
import com.example.techcar.utility.Network.NetworkStateManager
import com.example.techcar.utility.Network.OfflineBannerHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GpsNetworkPromptTest {

    /** Joins the helpers as the detail and camera screens do. */
    class Host : AppCompatActivity() {
        /**
         * lateinit because registerForActivityResult has to run at construction, before the
         * activity starts, while GpsManager needs that launcher and is only built in onCreate; the
         * callback reads the field later.
         */
        lateinit var gpsManager: GpsManager
        /**
         * lazy defers creating the layout until onCreate, when the activity has a usable context.
         */
        val root by lazy { LinearLayout(this) }
        val resultLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            // Only a cancelled prompt reopens the GPS dialog; any other result code is ignored
            // here.
            if (it.resultCode == Activity.RESULT_CANCELED) gpsManager.showGpsDialog()
        }
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(root)
            // The banner helper gets the content root, and the second test reads the banner as the
            // root's child 0, so it relies on setup putting the banner first.
            OfflineBannerHelper.setup(this, root)
            gpsManager = GpsManager(this, resultLauncher)
            NetworkObserver(this).observeNetworkConnectivity()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50)
        }
    }

    @Test
    fun turningGpsOffShowsGpsDialog() {
        // Permissions are granted before the host is built, so the GPS helpers start with location
        // access.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        var gpsOn: Boolean? = null
        GpsStatusListener(host).observe(host) { gpsOn = it }
        // Asserted right after observe, so the listener must report the current state, which is
        // on, straight away.
        assertEquals(true, gpsOn)

        // The change reaches the listener asynchronously, so the test polls until it reports
        // false.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        waitFor { gpsOn == false }
        assertEquals(false, gpsOn)
        // Without Play services the settings check fails unresolved; on a device its resolution
        // prompt comes back through the launcher, here cancelled by the user.
        val prompt = PendingIntent.getActivity(host, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
        host.resultLauncher.launch(IntentSenderRequest.Builder(prompt).build())
        // Launching records the request in the shadow, and dispatching RESULT_CANCELED with its
        // request code runs Host's callback, which calls showGpsDialog.
        host.activityResultRegistry.dispatchResult(shadowOf(host).lastIntentSenderRequest.requestCode, Activity.RESULT_CANCELED, null)

        // The dialog is recognised by containing the btSave view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btSave))
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun losingNetworkShowsOfflineNoticeAndBanner() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork!!
        // INTERNET plus VALIDATED makes the app start online, so the banner must begin hidden.
        val validated = ShadowNetworkCapabilities.newInstance()
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(network, validated)
        NetworkStateManager.initialize(app) // as the Application does at start
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val banner = host.root.getChildAt(0)
        // NetworkObserver registers its callback from a background coroutine.
        waitFor { shadowOf(cm).networkCallbacks.size >= 2 }
        assertEquals(View.GONE, banner.visibility)

        // The active network info is cleared first, so any check of the current state during
        // onLost finds no connection; onLost is then called by hand on every registered callback.
        shadowOf(cm).setActiveNetworkInfo(null)
        shadowOf(cm).networkCallbacks.forEach { it.onLost(network) }
        // The toast is shown asynchronously, so the test waits for any toast before it checks the
        // banner.
        waitFor { ShadowToast.shownToastCount() > 0 }

        assertEquals(View.VISIBLE, banner.visibility)
        // The toast uses a custom view, so view is non-null and its tvText holds the message.
        assertEquals("Chyba internetového pripojenia",
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tvText).text)
    }
}
