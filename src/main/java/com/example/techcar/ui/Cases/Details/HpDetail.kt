/*
 * Shows one HP case as an editable form, loading it from the network when online or from the local
 * case cache when offline. Both load paths build a LeasingDetailDB into leasingDetail, and
 * setUpTexts then copies it into the views and sets globalType and globalInternalId, which the
 * camera intent later sends on. Saving reads the form through getContent and sends it to the view
 * model, and the update observer decides whether to show a dialog or open the camera. The camera
 * is only reachable after a successful save in this activity, which the detailSaved and
 * navigateToCameraAfterSave flags track together. A shared background timer pushes ticks into
 * onTimeUpdate while the screen is open.
 */
package com.example.techcar.ui.Cases.Details

import android.app.DatePickerDialog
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
import com.example.techcar.data.api.Detail.UpdateHpDetail
import com.example.techcar.data.database.Detail.LeasingDetailDB
import com.example.techcar.databinding.ActivityHpDetailBinding
import com.example.techcar.services.DbHolder
import com.example.techcar.services.Timer.BackgroundTimerSingleton
import com.example.techcar.services.export.CasePhotoExportHelper
import com.example.techcar.services.files.FileDownloadManager
import com.example.techcar.ui.Camera.CaseCamera
import com.example.techcar.ui.Cases.Viewmodels.HpDetailViewModel
import com.example.techcar.ui.DescriptionCase.DescriptionCase
import com.example.techcar.ui.Files.CaseFilesActivity
import com.example.techcar.utility.CodeBooks.CodeBookHP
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

/**
 * Implements TimerUpdateListener so the shared background timer can call onTimeUpdate on this
 * activity once onCreate has registered it as the listener.
 */
class HpDetail : AppCompatActivity(), BackgroundTimer.TimerUpdateListener {

    /**
     * Case id read from the intent in onCreate; it is used for the fetch, save, cache lookup, file
     * prefetch, photo export and every outgoing intent.
     */
    var globalPuid: Int = 0
    /**
     * Integer flag from the intent; loadFromCache compares it with 1 to pick the cache entry, and
     * the camera intent forwards it unchanged.
     */
    private var globalIsInsured: Int = 0
    private var globalClaimId: String = ""
    /**
     * The default is replaced in onCreate; the value "NEW" selects the alternate badge background
     * for the claim label.
     */
    private var globalCaseStatus: String = "ACTIVE"
    /**
     * Empty until setUpTexts runs, so a camera intent sent before data loaded carries "" here and
     * 0 for globalInternalId.
     */
    private var globalType: String = ""
    private var globalInternalId: Long = 0
    private lateinit var dbHolder: DbHolder
    /**
     * Assigned only by a successful fetch or a cache hit; setUpTexts reads it, so calling
     * setUpTexts before either would throw UninitializedPropertyAccessException.
     */
    lateinit var leasingDetail: LeasingDetailDB
    lateinit var progressBarManager: ProgressBarManager
    private lateinit var dialogUtils: SuccesFailedDialog
    private lateinit var codeBook: CodeBookHP
    private lateinit var networkUtil: NetworkUtil
    /**
     * Becomes true only after the update observer receives a success, and stays true for the rest
     * of this activity's life; it lets the camera button skip the save.
     */
    private var detailSaved: Boolean = false
    /**
     * Raised by the camera button so that the next successful update opens the camera instead of
     * the success dialog; it is cleared on failure, on missing fields and once it has been used.
     */
    private var navigateToCameraAfterSave: Boolean = false

    private lateinit var gpsManager: GpsManager

