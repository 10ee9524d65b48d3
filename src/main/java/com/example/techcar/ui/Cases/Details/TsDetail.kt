/*
 * Shows and edits the detail of one TS case, picked by the IntentSharedData passed under the
 * "sharedData" extra. onCreate reads that data, sets up the code-book dropdowns, the timer and the
 * progress bar, then either asks TsDetailViewModel for the detail and prefetches order files
 * (online) or reads the cached detail from the database (offline). Both paths build a
 * LeasingDetailDB into leasingDetail and call setUpTexts, so leasingDetail must be assigned before
 * any code reads it. Save and camera clicks send getContent() through updateTsDetail; the update
 * observer then shows a dialog or, when navigateToCameraAfterSave is set, opens the camera.
 */
package com.example.techcar.ui.Cases.Details

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.example.techcar.R
import com.example.techcar.data.api.Detail.UpdateTsDetail
import com.example.techcar.data.database.Detail.LeasingDetailDB
import com.example.techcar.databinding.ActivityTsDetailBinding
import com.example.techcar.services.DbHolder
import com.example.techcar.services.Timer.BackgroundTimerSingleton
import com.example.techcar.services.export.CasePhotoExportHelper
import com.example.techcar.services.files.FileDownloadManager
import com.example.techcar.ui.Camera.CaseCamera
import com.example.techcar.ui.Cases.Viewmodels.TsDetailViewModel
import com.example.techcar.ui.DescriptionCase.DescriptionCase
import com.example.techcar.ui.Files.CaseFilesActivity
import com.example.techcar.utility.CodeBooks.CodeBookTS
import com.example.techcar.utility.CustomToast.CustomToast
import com.example.techcar.utility.CustomToast.ToastType
import com.example.techcar.utility.DateTimeParser.DateTimeParser
import com.example.techcar.utility.Dialogs.SuccesFailedDialog
import com.example.techcar.utility.GPS.GpsManager
import com.example.techcar.utility.IntentData.IntentSharedData
import com.example.techcar.utility.IntentData.getSerializable
import com.example.techcar.utility.Network.NetworkUtil
import com.example.techcar.utility.Timer.BackgroundTimer
import com.example.techcar.utility.Transition.TransitionUtils
import com.example.techcar.utils.setProperInsets
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ProgressBarManager

class TsDetail : AppCompatActivity(), BackgroundTimer.TimerUpdateListener {

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate, so views are
     * ready before any listener or observer touches them.
     */
    private val mainBinding by lazy { ActivityTsDetailBinding.inflate(layoutInflater) }

    private lateinit var gpsManager: GpsManager

    /**
     * Stays 0 until onCreate copies puId from the intent data; every request, cache lookup and
     * intent built later uses this value.
     */
    internal var globalPuid = 0
    private lateinit var codeBook: CodeBookTS

    private val viewModelTsDetail: TsDetailViewModel by viewModels()

    internal lateinit var leasingDetail: LeasingDetailDB

    private var dateTimeParser = DateTimeParser()

    private lateinit var dbHolder: DbHolder
    private lateinit var networkUtil: NetworkUtil

    /**
     * Set to "" in init and overwritten by setUpTexts with the loaded type, so navigateToCamera
     * passes "" if it runs before any detail has loaded.
     */
    private lateinit var globalType: String
    private var globalInternalId: Long = 0L
    private var globalIsInsured: Int = 0
    private var globalClaimId = ""
    private var globalCaseStatus = "ACTIVE"

    private lateinit var dialogUtils: SuccesFailedDialog
    /**
     * Becomes true after the first successful update and is never reset here, so later camera
     * clicks skip the automatic save.
     */
    private var detailSaved = false
    /**
     * Links a camera click to the asynchronous update result: set before updateTsDetail is called
     * and read in the update observer, which then opens the camera instead of showing the success
     * dialog.
     */
    private var navigateToCameraAfterSave = false

    // Progress Bar
    lateinit var progressBarManager: ProgressBarManager

    init {
        globalType = ""
    }

    /**
     * Registered as a field initializer, because activity result launchers must be registered
     * before the activity reaches STARTED; a cancelled GPS resolution shows the GPS dialog again.
     */
    private val resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            if (result.resultCode == RESULT_CANCELED) gpsManager.showGpsDialog()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(mainBinding.root)

