/*
 * Insurance events arrive through InsuranceEventViewModel and are turned into the cases list, and
 * the single index field picks which case the panel and camera show. The map is delivered
 * separately through onMapReady, so the events observer and the map callback can run in either
 * order. Each of them redraws the pins only once the cluster manager exists, then calls showCase.
 * Arrow taps, pin taps and list changes all move index, and every panel button reads cases at that
 * index. Calls write a CallLogViewModel row before dialing and update that row with the call's
 * outcome.
 */
package com.example.techcar.ui.Map

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.example.techcar.R
import com.example.techcar.data.database.CallLog
import com.example.techcar.databinding.ActivityMapsBinding
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.services.database.ViewModel.CallLogViewModel
import com.example.techcar.services.database.ViewModel.InsuranceEventViewModel
import com.example.techcar.ui.Cases.Details.HpDetail
import com.example.techcar.ui.Cases.Details.LeasingDetail
import com.example.techcar.ui.Cases.Details.NrgDetail
import com.example.techcar.ui.Cases.Details.PzpDetail
import com.example.techcar.ui.Cases.Details.TatraLeasingDetail
import com.example.techcar.ui.Cases.Details.TsDetail
import com.example.techcar.ui.Cases.Details.VoDetail
import com.example.techcar.ui.Cases.Details.ZodDetail
import com.example.techcar.utility.IntentData.IntentSharedData
import com.example.techcar.utility.Phone.Tools.PhoneCall
import com.example.techcar.utils.setProperInsets
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterManager

/**
 * The cases that have a location, as clustered pins on a Google map with an info panel; the arrows step through the
 * cases, and the panel opens the case's detail screen, navigation to it, or a call. Without Play services the map
 * is not drawn, and the panel works on the same cases.
 */
class MapsActivity : AppCompatActivity(), OnMapReadyCallback {

    private lateinit var binding: ActivityMapsBinding
    private lateinit var callLogViewModel: CallLogViewModel
    /**
     * Both stay null until onMapReady, and for good when Play services are unavailable. Code that
     * touches them uses safe calls, so the panel keeps working without a map.
     */
    private var clusterManager: ClusterManager<CaseClusterItem>? = null
    private var map: GoogleMap? = null
    /**
     * Replaced as a whole on each emission of the events list and never edited in place.
     */
    private var cases: List<CaseEventsMap> = emptyList()
    /**
     * Position of the shown case in cases. The clamp in the observer and the modulo in the arrow
     * listeners keep it between 0 and cases.size - 1. It is 0 when cases is empty.
     */
    private var index = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.setProperInsets()
        callLogViewModel = ViewModelProvider(this)[CallLogViewModel::class.java]