    // Shows the GPS dialog again when the location settings request was cancelled
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == RESULT_CANCELED) {
                gpsManager.showGpsDialog()
            }
        }

    private val viewModelHpDetail: HpDetailViewModel by viewModels()
    private val dateTimeParser = DateTimeParser()

    /**
     * Inflated on first access, which happens in onCreate at setContentView, so every later
     * binding access uses the same view tree.
     */
    private val mainBinding: ActivityHpDetailBinding by lazy {
        ActivityHpDetailBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns off system-window fitting so the layout draws edge to edge; setProperInsets below
        // then applies the insets to the root view.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(mainBinding.root)

        TransitionUtils.checkVersion(this)

        mainBinding.root.setProperInsets()

        networkUtil = NetworkUtil(this)
        dbHolder = DbHolder(this)
        gpsManager = GpsManager(this, resultLauncher)

        // Reads the IntentSharedData passed under "sharedData", which supplies the case id,
        // insured flag, claim id and status kept in the global fields.
        val sharedData = getSerializable(this, "sharedData", IntentSharedData::class.java)
        Log.d("HP DETAIL IDs", "onCreate: puId: " + sharedData.puId + " claimId: " + sharedData.claimId)
        globalPuid = sharedData.puId
        globalIsInsured = sharedData.isInsured
        globalClaimId = sharedData.claimId
        globalCaseStatus = sharedData.caseStatus

        mainBinding.tvPuid.text = "HP: ${sharedData.claimId}"
        mainBinding.tvPuid.setBackgroundResource(
            if (sharedData.caseStatus == "NEW") R.drawable.background_puid_new
            else R.drawable.background_puid
        )

        // Exports the photos for the current case id, looked up by view id rather than through the
        // binding.
        findViewById<ImageButton>(R.id.ibExportPhotos).setOnClickListener {
            CasePhotoExportHelper.exportPhotosForCase(this, globalPuid)
        }

        // The code book wraps the binding and maps drop-down texts to codes; it must exist before
        // the listeners and setUpTexts, which both call into it.
        codeBook = CodeBookHP(mainBinding, this)
        codeBook.setUpDropDown()

        val timerIcon = mainBinding.ibTimer
        val timerText = mainBinding.tvStartStopTimer
        // Hands the timer icon and label to the shared timer so it can switch them between start
        // and stop states.
        BackgroundTimerSingleton.setToggleButton(timerIcon, timerText)

        dialogUtils = SuccesFailedDialog(this)
        progressBarManager = ProgressBarManager(this)
        // The loader stays visible until a fetch result arrives or the cache lookup finishes;
        // Error, ShowPosts and both cache branches hide it.
        progressBarManager.showProgressBar(mainBinding.rvLoader)

        // Registers this activity for timer ticks; if no timer instance exists, the call is
        // skipped and the time label is never updated.
        BackgroundTimerSingleton.backgroundTimer?.listener = this

        // Online starts the fetch and also prefetches order files, while offline only reads the
        // cache. Observers attach after getHpDetail is called, but LiveData gives a new observer
        // its latest value, so an early result is still received.
        if (networkUtil.isOnline()) {
            viewModelHpDetail.getHpDetail(globalPuid.toString())
            setUpObservers()
            setUpListeners()
            prefetchOrderFiles()
        } else {
            loadFromCache()
            setUpObservers()
            setUpListeners()
        }
    }

    private fun setUpListeners() {
        // Opens the case description with the type "HP", and with 0 and null where the camera
        // intent sends the insured flag and other data.
        mainBinding.ibDescription.setOnClickListener {
            val intent = Intent(this, DescriptionCase::class.java)
            intent.putExtra(
                "sharedData",
                IntentSharedData(globalPuid, 0, null, "HP", claimId = globalClaimId, caseStatus = globalCaseStatus)
            )
            startActivity(intent)
            TransitionUtils.applyTransition(this)
        }

        mainBinding.tvSave.setOnClickListener {
            // checkEmptyFields returns "" when every required field is filled, otherwise the text
            // for the missing-fields dialog, so it is evaluated a second time on failure.
            if (codeBook.checkEmptyFields() == "") {
                viewModelHpDetail.updateHpDetail(globalPuid.toString(), getContent())
            } else {
                dialogUtils.showMissingFieldsDialog(codeBook.checkEmptyFields())
            }
        }

        mainBinding.tvDecline.setOnClickListener {
            // Stops and resets the shared timer before closing, so the measured time is discarded
            // without saving.
            BackgroundTimerSingleton.backgroundTimer?.stopTimer()
            BackgroundTimerSingleton.backgroundTimer?.resetTimer()
            finish()
        }

        // With nothing saved yet, the click triggers the same save as the save button and raises
        // the flag, and the update observer then opens the camera on success.
        mainBinding.ibCamera.setOnClickListener {
            if (detailSaved) {
                navigateToCamera()
            } else {
                Log.d("HpDetail", "Camera clicked - detailSaved=false, auto-saving before navigation")
                navigateToCameraAfterSave = true

                if (codeBook.checkEmptyFields() == "") {
                    viewModelHpDetail.updateHpDetail(globalPuid.toString(), getContent())
                } else {
                    navigateToCameraAfterSave = false
                    dialogUtils.showMissingFieldsDialog(codeBook.checkEmptyFields())
                }
            }
        }

        mainBinding.ibDocuments.setOnClickListener {
            val intent = Intent(this, CaseFilesActivity::class.java)
            intent.putExtra("extra_pu_id", globalPuid)
            intent.putExtra("extra_case_name", "HP: $globalClaimId")
            startActivity(intent)
            TransitionUtils.applyTransition(this)
        }

        mainBinding.ibTimer.setOnClickListener {
            BackgroundTimerSingleton.backgroundTimer?.startStopTimer()
        }

        // Pre-selects the date already in the field, read as day.month.year; "05.03.2024" sets day
        // 5, month index 2 and year 2024. Text that does not split into three parts, or that fails
        // to parse, leaves the picker on today.
        mainBinding.etPlannedSurveyDate.setOnClickListener {
            val calendar = Calendar.getInstance()

            val currentText = mainBinding.etPlannedSurveyDate.text?.toString() ?: ""
            if (currentText.isNotEmpty()) {
                try {
                    val parts = currentText.split(".")
                    if (parts.size == 3) {
                        calendar.set(Calendar.DAY_OF_MONTH, parts[0].toInt())
                        calendar.set(Calendar.MONTH, parts[1].toInt() - 1)
                        calendar.set(Calendar.YEAR, parts[2].toInt())
                    }
                } catch (e: Exception) {
                    // Ak parsovanie zlyhá, použije sa aktuálny dátum
                }
            }

            DatePickerDialog(
                this,
                { _, year, month, dayOfMonth ->
                    val selectedDate = String.format("%02d.%02d.%04d", dayOfMonth, month + 1, year)
                    mainBinding.etPlannedSurveyDate.setText(selectedDate)
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }
    }

    private fun navigateToCamera() {
        val intent = Intent(this, CaseCamera::class.java)
        // The positional arguments are case id, insured flag, null, "HP", 0, internal id and type;
        // the last two come from setUpTexts.
        intent.putExtra("sharedData", IntentSharedData(
            globalPuid,
            globalIsInsured,
            null,
            "HP",
            0,
            globalInternalId,
            globalType,
            claimId = globalClaimId,
            caseStatus = globalCaseStatus
        ))
        startActivity(intent)
        TransitionUtils.applyTransition(this)
    }

    private fun getContent(): UpdateHpDetail {
        // The colour is always sent as "0", whatever was loaded.
        val color = "0"
        // Number fields that are empty or not numeric are sent as 0, and empty text fields are
        // sent as "x".
        val km = mainBinding.etDrivenKm.text?.toString()?.toIntOrNull() ?: 0
        val manufactureYear = mainBinding.etVehicleManufacture.text?.toString()?.takeIf { it.isNotEmpty() } ?: "x"
        val modelYear = mainBinding.etModelVehicle.text?.toString()?.takeIf { it.isNotEmpty() } ?: "x"
        val productionYear = mainBinding.etYearProduction.text?.toString()?.toIntOrNull() ?: 0
        val plannedDatePicker = mainBinding.etPlannedSurveyDate.text?.toString() ?: ""
        // Converts the picker text from day.month.year to the API date format through
        // dateTimeParser; convertApiToDatePicker in setUpTexts does the opposite.
        val plannedDateDateTime = dateTimeParser.convertDatePickerToApi(plannedDatePicker)
        val plannedDesc = mainBinding.dropDownPlannedSurveyDesc.text?.toString() ?: ""
        // Turns the visible drop-down text into the code the API expects, using the code book.
        val plannedDescNumber = codeBook.getSelectedPlan(plannedDesc)
        // The current time goes out as the change time on every save.
        val whenDateNow = dateTimeParser.getCurrentDateTimeYYYY()
        val policeInvDesc = mainBinding.dropDownPoliceInspection.text?.toString()?.takeIf { it.isNotEmpty() } ?: "x"
        val policeInv = codeBook.getSelectedPlanPoliceInspection(policeInvDesc)
        val vin = mainBinding.etVin.text?.toString()?.takeIf { it.isNotEmpty() } ?: "x"

        // Positional constructor call: the argument order must match UpdateHpDetail's parameter
        // order, and the three "" arguments are always sent blank.
        return UpdateHpDetail(
            plannedDescNumber,
            km,
            modelYear,
            manufactureYear,
            "",
            plannedDateDateTime,
            whenDateNow,
            "",
            productionYear,
            color,
            vin,
            "",
            policeInv
        )
    }

    private fun setUpObservers() {
        // Acts only when getContentIfNotHandled returns content, so each fetch result is handled
        // at most once.
        viewModelHpDetail.hpDetailLiveData.observe(this) { event ->
            event.getContentIfNotHandled()?.let { content ->
                when (content) {
                    is HpDetailViewModel.HpDetailLiveData.Error -> {
                        Log.d("LeasingDetail", "Failed")
                        progressBarManager.hideProgressBar()
                    }
                    is HpDetailViewModel.HpDetailLiveData.ShowPosts -> {
                        Log.d("LeasingDetailKokotinka", "Succes: " + content.items)
                        // An empty result list gives null here, every safe call below yields null,
                        // and setUpTexts still runs with an empty record.
                        val leasingDetailAPI = content.items.firstOrNull()
                        // Positional mapping of the API record onto LeasingDetailDB: latitude and
                        // longitude fill two slots each, damage fills two slots, and the "" and 0
                        // arguments are constants.
                        leasingDetail = LeasingDetailDB(
                            globalPuid,
                            leasingDetailAPI?.extensionWhen ?: null,
                            leasingDetailAPI?.extension_where ?: null,
                            leasingDetailAPI?.latitude ?: null,
                            leasingDetailAPI?.longitude ?: null,
                            leasingDetailAPI?.insuredCompany ?: null,
                            null,
                            "",
                            leasingDetailAPI?.city ?: null,
                            leasingDetailAPI?.country ?: null,
                            leasingDetailAPI?.latitude ?: null,
                            leasingDetailAPI?.longitude ?: null,
                            leasingDetailAPI?.insuredInspectionStreet ?: null,
                            leasingDetailAPI?.insuredInspectionStreetPremise ?: null,
                            leasingDetailAPI?.zip ?: null,
                            leasingDetailAPI?.insuredPlannedSurveyDate ?: null,
                            leasingDetailAPI?.insuredPlannedSurveyDesc ?: null,
                            "",
                            leasingDetailAPI?.insuredSurveyDate ?: null,
                            leasingDetailAPI?.insuredSurveyDesc ?: null,
                            leasingDetailAPI?.color ?: null,
                            leasingDetailAPI?.km ?: null,
                            leasingDetailAPI?.make ?: null,
                            leasingDetailAPI?.year ?: null,
                            leasingDetailAPI?.model ?: null,
                            leasingDetailAPI?.insuredVehiclePlateNumber ?: null,
                            0,
                            leasingDetailAPI?.insuredVehicleUseType ?: null,
                            leasingDetailAPI?.puInternal ?: null,
                            leasingDetailAPI?.typ ?: null,
                            leasingDetailAPI?.vin ?: null,
                            leasingDetailAPI?.damage ?: null,
                            leasingDetailAPI?.damage ?: null,
                            leasingDetailAPI?.policeIntervention ?: null
                        )
                        setUpTexts()
                        progressBarManager.hideProgressBar()
                    }
                }
            }
        }

        // Handles the result of updateHpDetail, coming from both the save button and the camera
        // button.
        viewModelHpDetail.hpDetailUpdateLiveData.observe(this) { event ->
            event.getContentIfNotHandled()?.let { content ->
                when (content) {
                    is HpDetailViewModel.HpDetailUpdateLiveData.Error -> {
                        Log.d("UPDATEVO", "Failed: " + content.code)
                        // Clearing the flag on failure means a later save from the save button
                        // shows the dialog instead of jumping to the camera.
                        navigateToCameraAfterSave = false
                        dialogUtils.showFailedDialog()
                    }
                    is HpDetailViewModel.HpDetailUpdateLiveData.ShowPosts -> {
                        Log.d("UPDATEVO", "Message: " + content.items)
                        // From now on the camera button opens the camera directly without saving
                        // again.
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
     * Copies leasingDetail into the form and sets globalType and globalInternalId; both load paths
     * call it after assigning leasingDetail.
     */
    fun setUpTexts() {
        val insuredSupplier = leasingDetail.insuredSupplier
        val insuredVehicleOwnerStreet = leasingDetail.insuredInspectionStreet
        val insuredVehicleOwnerStreetNumber = leasingDetail.insuredInspectionStreetPremise
        val insuredVehicleOwnerZip = leasingDetail.insuredInspectionZip
        val insuredVehicleOwnerCity = leasingDetail.insuredInspectionCity

        mainBinding.etInternalId.setText(leasingDetail.puInternal.toString())
        mainBinding.etCompany.setText(leasingDetail.insuredCompany ?: "")
        mainBinding.etLicensePlate.setText(leasingDetail.insuredVehiclePlateNumber ?: "")
        mainBinding.etVin.setText(leasingDetail.vIN ?: "")

        // Builds an address block of up to three lines; supplier "A", street "Main", number "5",
        // zip "12345" and no city give "A\nMain 5\n12345", because the zip-and-city line is
        // trimmed.
        val sb = StringBuilder()
        if (!insuredSupplier.isNullOrEmpty()) sb.append(insuredSupplier).append('\n')
        if (!insuredVehicleOwnerStreet.isNullOrEmpty() || !insuredVehicleOwnerStreetNumber.isNullOrEmpty())
            sb.append("${insuredVehicleOwnerStreet ?: ""} ${insuredVehicleOwnerStreetNumber ?: ""}").append('\n')
        if (!insuredVehicleOwnerZip.isNullOrEmpty() || !insuredVehicleOwnerCity.isNullOrEmpty())
            sb.append("${insuredVehicleOwnerZip ?: ""} ${insuredVehicleOwnerCity ?: ""}".trim())

        mainBinding.etSupplier.setText(sb.toString().trimMargin())

        mainBinding.etWhere.setText(leasingDetail.extensionWhere ?: "")
        mainBinding.etDrivenKm.setText(leasingDetail.insuredVehicleKm?.toString() ?: "")
        mainBinding.etVehicleManufacture.setText(leasingDetail.insuredVehicleMake ?: "")
        mainBinding.etYearProduction.setText(leasingDetail.insuredVehicleMakeYear ?: "")
        // A missing date is passed on as "" to the converter.
        mainBinding.etWhen.setText(dateTimeParser.convertDateFormatFrom(leasingDetail.extensionWhen ?: ""))

        mainBinding.etModelVehicle.setText(leasingDetail.insuredVehicleModel)
        // Converts the stored API date into the day.month.year form that the date picker listener
        // parses.
        mainBinding.etPlannedSurveyDate.setText(dateTimeParser.convertApiToDatePicker(leasingDetail.insuredPlannedSurveyDate))
        codeBook.setPlannedSurveyDesc(leasingDetail.insuredPlannedSurveyDesc)

        // Kotlin's toString on a null typ gives the text "null", which is what the camera intent
        // then sends as the type.
        globalType = leasingDetail.typ.toString()
        // A null internal id becomes 0; otherwise its text form is parsed as a Long for the camera
        // intent.
        globalInternalId = leasingDetail.puInternal?.toString()?.toLong() ?: 0

        // A police value that is null or not numeric selects 0 in the drop-down.
        val policeInv = leasingDetail.copDamage?.toIntOrNull() ?: 0
        codeBook.setDropDown(
            null,
            null,
            policeInv,
            leasingDetail.damage,
            leasingDetail.insuredVehicleUseType
        )
    }

    /**
     * The time argument is not used; the label shows the shared timer's own formatted string.
     */
    override fun onTimeUpdate(time: Double) {
        mainBinding.tvTimeText.text = BackgroundTimerSingleton.backgroundTimer?.getTimeString()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the shared timer whenever this activity is destroyed.
        BackgroundTimerSingleton.backgroundTimer?.destroyTimer()
    }

    override fun onResume() {
        super.onResume()
        // Lets the GPS manager recheck location state each time the screen returns to the
        // foreground.
        gpsManager.onResume()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the request code and grant results to the GPS manager, which handles the location
        // permission outcome.
        gpsManager.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun finish() {
        super.finish()
        // Applies the exit transition after closing, for the decline button and for every other
        // way the screen is closed.
        TransitionUtils.finishWithTransition(this)
    }

    private fun loadFromCache() {
        // Reads the cache on the IO dispatcher and switches to Main before touching views or
        // leasingDetail.
        CoroutineScope(Dispatchers.IO).launch {
            val cachedData = dbHolder.mCaseDetailCacheViewModel.getCachedHpDetail(
                globalPuid,
                globalIsInsured == 1
            )

            withContext(Dispatchers.Main) {
                // A null or empty cache result hides the loader and shows a failure toast;
                // leasingDetail stays unassigned and the form stays empty.
                if (cachedData != null && cachedData.isNotEmpty()) {
                    val cached = cachedData.first()
                    // The cached record fills fewer constructor slots than the online path:
                    // extensionWhere is always "", and insuredSurname takes the slot that is null
                    // online.
                    leasingDetail = LeasingDetailDB(
                        globalPuid,
                        cached.extensionWhen,
                        "",
                        cached.latitude,
                        cached.longitude,
                        cached.insuredCompany,
                        cached.insuredSurname,
                        "",
                        cached.city,
                        cached.country,
                        cached.latitude,
                        cached.longitude,
                        cached.insuredInspectionStreet,
                        cached.insuredInspectionStreetPremise,
                        cached.zip,
                        cached.insuredPlannedSurveyDate,
                        cached.insuredPlannedSurveyDesc,
                        "",
                        cached.insuredSurveyDate,
                        cached.insuredSurveyDesc,
                        cached.color,
                        cached.km,
                        cached.make,
                        cached.year,
                        cached.model,
                        cached.insuredVehiclePlateNumber,
                        0,
                        cached.insuredVehicleUseType,
                        cached.puInternal,
                        cached.typ,
                        cached.vin
                    )
                    setUpTexts()
                    progressBarManager.hideProgressBar()
                    CustomToast.showToast(this@HpDetail, "Offline režim - uložené dáta", ToastType.SUCCESS)
                } else {
                    progressBarManager.hideProgressBar()
                    CustomToast.showToast(this@HpDetail, "Nie sú dostupné offline dáta", ToastType.FAILED)
                }
            }
        }
    }

    private fun prefetchOrderFiles() {
        // Downloads the case's order files in the background; any exception is caught and logged,
        // so a failure does not reach the screen.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val fileDownloadManager = FileDownloadManager.getInstance(this@HpDetail)
                val downloadedCount = fileDownloadManager.prefetchOrderFiles(globalPuid)
                Log.d("HpDetail", "Prefetched $downloadedCount order files for PU: $globalPuid")
            } catch (e: Exception) {
                Log.e("HpDetail", "Error prefetching order files: ${e.message}")
            }
        }
    }
}
