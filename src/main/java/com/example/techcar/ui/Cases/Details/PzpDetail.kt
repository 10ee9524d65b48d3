/*
 * Shows and edits one PZP case detail in either insured or claimant mode, chosen by the isInsured
 * flag in the serialized sharedData extra. onCreate reads that extra and sets labels for the mode.
 * When online it requests the detail through PzpDetailViewModel; when offline it reads the first
 * cached row through DbHolder. Both paths build a LeasingDetailDB that setUpTextsPzp copies into
 * the form. Saving turns the form into an update request through getContentIns or getContentClaim,
 * and the update observers then either show a result dialog or open the camera when a camera click
 * started the save. A shared background timer is toggled, shown and destroyed from this screen.
 */
package com.example.techcar.ui.Cases.Details

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.example.techcar.R
import com.example.techcar.data.api.Detail.PzpClaimantDetail
import com.example.techcar.data.api.Detail.PzpInsuredDetail
import com.example.techcar.data.api.Detail.UpdatePzpClaimantDetail
import com.example.techcar.data.api.Detail.UpdatePzpInsuredDetail
import com.example.techcar.data.database.Detail.LeasingDetailDB
import com.example.techcar.databinding.ActivityPzpDetailBinding
import com.example.techcar.services.DbHolder
import com.example.techcar.services.Timer.BackgroundTimerSingleton
import com.example.techcar.services.export.CasePhotoExportHelper
import com.example.techcar.services.files.FileDownloadManager
import com.example.techcar.ui.Camera.CaseCamera
import com.example.techcar.ui.Cases.Viewmodels.PzpDetailViewModel
import com.example.techcar.ui.DescriptionCase.DescriptionCase
import com.example.techcar.ui.Files.CaseFilesActivity
import com.example.techcar.utility.CodeBooks.CodeBookPzp
import com.example.techcar.utility.DateTimeParser.DateTimeParser
import com.example.techcar.utility.Dialogs.SuccesFailedDialog
import com.example.techcar.utility.GPS.GpsManager
import com.example.techcar.utility.IntentData.IntentSharedData
import com.example.techcar.utility.IntentData.getSerializable
import com.example.techcar.utility.Network.NetworkUtil
import com.example.techcar.utility.Timer.BackgroundTimer
import com.example.techcar.utility.Transition.TransitionUtils
import com.example.techcar.utils.setProperInsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ProgressBarManager

/**
 * Implements TimerUpdateListener so the shared background timer can push its ticks into tvTimeText
 * through onTimeUpdate once onCreate registers this activity as its listener.
 */
class PzpDetail : AppCompatActivity(), BackgroundTimer.TimerUpdateListener {
    /**
     * Assigned only by the fetch observers or by loadFromCache; setUpTextsPzp reads it, so that
     * call must come after an assignment or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var leasingDetail: LeasingDetailDB
    lateinit var progressBarManager: ProgressBarManager
    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate; every later
     * binding access reuses that same instance.
     */
    private val mainBinding by lazy { ActivityPzpDetailBinding.inflate(layoutInflater) }
    /**
     * Filled from leasingDetail.typ in setUpTextsPzp and forwarded to the camera screen; it stays
     * empty until a detail has been shown.
     */
    private var globalType = ""
    /**
     * Parsed from puInternal in setUpTextsPzp, or 0 when puInternal is null; only navigateToCamera
     * forwards it.
     */
    private var globalInternalId: Long = 0
    private lateinit var codeBook: CodeBookPzp
    private lateinit var dialogUtils: SuccesFailedDialog
    private lateinit var gpsManager: GpsManager
    /**
     * 1 selects the insured labels, fetch call, update call and request type; any other value
     * selects the claimant ones.
     */
    private var globalIsInsured = 0
    private val viewModelPzpDetail: PzpDetailViewModel by viewModels()
    private lateinit var networkUtil: NetworkUtil
    private lateinit var dbHolder: DbHolder
    private val dateTimeParser = DateTimeParser()
    /**
     * Becomes true after the first successful update in this activity instance; from then on the
     * camera button opens the camera without saving again.
     */
    private var detailSaved = false
    /**
     * Set by a camera click that needs a save first, and cleared by the update observers on
     * success or error, or at once when fields are missing, so a later plain Save only shows the
     * success dialog.
     */
    private var navigateToCameraAfterSave = false
    private var globalClaimId: String = ""
    /**
     * Starts as ACTIVE but is always overwritten from sharedData in onCreate, and is passed on to
     * the description and camera screens.
     */
    private var globalCaseStatus: String = "ACTIVE"

    /**
     * Case id taken from sharedData; it keys the API calls, cache reads, file prefetch, photo
     * export and every screen opened from here.
     */
    var globalPuid = 0