        // The map fragment is created only when Play services are present. Otherwise R.id.map
        // stays empty and onMapReady never runs, but the rest of onCreate still sets up the panel.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            val mapFragment = SupportMapFragment.newInstance()
            // commitNow attaches the fragment synchronously. The GoogleMap itself comes later,
            // through onMapReady.
            supportFragmentManager.beginTransaction().replace(R.id.map, mapFragment).commitNow()
            mapFragment.getMapAsync(this)
        }

        // An event whose latitude or longtitude is exactly 0.0 counts as having no location and is
        // left out. Such a case gets neither a pin nor a place in the arrow order.
        ViewModelProvider(this)[InsuranceEventViewModel::class.java].allInsuranceEvents.observe(this) { events ->
            cases = events.filter { it.latitude != 0.0 && it.longtitude != 0.0 }.map {
                CaseEventsMap(it.puId, it.pu_internal, it.isInsured, it.insuranceType, it.pu_insurance_id,
                    it.dateTimeInspection, it.city, it.city_zip, it.city_stret, it.insuranceStatus,
                    LatLng(it.latitude, it.longtitude), null, it.status_send, it.phone, it.insuranceName,
                    it.claimId, it.insuredCompany, it.insuredSurname, it.claimantCompany, it.claimantSurname)
            }
            // Keeps index inside the new list. With index 4 and a list shrunk to 3 cases, index
            // becomes min(4, 2) = 2. An empty list gives min(index, 0) = 0, and showCase then
            // returns without touching the panel.
            index = index.coerceAtMost((cases.size - 1).coerceAtLeast(0))
            // Before onMapReady there is no manager yet, and onMapReady draws pins from whatever
            // cases holds by then.
            clusterManager?.let { showPins(it) }
            showCase()
        }

        binding.ibGoBack.setOnClickListener { finish() }
        // Steps wrap around. With 3 cases, left from 0 gives (0 - 1 + 3) % 3 = 2, and right from 2
        // gives 3 % 3 = 0. Adding cases.size keeps the left operand non-negative, and the
        // isNotEmpty check avoids a modulo by zero.
        binding.ibLeftArrow.setOnClickListener { if (cases.isNotEmpty()) { index = (index - 1 + cases.size) % cases.size; showCase() } }
        binding.ibRightArrow.setOnClickListener { if (cases.isNotEmpty()) { index = (index + 1) % cases.size; showCase() } }
        // getOrNull makes each panel button do nothing while cases is empty.
        binding.btOpenDetail.setOnClickListener { cases.getOrNull(index)?.let { openDetail(it) } }
        binding.btOpenGoogleMaps.setOnClickListener {
            cases.getOrNull(index)?.let {
                // The google.navigation scheme asks a navigation app for directions to the case's
                // coordinates, not for a plain map view.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=${it.location.latitude},${it.location.longitude}")))
            }
        }
        binding.lilClickablePhone.setOnClickListener { cases.getOrNull(index)?.let { call(it) } }
    }

    override fun onMapReady(map: GoogleMap) {
        val manager = ClusterManager<CaseClusterItem>(this, map)
        manager.renderer = CaseClusterRenderer(this, map, manager)
        // The cluster manager takes over the map's camera-idle and marker-click events. Camera
        // idle re-clusters for the new zoom, and marker clicks are passed on to the cluster item
        // listener set below.
        map.setOnCameraIdleListener(manager)
        map.setOnMarkerClickListener(manager)
        manager.setOnClusterItemClickListener { item ->
            index = cases.indexOf(item.caseEvent).coerceAtLeast(0)
            showCase()
            // Returning false leaves the map's default marker-click handling to run after
            // showCase.
            false
        }
        clusterManager = manager
        this.map = map
        // Pins and panel are drawn here because the events may have arrived before the map did.
        showPins(manager)
        showCase()
    }

    private fun showPins(manager: ClusterManager<CaseClusterItem>) {
        manager.clearItems()
        manager.addItems(cases.map { CaseClusterItem(it) })
        manager.cluster()
    }

    private fun showCase() {
        val case = cases.getOrNull(index) ?: return
        // With puId 123 and claimId "A7" this reads "123 / A7". An empty claimId leaves just
        // "123".
        binding.tvPuid.text = if (case.claimId.isNotEmpty()) "${case.puId} / ${case.claimId}" else case.puId.toString()
        binding.tvTypcecase.text = case.insuranceType
        // Insured cases show the insured party and the others show the claimant. Blank or null
        // parts are dropped, so company "Garage" with a null surname shows just "Garage", without
        // a separator.
        binding.tvContactName.text = (if (case.isInsured) listOf(case.insuredCompany, case.insuredSurname)
            else listOf(case.claimantCompany, case.claimantSurname)).filterNot { it.isNullOrBlank() }.joinToString(" / ")
        binding.tvPhone.text = case.phone ?: ""
        // Street, city and zip are joined in that order, skipping null and blank parts. For
        // example, "Main 1", "Town" and "" give "Main 1, Town".
        binding.tvLocationCase.text = listOfNotNull(case.city_stret, case.city, case.city_zip).filter { it.isNotBlank() }.joinToString(", ")
        binding.tvDateTimeCase.text = case.dateTimeInspection
        binding.tvIsInsured.text = getString(if (case.isInsured) R.string.str_insured else R.string.str_claimant)
        binding.tvDistance.text = distanceText(case)
        // The camera jumps to the case at zoom 12. Without Play services, map is null and nothing
        // moves.
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(case.location, 12f))
    }

    /**
     * Gives the straight-line distance from the device's last known position. It returns an empty
     * string when fine location is not granted or no enabled provider has a last position.
     * distanceBetween writes meters into result[0], so 2345 m becomes "2.3 km". The number is
     * formatted in the default locale, so the decimal mark can be a comma.
     */
    private fun distanceText(case: CaseEventsMap): String {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return ""
        val manager = getSystemService(LOCATION_SERVICE) as android.location.LocationManager
        // Providers are tried in the order getProviders returns them, and a provider with a null
        // last location is passed over for the next one.
        val here = manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) } ?: return ""
        val result = FloatArray(1)
        Location.distanceBetween(here.latitude, here.longitude, case.location.latitude, case.location.longitude, result)
        return String.format("%.1f km", result[0] / 1000f)
    }

    /**
     * Chooses the detail screen by insuranceType. An unknown type returns without opening
     * anything. Type "P" is split further on pu_insurance_id, and 11 goes to TatraLeasingDetail.
     */
    private fun openDetail(case: CaseEventsMap) {
        val target = when (case.insuranceType) {
            "P" -> if (case.pu_insurance_id == 11) TatraLeasingDetail::class.java else LeasingDetail::class.java
            "HP" -> HpDetail::class.java
            "TS" -> TsDetail::class.java
            "VO" -> VoDetail::class.java
            "NRG" -> NrgDetail::class.java
            "PZP" -> PzpDetail::class.java
            "ZOD" -> ZodDetail::class.java
            else -> return
        }
        // isInsured is passed as 1 or 0 and the status as its enum name, all inside one
        // IntentSharedData under the key "sharedData".
        val sharedData = IntentSharedData(case.puId, if (case.isInsured) 1 else 0,
            claimId = case.claimId, caseStatus = case.insuranceStatus.name)
        startActivity(Intent(this, target).putExtra("sharedData", sharedData))
    }

    private fun call(case: CaseEventsMap) {
        // Without a phone number the tap does nothing.
        val phone = case.phone ?: return
        // Without CALL_PHONE, both permissions are requested and this tap ends there. This
        // activity handles no permission result, so the user must tap again after granting.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE), 1)
            return
        }
        // The log row is written before dialing, tagged with callSource "map" and the device's
        // ANDROID_ID, so the outcome can be attached to it by id afterwards.
        val callLog = CallLog(
            puId = case.puId,
            puInternal = case.puInternal,
            isInsured = case.isInsured,
            phone = phone,
            timestamp = System.currentTimeMillis(),
            latitude = 0.0,
            longitude = 0.0,
            userId = TokenManager.getUsserId(),
            userName = TokenManager.getUserName(),
            insuranceType = case.insuranceType,
            deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID),
            callSource = "map"
        )
        // Dialing waits for the insert to return its row id and runs on the UI thread, whatever
        // thread that callback uses. The tracking callback then updates the same row with
        // connected and duration.
        callLogViewModel.insertCallLog(callLog) { logId ->
            runOnUiThread {
                PhoneCall.makePhoneCallWithTracking(this, phone) { connected, duration ->
                    callLogViewModel.updateCallState(logId?.toInt() ?: 0, connected, duration)
                }
            }
        }
    }
}