        mainBinding.root.setProperInsets()

        // Run before any view setup, so the transition check covers the whole screen.
        TransitionUtils.checkVersion(this)

        networkUtil = com.example.techcar.utility.Network.NetworkUtil(this)
        dbHolder = DbHolder(this)

        gpsManager = GpsManager(this, resultLauncher)

        // Reads the IntentSharedData stored under "sharedData"; puId, isInsured, claimId and
        // caseStatus are copied into fields because later listeners and intents need them.
        val sharedData = getSerializable(
            this, "sharedData", IntentSharedData::class.java
        )
        globalPuid = sharedData.puId
        globalIsInsured = sharedData.isInsured
        globalClaimId = sharedData.claimId
        globalCaseStatus = sharedData.caseStatus

        mainBinding.tvPuid.text = "TS: ${sharedData.claimId}"
        // Cases with status "NEW" get their own badge background; every other status uses the
        // default one.
        val backgroundRes = if (sharedData.caseStatus == "NEW") R.drawable.background_puid_new else R.drawable.background_puid
        mainBinding.tvPuid.setBackgroundResource(backgroundRes)

        // Export Photos button
        findViewById<ImageButton>(R.id.ibExportPhotos).setOnClickListener {
            CasePhotoExportHelper.exportPhotosForCase(this, globalPuid)
        }

        // codebook
        codeBook = CodeBookTS(mainBinding, this)
        // Dropdowns are prepared before any data arrives, because setUpTexts later fills them
        // through setPlannedSurveyDesc and setDropDown.
        codeBook.setUpDropDown()

        // Timer
        BackgroundTimerSingleton.setToggleButton(mainBinding.ibTimer, mainBinding.tvStartStopTimer)

        dialogUtils = SuccesFailedDialog(this)

        // Progress Bar
        progressBarManager = ProgressBarManager(this)
        // The loader stays visible until the detail observer or loadFromCache hides it, on both
        // success and failure.
        progressBarManager.showProgressBar(mainBinding.rvLoader)

        // Registers this activity for timer ticks, which arrive in onTimeUpdate; onDestroy later
        // tears the timer down.
        BackgroundTimerSingleton.backgroundTimer?.listener = this