    /**
     * Registered in a property initializer, so registration happens while the activity is being
     * constructed, which the Activity Result API requires before the activity reaches STARTED.
     * GpsManager gets this launcher in onCreate; when the request it launches comes back as
     * RESULT_CANCELED the GPS dialog is shown again, and any other result is ignored.
     */
    private val resultLauncher: ActivityResultLauncher<IntentSenderRequest> = this.registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == RESULT_CANCELED) {
            gpsManager.showGpsDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content draw behind the system bars; the root view then gets setProperInsets
        // after the content is set.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(mainBinding.root)
        TransitionUtils.checkVersion(this)
        mainBinding.root.setProperInsets()

        networkUtil = NetworkUtil(this)
        dbHolder = DbHolder(this)

        gpsManager = GpsManager(this, resultLauncher)

        // Reads the IntentSharedData stored under the sharedData key; the description and camera
        // screens opened from here receive their data under this same key.
        val sharedData = getSerializable(this, "sharedData", IntentSharedData::class.java)
        globalPuid = sharedData.puId
        globalIsInsured = sharedData.isInsured
        globalClaimId = sharedData.claimId
        globalCaseStatus = sharedData.caseStatus

        // The header shows "PZP: " followed by the claim id; status NEW gets background_puid_new
        // and every other status gets background_puid.
        mainBinding.tvPuid.text = "PZP: ${sharedData.claimId}"
        mainBinding.tvPuid.setBackgroundResource(
            if (sharedData.caseStatus == "NEW") R.drawable.background_puid_new else R.drawable.background_puid)

        // Exports the photos of the case identified by globalPuid.
        findViewById<ImageButton>(R.id.ibExportPhotos).setOnClickListener {
            CasePhotoExportHelper.exportPhotosForCase(this, globalPuid)
        }

        // codeBook wraps the same binding and is prepared here, before any detail is loaded and
        // before setUpTextsPzp calls setDropDown and setDescriptionTerm on it.
        codeBook = CodeBookPzp(mainBinding, this)
        codeBook.setUpDropDown()

        // Only the three section captions change with the mode; the form fields stay the same in
        // both modes.
        if (globalIsInsured == 1) {
            mainBinding.tvClaimantInsured.text = getString(R.string.str_insured_place)
            mainBinding.tvPoliceIntervation.text = getString(R.string.str_cop_insured)
            mainBinding.tvDamage.text = getString(R.string.str_vehicle_damage_insured)
        } else {
            mainBinding.tvClaimantInsured.text = getString(R.string.str_claimant_place)
            mainBinding.tvPoliceIntervation.text = getString(R.string.str_cop_claimant)
            mainBinding.tvDamage.text = getString(R.string.str_vehicle_damage_claimant)
        }

        // Binds the shared timer's toggle button and its start/stop text to this screen's views.
        BackgroundTimerSingleton.setToggleButton(mainBinding.ibTimer, mainBinding.tvStartStopTimer)
        dialogUtils = SuccesFailedDialog(this)
        progressBarManager = ProgressBarManager(this)
        // Shown before loading starts; the fetch observers hide it on both success and error, and
        // loadFromCache hides it whether or not a cached row exists.
        progressBarManager.showProgressBar(mainBinding.rvLoader)
        // When no background timer exists the safe call does nothing and onTimeUpdate is never
        // called.
        BackgroundTimerSingleton.backgroundTimer?.listener = this

        if (networkUtil.isOnline()) {
            // Online: fetch from API
            if (globalIsInsured == 1)
                // The mode decides which endpoint is called, and only the matching fetch observer
                // registered in setUpObservers acts on the result.
                viewModelPzpDetail.getPzpInsDetail(globalPuid.toString())
            else
                viewModelPzpDetail.getPzpClaimDetail(globalPuid.toString())
            setUpObservers()
            setUpListeners()

            // Prefetch order files in background
            prefetchOrderFiles()
        } else {
            // Offline: load from cache
            loadFromCache()
            setUpObservers()
            setUpListeners()
        }
    }

    /**
     * Reads the cached detail for globalPuid on the IO dispatcher, then switches to Main to build
     * leasingDetail and fill the form. The cached list holds insured or claimant rows depending on
     * the mode, so the first element is cast to the matching type and only that row is used. With
     * a null or empty list nothing is filled and leasingDetail stays unassigned, but the progress
     * bar is still hidden.
     */
    private fun loadFromCache() {
        CoroutineScope(Dispatchers.IO).launch {
            val isInsured = globalIsInsured == 1
            val cachedData = if (isInsured) {
                dbHolder.mCaseDetailCacheViewModel.getCachedPzpInsuredDetail(globalPuid)
            } else {
                dbHolder.mCaseDetailCacheViewModel.getCachedPzpClaimantDetail(globalPuid)
            }
            withContext(Dispatchers.Main) {
                // Build the detail from the first cached row, if any
                if (!cachedData.isNullOrEmpty()) {
                    if (isInsured) {
                        val item = cachedData.first() as PzpInsuredDetail
                        // Insured mapping: the row's latitude and longitude fill both the
                        // extensionWhere and insuredInspection coordinates, and its damage value
                        // fills both damageDescription and damage.
                        leasingDetail = LeasingDetailDB(
                            globalPuid,
                            item.extensionWhen,
                            item.extensionWhere,
                            extensionWhereLatitude = item.latitude,
                            extensionWhereLongitude = item.longitude,
                            item.company,
                            null,
                            "",
                            insuredInspectionCity = item.city,
                            insuredInspectionCountry = item.country,
                            insuredInspectionLatitude = item.latitude,
                            insuredInspectionLongitude = item.longitude,
                            insuredInspectionStreet = item.street,
                            insuredInspectionStreetPremise = item.premise,
                            insuredInspectionZip = item.zip,
                            insuredPlannedSurveyDate = item.insuredPlannedSurveyDate,
                            insuredPlannedSurveyDesc = item.insuredPlannedSurveyDesc,
                            "",
                            insuredSurveyDate = item.insuredSurveyDate,
                            insuredSurveyDesc = item.insuredSurveyDesc,
                            insuredVehicleColor = item.color,
                            insuredVehicleKm = item.km,
                            insuredVehicleMake = item.make,
                            insuredVehicleMakeYear = item.year,
                            insuredVehicleModel = item.model,
                            insuredVehiclePlateNumber = item.plateNumber,
                            0,
                            insuredVehicleUseType = item.useType,
                            puInternal = item.puInternal,
                            typ = item.type,
                            vIN = item.vin,
                            damageDescription = item.damage,
                            damage = item.damage,
                            copDamage = item.policeIntervention
                        )
                    } else {
                        val item = cachedData.first() as PzpClaimantDetail
                        // Claimant mapping, the same as the insured one except that the claimant
                        // survey date and description go into the insured survey fields, so
                        // setUpTextsPzp reads a single set of fields in both modes.
                        leasingDetail = LeasingDetailDB(
                            globalPuid,
                            item.extensionWhen,
                            item.extensionWhere,
                            extensionWhereLatitude = item.latitude,
                            extensionWhereLongitude = item.longitude,
                            item.company,
                            null,
                            "",
                            insuredInspectionCity = item.city,
                            insuredInspectionCountry = item.country,
                            insuredInspectionLatitude = item.latitude,
                            insuredInspectionLongitude = item.longitude,
                            insuredInspectionStreet = item.street,
                            insuredInspectionStreetPremise = item.premise,
                            insuredInspectionZip = item.zip,
                            insuredPlannedSurveyDate = item.claimantPlannedSurveyDate,
                            insuredPlannedSurveyDesc = item.claimantPlannedSurveyDesc,
                            "",
                            insuredSurveyDate = item.claimantSurveyDate,
                            insuredSurveyDesc = item.claimantSurveyDesc,
                            insuredVehicleColor = item.color,
                            insuredVehicleKm = item.km,
                            insuredVehicleMake = item.make,
                            insuredVehicleMakeYear = item.year,
                            insuredVehicleModel = item.model,
                            insuredVehiclePlateNumber = item.plateNumber,
                            0,
                            insuredVehicleUseType = item.useType,
                            puInternal = item.puInternal,
                            typ = item.type,
                            vIN = item.vin,
                            damageDescription = item.damage,
                            damage = item.damage,
                            copDamage = item.policeIntervention
                        )
                    }
                    // Called only when a cached row exists, because it reads leasingDetail.
                    setUpTextsPzp()
                }
                progressBarManager.hideProgressBar()
            }
        }
    }

    /**
     * Registers four observers: two for the fetch results and two for the update results, one of
     * each per mode. Each acts on an event only when getContentIfNotHandled yields content, then
     * branches on Error or ShowPosts.
     */
    private fun setUpObservers() {
        viewModelPzpDetail.pzpInsDetailLiveData.observe(this) { items ->
            items.getContentIfNotHandled()?.let {
                when (it) {
                    is PzpDetailViewModel.PzpInsDetailLiveData.Error -> {
                        Log.d("PZP", "Failed")
                        progressBarManager.hideProgressBar()
                    }

                    is PzpDetailViewModel.PzpInsDetailLiveData.ShowPosts -> {
                        Log.d("PZP", "Succes: ${it.items}")

                        // firstOrNull turns an empty items list into a detail where every field
                        // except the puid and the fixed positional arguments is null, and
                        // setUpTextsPzp still runs on it.
                        leasingDetail = (
                                LeasingDetailDB(
                                    globalPuid,
                                    it.items.firstOrNull()?.extensionWhen,
                                    it.items.firstOrNull()?.extensionWhere,
                                    extensionWhereLatitude = it.items.firstOrNull()?.latitude,
                                    extensionWhereLongitude = it.items.firstOrNull()?.longitude,
                                    it.items.firstOrNull()?.company,
                                    null,
                                    "",
                                    insuredInspectionCity = it.items.firstOrNull()?.city,
                                    insuredInspectionCountry = it.items.firstOrNull()?.country,
                                    insuredInspectionLatitude = it.items.firstOrNull()?.latitude,
                                    insuredInspectionLongitude = it.items.firstOrNull()?.longitude,
                                    insuredInspectionStreet = it.items.firstOrNull()?.street,
                                    insuredInspectionStreetPremise = it.items.firstOrNull()?.premise,
                                    insuredInspectionZip = it.items.firstOrNull()?.zip,
                                    insuredPlannedSurveyDate = it.items.firstOrNull()?.insuredPlannedSurveyDate,
                                    insuredPlannedSurveyDesc = it.items.firstOrNull()?.insuredPlannedSurveyDesc,

                                    "",
                                    insuredSurveyDate = it.items.firstOrNull()?.insuredSurveyDate,
                                    insuredSurveyDesc = it.items.firstOrNull()?.insuredSurveyDesc,
                                    insuredVehicleColor = it.items.firstOrNull()?.color,
                                    insuredVehicleKm = it.items.firstOrNull()?.km,
                                    insuredVehicleMake = it.items.firstOrNull()?.make,
                                    insuredVehicleMakeYear = it.items.firstOrNull()?.year,
                                    insuredVehicleModel = it.items.firstOrNull()?.model,
                                    insuredVehiclePlateNumber = it.items.firstOrNull()?.plateNumber,
                                    0,
                                    insuredVehicleUseType = it.items.firstOrNull()?.useType,
                                    puInternal = it.items.firstOrNull()?.puInternal,
                                    typ = it.items.firstOrNull()?.type,
                                    vIN = it.items.firstOrNull()?.vin,
                                    damageDescription = it.items.firstOrNull()?.damage,
                                    damage = it.items.firstOrNull()?.damage,
                                    copDamage = it.items.firstOrNull()?.policeIntervention
                                    ))

                        setUpTextsPzp()
                        progressBarManager.hideProgressBar()
                    }
                }
            }
        }

        viewModelPzpDetail.pzpClaimDetailLiveData.observe(this) { items ->
            items.getContentIfNotHandled()?.let {
                when (it) {
                    is PzpDetailViewModel.PzpClaimDetailLiveData.Error -> {
                        Log.d("PZP", "Failed")
                        progressBarManager.hideProgressBar()
                    }

                    is PzpDetailViewModel.PzpClaimDetailLiveData.ShowPosts -> {
                        Log.d("PZP", "Succes: ${it.items}")


                        // Same mapping as the insured observer, except that the claimant survey
                        // date and description fill the insured survey fields, matching the
                        // claimant branch of loadFromCache.
                        leasingDetail = (
                                LeasingDetailDB(
                                    globalPuid,
                                    it.items.firstOrNull()?.extensionWhen,
                                    it.items.firstOrNull()?.extensionWhere,
                                    extensionWhereLatitude = it.items.firstOrNull()?.latitude,
                                    extensionWhereLongitude = it.items.firstOrNull()?.longitude,
                                    it.items.firstOrNull()?.company,
                                    null,
                                    "",
                                    insuredInspectionCity = it.items.firstOrNull()?.city,
                                    insuredInspectionCountry = it.items.firstOrNull()?.country,
                                    insuredInspectionLatitude = it.items.firstOrNull()?.latitude,
                                    insuredInspectionLongitude = it.items.firstOrNull()?.longitude,
                                    insuredInspectionStreet = it.items.firstOrNull()?.street,
                                    insuredInspectionStreetPremise = it.items.firstOrNull()?.premise,
                                    insuredInspectionZip = it.items.firstOrNull()?.zip,
                                    insuredPlannedSurveyDate = it.items.firstOrNull()?.claimantPlannedSurveyDate,
                                    insuredPlannedSurveyDesc = it.items.firstOrNull()?.claimantPlannedSurveyDesc,

                                    "",
                                    insuredSurveyDate = it.items.firstOrNull()?.claimantSurveyDate,
                                    insuredSurveyDesc = it.items.firstOrNull()?.claimantSurveyDesc,
                                    insuredVehicleColor = it.items.firstOrNull()?.color,
                                    insuredVehicleKm = it.items.firstOrNull()?.km,
                                    insuredVehicleMake = it.items.firstOrNull()?.make,
                                    insuredVehicleMakeYear = it.items.firstOrNull()?.year,
                                    insuredVehicleModel = it.items.firstOrNull()?.model,
                                    insuredVehiclePlateNumber = it.items.firstOrNull()?.plateNumber,
                                    0,
                                    insuredVehicleUseType = it.items.firstOrNull()?.useType,
                                    puInternal = it.items.firstOrNull()?.puInternal,
                                    typ = it.items.firstOrNull()?.type,
                                    vIN = it.items.firstOrNull()?.vin,
                                    damageDescription = it.items.firstOrNull()?.damage,
                                    damage = it.items.firstOrNull()?.damage,
                                    copDamage = it.items.firstOrNull()?.policeIntervention
                                    ))

                        setUpTextsPzp()
                        progressBarManager.hideProgressBar()
                    }
                }
            }
        }

        // Insured update result. An error clears the pending camera request and shows the failure
        // dialog. A success marks the detail as saved and then either opens the camera or shows
        // the success dialog, depending on navigateToCameraAfterSave.
        viewModelPzpDetail.pzpInsDetailUpdateLiveData.observe(this) { items ->
            items.getContentIfNotHandled()?.let {
                when (it) {
                    is PzpDetailViewModel.PzpInsDetailUpdateLiveData.Error -> {
                        Log.d("UPDATETS", "Failed: ${it.code}")
                        navigateToCameraAfterSave = false
                        dialogUtils.showFailedDialog()
                    }

                    is PzpDetailViewModel.PzpInsDetailUpdateLiveData.ShowPosts -> {
                        Log.d("UPDATETS", "Message: ${it.items}")
                        detailSaved = true
                        if (navigateToCameraAfterSave) {
                            // Cleared before navigating, so a later Save in this instance shows
                            // the success dialog instead of opening the camera again.
                            navigateToCameraAfterSave = false
                            navigateToCamera()
                        } else {
                            dialogUtils.showSuccessDialog()
                        }
                    }
                }
            }
        }

        // Claimant update result, handled exactly like the insured one above.
        viewModelPzpDetail.pzpClaimUpdateLiveData.observe(this) { items ->
            items.getContentIfNotHandled()?.let {
                when (it) {
                    is PzpDetailViewModel.PzpClaimDetailUpdateLiveData.Error -> {
                        Log.d("UPDATETS", "Failed: ${it.code}")
                        navigateToCameraAfterSave = false
                        dialogUtils.showFailedDialog()
                    }

                    is PzpDetailViewModel.PzpClaimDetailUpdateLiveData.ShowPosts -> {

                        Log.d("UPDATETS", "Message: ${it.items}")
                        detailSaved = true
                        if (navigateToCameraAfterSave) {
                            navigateToCameraAfterSave = false
                            navigateToCamera()
                        } else {
                            dialogUtils.showSuccessDialog()
                        }

                    }
                }
            }
        }
    }

    /**
     * Copies leasingDetail into the form, derives globalType and globalInternalId from it and
     * selects the dropdown values through codeBook. Both fetch observers and loadFromCache call it
     * right after assigning leasingDetail.
     */
    fun setUpTextsPzp() {
        val insStreet = leasingDetail.insuredInspectionStreet
        val insStreetPremise = leasingDetail.insuredInspectionStreetPremise
        val insZip = leasingDetail.insuredInspectionZip
        val insCity = leasingDetail.insuredInspectionCity
        val insState = leasingDetail.insuredInspectionCountry

        mainBinding.etInternalId.setText(leasingDetail.puInternal.toString())
        // A null extensionWhen becomes an empty string before it is passed to
        // convertDateFormatFrom.
        mainBinding.etWhen.setText(dateTimeParser.convertDateFormatFrom(leasingDetail.extensionWhen ?: ""))
        mainBinding.etWhere.setText(leasingDetail.extensionWhere)
        mainBinding.etCompany.setText(leasingDetail.insuredCompany ?: "")
        mainBinding.etLicensePlate.setText(leasingDetail.insuredVehiclePlateNumber)
        mainBinding.etVin.setText(leasingDetail.vIN ?: "")

        // One line per present address part. For example street Main, premise 12, zip 10000, city
        // Town and country HR give "Main 12", "10000 Town" and "HR". Only the zip/city line is
        // trimmed, so zip 10000 with no city gives "10000", while a premise without a street keeps
        // its leading space.
        val addressLines = buildString {
            if (!insStreet.isNullOrEmpty() || !insStreetPremise.isNullOrEmpty()) {
                appendLine("${insStreet ?: ""} ${insStreetPremise ?: ""}")
            }
            if (!insZip.isNullOrEmpty() || !insCity.isNullOrEmpty()) {
                appendLine("${insZip ?: ""} ${insCity ?: ""}".trim())
            }
            if (!insState.isNullOrEmpty()) {
                appendLine(insState)
            }
        }.trimMargin()
        // A null km is shown as 0.
        mainBinding.etDrivenKm.setText(leasingDetail.insuredVehicleKm?.toString() ?: "0")
        mainBinding.etVehicleManufacture.setText(leasingDetail.insuredVehicleMake)
        mainBinding.etModelVehicle.setText(leasingDetail.insuredVehicleModel)
        mainBinding.etClaimantInsured.setText(addressLines)
        mainBinding.etYearProduction.setText(leasingDetail.insuredVehicleMakeYear)

        // Shown in the dd.MM.yyyy picker format, the same format the date picker writes and
        // getContentIns or getContentClaim convert back for the API.
        mainBinding.etTermInspection.setText(dateTimeParser.convertApiToDatePicker(leasingDetail.insuredSurveyDate))

        globalType = leasingDetail.typ.toString()
        // A null puInternal gives 0; otherwise its text form is parsed as a Long.
        globalInternalId = if (leasingDetail.puInternal != null) leasingDetail.puInternal.toString().toLong() else 0

        // A numeric string such as "3" gives 3; a null or non-numeric value gives 0.
        val capCopDamage = leasingDetail.copDamage?.toIntOrNull() ?: 0
        codeBook.setDropDown(null,null, capCopDamage, leasingDetail.damage, leasingDetail.insuredVehicleUseType)
        codeBook.setDescriptionTerm(leasingDetail.insuredSurveyDesc)
    }

    /**
     * Wires every button and the date field. onCreate calls it in both the online and the offline
     * branch, so the form stays usable even when no detail was loaded.
     */
    private fun setUpListeners() {
        // Opens a date picker preset to the date already in the field, or to today when the field
        // is empty or cannot be parsed.
        mainBinding.etTermInspection.setOnClickListener {
            val calendar = java.util.Calendar.getInstance()
            val currentText = mainBinding.etTermInspection.text?.toString() ?: ""
            if (currentText.isNotEmpty()) {
                // A part that is not a number throws NumberFormatException, which is swallowed;
                // parts already set before the failing one keep their new values and the rest stay
                // at today's date.
                try {
                    // Expects dd.MM.yyyy. For example "05.03.2024" splits into 05, 03 and 2024,
                    // giving day 5, Calendar month 2 (months count from zero) and year 2024.
                    val parts = currentText.split(".")
                    if (parts.size == 3) {
                        calendar.set(java.util.Calendar.DAY_OF_MONTH, parts[0].toInt())
                        calendar.set(java.util.Calendar.MONTH, parts[1].toInt() - 1)
                        calendar.set(java.util.Calendar.YEAR, parts[2].toInt())
                    }
                } catch (e: Exception) { }
            }
            // The picker also reports months from zero, so the callback adds 1. Picking 5 March
            // 2024 delivers month 2 and writes "05.03.2024".
            val datePickerDialog = android.app.DatePickerDialog(
                this,
                { _, year, month, day ->
                    val dateString = String.format("%02d.%02d.%04d", day, month + 1, year)
                    mainBinding.etTermInspection.setText(dateString)
                },
                calendar.get(java.util.Calendar.YEAR),
                calendar.get(java.util.Calendar.MONTH),
                calendar.get(java.util.Calendar.DAY_OF_MONTH)
            )
            datePickerDialog.show()
        }

        // Opens the description screen with the case id, type PZP, claim id and status; the
        // insured flag and internal id are sent as 0 here, unlike in navigateToCamera.
        mainBinding.ibDescription.setOnClickListener {
            val intent = Intent(this, DescriptionCase::class.java)
            intent.putExtra("sharedData", IntentSharedData(globalPuid, 0, null, "PZP", 0, 0, "", "", "", "", 0, globalClaimId, globalCaseStatus))
            startActivity(intent)

            TransitionUtils.applyTransition(
                this,
            )
        }

        // checkEmptyFields returns an empty string when nothing is missing, and then the mode
        // picks the endpoint and the request builder. Otherwise its text goes into the
        // missing-fields dialog. Because navigateToCameraAfterSave is false on this path, a
        // successful save ends with the success dialog.
        mainBinding.tvSave.setOnClickListener {
            if (codeBook.checkEmptyFields() == "")
            {
                if (globalIsInsured == 1)
                    viewModelPzpDetail.updatePzpInsDetail(globalPuid.toString(), getContentIns())
                else
                    viewModelPzpDetail.updatePzpClaimDetail(globalPuid.toString(), getContentClaim())
            }
            else
            {
                dialogUtils.showMissingFieldsDialog(codeBook.checkEmptyFields())
            }
        }
        // Stops and resets the shared timer before finish, which then runs the exit transition.
        mainBinding.tvDecline.setOnClickListener {
            BackgroundTimerSingleton.backgroundTimer?.stopTimer()
            BackgroundTimerSingleton.backgroundTimer?.resetTimer()
            finish()
        }

        // After a successful save the camera opens directly. Otherwise the flag is set before the
        // update request so the update observer opens the camera once the save succeeds; with
        // missing fields the flag is cleared at once and the dialog is shown instead.
        mainBinding.ibCamera.setOnClickListener {
            if (detailSaved) {
                navigateToCamera()
            } else {
                Log.d("PzpDetail", "Camera clicked - detailSaved=false, auto-saving before navigation")
                navigateToCameraAfterSave = true
                if (codeBook.checkEmptyFields() == "") {
                    if (globalIsInsured == 1)
                        viewModelPzpDetail.updatePzpInsDetail(globalPuid.toString(), getContentIns())
                    else
                        viewModelPzpDetail.updatePzpClaimDetail(globalPuid.toString(), getContentClaim())
                } else {
                    navigateToCameraAfterSave = false
                    dialogUtils.showMissingFieldsDialog(codeBook.checkEmptyFields())
                }
            }
        }

        // Opens the case files screen with its own extras, the puid and a "PZP: " caption, instead
        // of sharedData.
        mainBinding.ibDocuments.setOnClickListener {
            val intent = Intent(this, CaseFilesActivity::class.java)
            intent.putExtra("extra_pu_id", globalPuid)
            intent.putExtra("extra_case_name", "PZP: $globalClaimId")
            startActivity(intent)
            TransitionUtils.applyTransition(this)
        }

        // Starts or stops the shared timer; with no timer the click does nothing.
        mainBinding.ibTimer.setOnClickListener {
            BackgroundTimerSingleton.backgroundTimer?.startStopTimer()
        }
    }

    /**
     * Opens the camera with the mode, internal id and type of this case. globalInternalId and
     * globalType keep their initial 0 and empty values until setUpTextsPzp has run.
     */
    private fun navigateToCamera() {
        val intent = Intent(this, CaseCamera::class.java)
        intent.putExtra(
            "sharedData",
            IntentSharedData(
                globalPuid,
                globalIsInsured,
                null,
                "PZP",
                0,
                globalInternalId,
                globalType,
                "",
                "",
                "",
                0,
                globalClaimId, globalCaseStatus
            )
        )
        startActivity(intent)
        TransitionUtils.applyTransition(this)
    }

    /**
     * Builds the claimant update request from the form. Empty make, model, damage and
     * police-intervention text fall back to "x" before the dropdown texts are mapped to ids
     * through codeBook. City, VIN and company are always sent empty and color as "0", whatever the
     * form shows.
     */
    private fun getContentClaim(): UpdatePzpClaimantDetail {
        // Non-numeric or empty km text gives 0.
        val drivenKm = mainBinding.etDrivenKm.text?.toString()?.toIntOrNull() ?: 0
        val insuredCity = ""
        val manufacture = mainBinding.etVehicleManufacture.text?.toString()?.takeIf { it.isNotEmpty() } ?: "x"
        val color = "0"
        val model = mainBinding.etModelVehicle.text?.toString()?.takeIf { it.isNotEmpty() } ?: "x"
        val yearValue = mainBinding.etYearProduction.text?.toString()
        // Keeps the year only when it parses as a number of at least 1900: "2015" stays "2015",
        // while "1850", "abc" or an empty field give null.
        val year = yearValue?.toIntOrNull()?.takeIf { it >= 1900 }?.toString()
        val insuredVin = ""
        val insuredCompany = ""
        val termInspection = mainBinding.etTermInspection.text?.toString() ?: ""
        // Converts the picker's dd.MM.yyyy text back into the API date format that setUpTextsPzp
        // converted from.
        val insuredSurveyDate = dateTimeParser.convertDatePickerToApi(termInspection)
        val descriptionTerm = mainBinding.dropDownDescriptionTerm.text?.toString() ?: ""

        // codeBook maps the visible dropdown texts to the ids the request carries.
        val descriptionTermInspectionId = codeBook.getSelectedDescriptionTerm(descriptionTerm)
        val damage = mainBinding.dropDownDamage.text?.toString()?.takeIf { it.isNotEmpty() } ?: "x"
        val insuredVehicleDamage = codeBook.getSelectedPlanDamage(damage)
        val policeIntervention = mainBinding.dropDownPoliceInspection.text?.toString()?.takeIf { it.isNotEmpty() } ?: "x"

        val policeInterventionId = codeBook.getSelectedPlanPoliceInspection(policeIntervention)

        return UpdatePzpClaimantDetail(
            drivenKm,
            manufacture,
            insuredCity,
            model,
            year,
            color,
            insuredVin,
            insuredCompany,
            insuredSurveyDate,
            descriptionTermInspectionId,
            insuredVehicleDamage,
            policeInterventionId
        )
    }

    /**
     * Builds the insured update request; it reads every field exactly as getContentClaim does and
     * differs only in the returned type, which updatePzpInsDetail expects.
     */
    private fun getContentIns(): UpdatePzpInsuredDetail {
        val drivenKm = mainBinding.etDrivenKm.text?.toString()?.toIntOrNull() ?: 0
        val insuredCity = ""
        val manufacture = mainBinding.etVehicleManufacture.text?.toString()?.takeIf { it.isNotEmpty() } ?: "x"
        val color = "0"
        val model = mainBinding.etModelVehicle.text?.toString()?.takeIf { it.isNotEmpty() } ?: "x"
        val yearValue = mainBinding.etYearProduction.text?.toString()
        // Same year rule as the claimant request: only parseable values of 1900 or more are sent,
        // anything else becomes null.
        val year = yearValue?.toIntOrNull()?.takeIf { it >= 1900 }?.toString()
        val insuredVin = ""
        val insuredCompany = ""
        val termInspection = mainBinding.etTermInspection.text?.toString() ?: ""
        val insuredSurveyDate = dateTimeParser.convertDatePickerToApi(termInspection)
        val descriptionTerm = mainBinding.dropDownDescriptionTerm.text?.toString() ?: ""

        val descriptionTermInspectionId = codeBook.getSelectedDescriptionTerm(descriptionTerm)
        val damage = mainBinding.dropDownDamage.text?.toString()?.takeIf { it.isNotEmpty() } ?: "x"
        val insuredVehicleDamage = codeBook.getSelectedPlanDamage(damage)
        val policeIntervention = mainBinding.dropDownPoliceInspection.text?.toString()?.takeIf { it.isNotEmpty() } ?: "x"

        val policeInterventionId = codeBook.getSelectedPlanPoliceInspection(policeIntervention)

        return UpdatePzpInsuredDetail(
            drivenKm,
            manufacture,
            insuredCity,
            model,
            year,
            color,
            insuredVin,
            insuredCompany,
            insuredSurveyDate,
            descriptionTermInspectionId,
            insuredVehicleDamage,
            policeInterventionId
        )
    }

    /**
     * Ignores the time argument and shows the formatted string taken from the shared timer; if no
     * timer exists the text is set to null.
     */
    override fun onTimeUpdate(time: Double) {
        mainBinding.tvTimeText.text =
            BackgroundTimerSingleton.backgroundTimer?.getTimeString()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroying this activity also destroys the shared timer, except on configuration
        // changes.
        if (!isChangingConfigurations) {
            BackgroundTimerSingleton.backgroundTimer?.destroyTimer()
        }
    }

    /**
     * Forwards resume to GpsManager so it can check the location state whenever the screen returns
     * to the foreground.
     */
    override fun onResume() {
        super.onResume()
        gpsManager.onResume()
    }

    /**
     * Forwards the permission result to GpsManager, which receives only the request code and the
     * grant results.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        gpsManager.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Every exit, including the Decline button, goes through here, so the exit transition runs
     * after super.finish.
     */
    override fun finish() {
        super.finish()
        TransitionUtils.finishWithTransition(
            this,
        )
    }

    /**
     * Prefetch order files in background.
     */
    private fun prefetchOrderFiles() {
        // Runs on the IO dispatcher and logs how many files were fetched; any exception is logged
        // and not rethrown, so a failed prefetch does not affect the screen. Only the online
        // branch of onCreate calls it.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val fileDownloadManager = FileDownloadManager.getInstance(this@PzpDetail)
                val downloaded = fileDownloadManager.prefetchOrderFiles(globalPuid)
                Log.d("PzpDetail", "Prefetched $downloaded order files for PU: $globalPuid")
            } catch (e: Exception) {
                Log.e("PzpDetail", "Error prefetching order files: ${e.message}")
            }
        }
    }
}