        // API Volanie
        if (networkUtil.isOnline()) {
            // The request is sent before the observers are attached; LiveData still delivers a
            // value posted in between once the activity is started.
            viewModelTsDetail.getTsDetail(globalPuid.toString())
            setUpObservers()
            setUpListeners()
            // Prefetch order files in background for offline access
            prefetchOrderFiles()
        } else {
            // Offline mode - load from cache
            loadFromCache()
            // Offline, no update can reach the server, but the observers and listeners are still
            // attached so the screen behaves the same way.
            setUpObservers()
            setUpListeners()
        }
    }

    /**
     * Reads the cached detail on the IO dispatcher and switches to Main for every view change,
     * because views can only be touched on the main thread.
     */
    private fun loadFromCache() {
        CoroutineScope(Dispatchers.IO).launch {
            // The second argument is true only when isInsured is exactly 1; any other value looks
            // up the non-insured cache.
            val cachedTsList = dbHolder.mCaseDetailCacheViewModel.getCachedTsDetail(globalPuid, globalIsInsured == 1)
            withContext(Dispatchers.Main) {
                // A null or empty result skips setUpTexts, so leasingDetail stays unassigned and
                // only the failure toast is shown.
                if (!cachedTsList.isNullOrEmpty()) {
                    val cached = cachedTsList.first()
                    // Only the first cached row is used; the company falls back to insuredCompany,
                    // latitude and longitude fill both the extension and inspection pairs, and
                    // vehicle fields are null because the cache does not supply them here.
                    leasingDetail = LeasingDetailDB(
                        puId = globalPuid,
                        extensionWhen = cached.extensionWhen,
                        extensionWhere = cached.extensionWhere,
                        extensionWhereLatitude = cached.latitude,
                        extensionWhereLongitude = cached.longitude,
                        insuredCompany = cached.company ?: cached.insuredCompany,
                        insuredSurname = cached.insuredSurname,
                        insuredEquipment = "",
                        insuredInspectionCity = cached.city,
                        insuredInspectionCountry = cached.country,
                        insuredInspectionLatitude = cached.latitude,
                        insuredInspectionLongitude = cached.longitude,
                        insuredInspectionStreet = cached.street,
                        insuredInspectionStreetPremise = cached.premise,
                        insuredInspectionZip = cached.zip,
                        insuredPlannedSurveyDate = cached.insuredPlannedSurveyDate,
                        insuredPlannedSurveyDesc = cached.insuredPlannedSurveyDesc,
                        insuredSupplier = "",
                        insuredSurveyDate = cached.insuredSurveyDate,
                        insuredSurveyDesc = cached.insuredSurveyDesc,
                        insuredVehicleColor = null,
                        insuredVehicleKm = cached.insuredVehicleKm,
                        insuredVehicleMake = null,
                        insuredVehicleMakeYear = null,
                        insuredVehicleModel = null,
                        insuredVehiclePlateNumber = null,
                        insuredVehiclePrice = 0,
                        insuredVehicleUseType = null,
                        puInternal = cached.puInternal,
                        typ = cached.typ,
                        vIN = cached.vin,
                        damage = cached.damage,
                        damageDescription = cached.damageDescription,
                        copDamage = cached.insuredIsPoliceIntervention
                    )
                    setUpTexts()
                    progressBarManager.hideProgressBar()
                    CustomToast.showToast(this@TsDetail, "Offline režim - uložené dáta", ToastType.SUCCESS)
                } else {
                    progressBarManager.hideProgressBar()
                    CustomToast.showToast(this@TsDetail, "Nie sú dostupné offline dáta", ToastType.FAILED)
                }
            }
        }
    }

    /**
     * Attaches both observers to this activity's lifecycle: one for loading the detail, one for
     * the result of updateTsDetail.
     */
    private fun setUpObservers() {
        viewModelTsDetail.tsDetailLiveData.observe(this) {
            // Each event is unwrapped through getContentIfNotHandled; a null result means nothing
            // is handled for that emission.
            it.getContentIfNotHandled()?.let {
                when (it) {
                    is TsDetailViewModel.TsDetailLiveData.ShowPosts -> {
                        Log.d("LeasingDetailKokotinka", "Succes: ${it.items}")
                        // With an empty list, data is null, so every nullable field below becomes
                        // null and setUpTexts still runs with blank or empty values.
                        val data = it.items.firstOrNull()

                        // Unlike the cached path, this mapping also fills name, surname and phone,
                        // and it sets vehicle fields to "" rather than null.
                        leasingDetail = LeasingDetailDB(
                            puId = globalPuid,
                            extensionWhen = data?.extensionWhen,
                            extensionWhere = data?.extensionWhere,
                            extensionWhereLatitude = data?.latitude,
                            extensionWhereLongitude = data?.longitude,
                            insuredCompany = data?.company,
                            insuredEquipment = "",
                            insuredInspectionCity = data?.city,
                            insuredInspectionCountry = data?.country,
                            insuredInspectionLatitude = data?.latitude,
                            insuredInspectionLongitude = data?.longitude,
                            insuredInspectionStreet = data?.street,
                            insuredInspectionStreetPremise = data?.premise,
                            insuredInspectionZip = data?.zip,
                            insuredPlannedSurveyDate = data?.insuredPlannedSurveyDate,
                            insuredPlannedSurveyDesc = data?.insuredPlannedSurveyDesc,
                            insuredSupplier = "",
                            insuredSurveyDate = data?.insuredSurveyDate,
                            insuredSurveyDesc = data?.insuredSurveyDesc,
                            insuredVehicleColor = "",
                            insuredVehicleKm = data?.insuredVehicleKm,
                            insuredVehicleMake = "",
                            insuredVehicleMakeYear = "",
                            insuredVehicleModel = "",
                            insuredVehiclePlateNumber = "",
                            insuredVehiclePrice = 0,
                            insuredVehicleUseType = "",
                            puInternal = data?.puInternal,
                            typ = data?.typ,
                            vIN = data?.vin,
                            damage = data?.damage,
                            damageDescription = data?.damageDescription,
                            copDamage = data?.insuredIsPoliceIntervention,
                            name = data?.name,
                            surName = data?.surname,
                            phoneNumber = data?.phone
                        )
                        setUpTexts()
                        progressBarManager.hideProgressBar()
                    }
                    is TsDetailViewModel.TsDetailLiveData.Error -> {
                        Log.d("LeasingDetail", "Failed")
                        // On a load error only the loader is hidden; leasingDetail is not assigned
                        // here.
                        progressBarManager.hideProgressBar()
                    }
                }
            }
        }

        viewModelTsDetail.tsDetailUpdateLiveData.observe(this) {
            it.getContentIfNotHandled()?.let {
                when (it) {
                    is TsDetailViewModel.TsDetailUpdateLiveData.ShowPosts -> {
                        Log.d("UPDATETS", "Message: ${it.items}")
                        // Marks the case as saved, so a camera click no longer needs to save
                        // first.
                        detailSaved = true
                        // The flag is cleared before navigating, so a later plain Save click shows
                        // the success dialog instead of opening the camera again.
                        if (navigateToCameraAfterSave) {
                            navigateToCameraAfterSave = false
                            navigateToCamera()
                        } else {
                            dialogUtils.showSuccessDialog()
                        }
                    }
                    is TsDetailViewModel.TsDetailUpdateLiveData.Error -> {
                        Log.d("UPDATETS", "Failed: ${it.code}")
                        // Cleared on failure so that the next successful plain save does not
                        // unexpectedly open the camera.
                        navigateToCameraAfterSave = false
                        dialogUtils.showFailedDialog()
                    }
                }
            }
        }
    }

    /**
     * Copies leasingDetail into the form fields and derives globalType and globalInternalId, which
     * navigateToCamera later passes on.
     */
    internal fun setUpTexts() {
        val street = leasingDetail.insuredInspectionStreet
        val premise = leasingDetail.insuredInspectionStreetPremise
        val zip = leasingDetail.insuredInspectionZip
        val city = leasingDetail.insuredInspectionCity
        val country = leasingDetail.insuredInspectionCountry

        mainBinding.apply {

            etInternalId.setText(leasingDetail.puInternal.toString())

            etCompany.setText(leasingDetail.insuredCompany ?: "")

            // A null extensionWhen is passed as "", so the parser gets an empty string rather than
            // null.
            etWhen.setText(
                dateTimeParser.convertDateFormatFrom(
                leasingDetail.extensionWhen ?: "")
            )

            etWhere.setText(leasingDetail.extensionWhere)

            // Builds up to three address lines: street with premise, zip with city, then country,
            // and skips any line whose parts are all empty. For example, street "Main", premise
            // "5" and city "Town" with no zip or country give "Main 5\nTown".
            val address = buildString {
                if (!street.isNullOrEmpty() || !premise.isNullOrEmpty()) {
                    append("${street ?: ""} ${premise ?: ""}".trim()).append('\n')
                }

                if (!zip.isNullOrEmpty() || !city.isNullOrEmpty()) {
                    append("${zip ?: ""} ${city ?: ""}".trim()).append('\n')
                }

                if (!country.isNullOrEmpty()) {
                    append(country).append('\n')
                }
            }.trimMargin()

            etSupplier.setText(address)

            etName.setText(leasingDetail.name)
            etSurname.setText(leasingDetail.surName)
            etDamage.setText(leasingDetail.damage)
            etDescribe.setText(leasingDetail.damageDescription)

            etPhoneNumber.setText(leasingDetail.phoneNumber)

            // The API date is converted to the same dot-separated day.month.year text that the
            // date picker listener parses and that getContent converts back.
            etPlannedSurveyDate.setText(dateTimeParser.convertApiToDatePicker(leasingDetail.insuredPlannedSurveyDate))

            codeBook.setPlannedSurveyDesc(leasingDetail.insuredPlannedSurveyDesc)

            globalType = leasingDetail.typ.toString()
            // The internal id is converted by way of its string form; a null puInternal gives 0.
            globalInternalId = if (leasingDetail.puInternal != null) leasingDetail.puInternal.toString().toLong() else 0L

            // The police-intervention flag arrives as text; null or non-numeric text becomes 0
            // before it selects the dropdown entry.
            val copDamage = leasingDetail.copDamage?.toIntOrNull() ?: 0
            codeBook.setDropDown(null, null, copDamage)
        }
    }

    private fun setUpListeners() {
        mainBinding.apply {
            // Date picker pre plánovanú progobhliadku
            etPlannedSurveyDate.setOnClickListener {
                val calendar = Calendar.getInstance()

                // Parse existing date if available
                val currentText = etPlannedSurveyDate.text?.toString() ?: ""
                // Text with three dot-separated parts is read as day, month and year so the picker
                // opens on that date; any parse exception leaves the calendar on today's date.
                if (currentText.isNotEmpty()) {
                    try {
                        val parts = currentText.split(".")
                        if (parts.size == 3) {
                            calendar.set(Calendar.DAY_OF_MONTH, parts[0].toInt())
                            // Calendar months start at 0, so a month of 1 in the text becomes
                            // index 0.
                            calendar.set(Calendar.MONTH, parts[1].toInt() - 1) // Month is 0-indexed
                            calendar.set(Calendar.YEAR, parts[2].toInt())
                        }
                    } catch (e: Exception) {
                        // Use current date if parsing fails
                    }
                }

                val datePickerDialog = DatePickerDialog(
                    this@TsDetail,
                    { _, year, month, dayOfMonth ->
                        val selectedDate = String.format("%02d.%02d.%04d", dayOfMonth, month + 1, year)
                        etPlannedSurveyDate.setText(selectedDate)
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
                datePickerDialog.show()
            }

            // desc
            ibDescription.setOnClickListener {
                val intent = Intent(this@TsDetail, DescriptionCase::class.java)

                // Passes puId, the fixed type "TS", claim id and case status; the remaining
                // positional slots are fixed values.
                intent.putExtra("sharedData", IntentSharedData(globalPuid, 0, null, "TS", 0, 0, "", "", "", "", 0, globalClaimId, globalCaseStatus))

                startActivity(intent)
                TransitionUtils.applyTransition(this@TsDetail)
            }

            // SAVE
            tvSave.setOnClickListener {
                Log.d("TsDetail", "Save button clicked, puId=$globalPuid")
                // An empty string from checkEmptyFields means every required dropdown is filled;
                // any other text lists the missing fields for the dialog.
                val checkDropdowns = codeBook.checkEmptyFields()

                if (checkDropdowns == "") {
                    Log.d("TsDetail", "No missing fields, calling updateTsDetail")
                    val content = getContent()
                    Log.d("TsDetail", "Content to save: $content")
                    // The result arrives in tsDetailUpdateLiveData; navigateToCameraAfterSave is
                    // not set here, so success shows the dialog.
                    viewModelTsDetail.updateTsDetail(
                        puid = globalPuid.toString(),
                        updateDetail = content
                    )
                } else {
                    Log.d("TsDetail", "Missing fields: $checkDropdowns")
                    dialogUtils.showMissingFieldsDialog(checkDropdowns)
                }
            }

            // BACK
            tvDecline.setOnClickListener {
                // Leaving without saving stops and resets the shared timer before finishing, so it
                // does not keep counting for this case.
                BackgroundTimerSingleton.backgroundTimer?.stopTimer()
                BackgroundTimerSingleton.backgroundTimer?.resetTimer()
                finish()
            }

            // CAMERA
            ibCamera.setOnClickListener {
                // When nothing has been saved yet, the flag is set first and the update result
                // decides in the observer whether the camera opens.
                if (detailSaved) {
                    // Already saved, navigate to camera
                    navigateToCamera()
                } else {
                    // Auto-save before navigating to camera
                    Log.d("TsDetail", "Camera clicked - detailSaved=false, auto-saving before navigation")
                    navigateToCameraAfterSave = true
                    val checkDropdowns = codeBook.checkEmptyFields()

                    if (checkDropdowns == "") {
                        // Save and navigate after success
                        viewModelTsDetail.updateTsDetail(
                            puid = globalPuid.toString(),
                            updateDetail = getContent()
                        )
                    } else {
                        // If missing fields, show dialog and don't navigate
                        navigateToCameraAfterSave = false
                        // checkEmptyFields is called a second time to get the text for the dialog;
                        // the flag was cleared first, so no navigation follows.
                        dialogUtils.showMissingFieldsDialog(codeBook.checkEmptyFields())
                    }
                }
            }

            // FILES
            ibDocuments.setOnClickListener {
                val intent = Intent(this@TsDetail, CaseFilesActivity::class.java)
                intent.putExtra("extra_pu_id", globalPuid)
                // The case name shown on the files screen uses the same "TS: claimId" label as the
                // header.
                intent.putExtra("extra_case_name", "TS: $globalClaimId")
                startActivity(intent)
                TransitionUtils.applyTransition(this@TsDetail)
            }

            // TIMER
            ibTimer.setOnClickListener {
                // A single button both starts and stops the shared timer; the toggle state was
                // bound in onCreate through setToggleButton.
                BackgroundTimerSingleton.backgroundTimer?.startStopTimer()
            }
        }
    }

    /**
     * Opens the camera with the case identity plus isInsured, internal id and type; if called
     * before a detail loads, those last two are 0 and "".
     */
    private fun navigateToCamera() {
        val intent = Intent(this@TsDetail, CaseCamera::class.java)
        intent.putExtra(
            "sharedData",
            IntentSharedData(
                globalPuid,
                globalIsInsured,
                null,
                "TS",
                0,
                globalInternalId,
                globalType,
                "",
                "",
                "",
                0,
                globalClaimId,
                globalCaseStatus
            )
        )
        startActivity(intent)
        TransitionUtils.applyTransition(this@TsDetail)
    }

    /**
     * Builds the update payload from the current form: VIN is sent as null, the survey date is
     * stamped with the current date-time, the survey description is empty, and the planned-survey
     * and police fields are mapped from dropdown text to code-book values.
     */
    private fun getContent(): UpdateTsDetail {
        mainBinding.apply {
            return UpdateTsDetail(
                vin = null,
                insuredPlannedSurveyDate = dateTimeParser.convertDatePickerToApi(etPlannedSurveyDate.text?.toString() ?: ""),
                insuredPlannedSurveyDesc = codeBook.getSelectedPlan(dropDownPlannedSurveyDesc.text?.toString() ?: ""),
                insuredSurveyDate = dateTimeParser.getCurrentDateTimeYYYY(),
                insuredSurveyDesc = "",
                insuredIsPoliceIntervention = codeBook.getSelectedPlanPoliceInspection(dropDownPoliceInspection.text.toString()),
            )
        }
    }

    /**
     * The time argument is not used; the label is read from the shared timer's own formatted
     * string.
     */
    override fun onTimeUpdate(time: Double) {
        mainBinding.tvTimeText.text = BackgroundTimerSingleton.backgroundTimer?.getTimeString()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared timer is destroyed whenever this activity is destroyed, including on
        // configuration changes.
        BackgroundTimerSingleton.backgroundTimer?.destroyTimer()
    }

    override fun onResume() {
        super.onResume()
        // Forwards resume to the GPS manager so that it can check the location state each time the
        // screen returns to the foreground.
        gpsManager.onResume()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the permission result so the GPS manager can react to the location permission
        // grant or denial.
        gpsManager.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun finish() {
        // Every exit, including the back button's finish call, goes through here and gets the
        // closing transition.
        super.finish()
        TransitionUtils.finishWithTransition(this)
    }

    /**
     * Runs only in online mode; it downloads order files on the IO dispatcher so they can be
     * opened offline later, and any exception is only logged.
     */
    private fun prefetchOrderFiles() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val fileDownloadManager = FileDownloadManager.getInstance(this@TsDetail)
                val downloadedCount = fileDownloadManager.prefetchOrderFiles(globalPuid)
                Log.d("TsDetail", "Prefetched $downloadedCount order files for PU: $globalPuid")
            } catch (e: Exception) {
                Log.e("TsDetail", "Error prefetching order files: ${e.message}")
            }
        }
    }
}
