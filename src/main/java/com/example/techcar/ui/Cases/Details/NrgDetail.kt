/*
 * Shows and edits one NRG claim case, using the identifiers passed in the "sharedData" intent
 * extra. When online, onCreate asks NrgDetailViewModel for the claim detail and prefetches the
 * case files. When offline, loadFromCache reads the same kind of record from the local cache. Both
 * paths map the first record into leasingDetail and call setUpTextsNrg to fill the form. Saving
 * collects the form through getContentClaim and sends it through the view model, and the update
 * observer either shows a result dialog or opens the camera. The camera step relies on the shared
 * flags detailSaved and navigateToCameraAfterSave.
 */
package com.example.techcar.ui.Cases.Details

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.example.techcar.R
import com.example.techcar.data.api.Detail.UpdateNrgClaimantDetail
import com.example.techcar.data.database.Detail.LeasingDetailDB
import com.example.techcar.databinding.ActivityNrgDetailBinding
import com.example.techcar.services.DbHolder
import com.example.techcar.services.Timer.BackgroundTimerSingleton
import com.example.techcar.ui.Camera.CaseCamera
import com.example.techcar.ui.Cases.Viewmodels.NrgDetailViewModel
import com.example.techcar.ui.DescriptionCase.DescriptionCase
import com.example.techcar.ui.Files.CaseFilesActivity
import com.example.techcar.utility.CodeBooks.CodeBookNrg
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
 * Implements the timer listener so the shared background timer can push ticks into onTimeUpdate
 * once this activity registers itself in onCreate.
 */
class NrgDetail : AppCompatActivity(), BackgroundTimer.TimerUpdateListener {
    /**
     * Inflated lazily on first access, which happens at setContentView, so every later use works
     * on the view tree that is actually on screen.
     */
    private val mainBinding by lazy {
        ActivityNrgDetailBinding.inflate(layoutInflater)
    }
    /**
     * The case key used for the fetch, the update, the cache lookup, the export, the file prefetch
     * and every child intent; it stays 0 until onCreate reads the intent.
     */
    private var globalPuid = 0
    /**
     * Compared with 1 for the header label and forwarded to the camera as is.
     */
    private var globalIsInsured = 0
    /**
     * globalType and globalInternalId are filled only in setUpTextsNrg, so they keep "" and 0
     * until a detail has been loaded from the API or the cache.
     */
    private var globalType = ""
    private var globalInternalId : Long = 0
    /**
     * The viewModels delegate scopes the view model to this activity, so it outlives configuration
     * changes while the observers are attached again in each onCreate.
     */
    private val viewModelNrgDetail by viewModels<NrgDetailViewModel>()
    private lateinit var dialogUtils : SuccesFailedDialog
    lateinit var progressBarManager : ProgressBarManager
    private lateinit var networkUtil: NetworkUtil
    private lateinit var dbHolder: DbHolder
    /**
     * Assigned only when API or cache data arrives; setUpTextsNrg reads it, so calling that method
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var leasingDetail : LeasingDetailDB

    private lateinit var gpsManager: GpsManager
    private lateinit var codeBook : CodeBookNrg

    /**
     * Registered as a property initializer because registration has to happen before the activity
     * starts; the launcher is handed to GpsManager in onCreate.
     */
    private val resultLauncher : ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()){
        // RESULT_OK needs nothing more, RESULT_CANCELED makes GpsManager show its dialog again,
        // and any other result code is ignored.
        if (it.resultCode == RESULT_OK){
            return@registerForActivityResult
        }
        if (it.resultCode ==  RESULT_CANCELED){
            gpsManager.showGpsDialog()
        }
    }

    private val dateTimeParser = DateTimeParser()
    /**
     * Becomes true only after a successful update and is never reset, so after the first save the
     * camera button opens the camera directly.
     */
    private var detailSaved = false
    /**
     * Set by the camera button before an auto-save, so the update observer opens the camera
     * instead of showing the success dialog; it is cleared on every exit path.
     */
    private var navigateToCameraAfterSave = false
    private var globalClaimId: String = ""
    /**
     * The default applies only until onCreate overwrites it with the intent's caseStatus.
     */
    private var globalCaseStatus: String = "ACTIVE"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws edge to edge; setProperInsets then pads the root so content avoids the system
        // bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(mainBinding.root)
        mainBinding.root.setProperInsets()
        TransitionUtils.checkVersion(this)

        networkUtil = NetworkUtil(this)
        dbHolder = DbHolder(this)
        gpsManager = GpsManager(this, resultLauncher)

        // The "sharedData" key is the same one this activity uses when it launches DescriptionCase
        // and CaseCamera.
        val intentData = getSerializable(this, "sharedData", IntentSharedData :: class.java)
        globalPuid = intentData.puId
        globalIsInsured = intentData.isInsured
        globalClaimId = intentData.claimId
        globalCaseStatus = intentData.caseStatus

        mainBinding.apply {
            tvPuid.text = "NRG: ${intentData.claimId}"

            // Only the "NEW" status gets the distinct header background; every other status shares
            // the default one.
            val drawableRes = when(intentData.caseStatus){
                "NEW" -> R.drawable.background_puid_new
                else -> R.drawable.background_puid
            }
            tvPuid.setBackgroundResource(drawableRes)

            // The claimant label depends only on isInsured being exactly 1; any other value gets
            // the second label.
            val insureText = if(globalIsInsured == 1){
                "Poistený"
            } else "Poškodený"

            tvClaimantInsured.text = insureText
        }

        // Export photos button
        findViewById<android.widget.ImageButton>(R.id.ibExportPhotos).setOnClickListener {
            com.example.techcar.services.export.CasePhotoExportHelper.exportPhotosForCase(this, globalPuid)
        }

        // The dropdowns are prepared here, before any data arrives, so setPlannedSurveyDesc and
        // setDropDown in setUpTextsNrg have entries to select from.
        codeBook = CodeBookNrg(mainBinding, this)
        codeBook.setUpDropDown()

        val backgroundTimer = BackgroundTimerSingleton
        // Binds the timer toggle button and its label to the singleton, so the timer state
        // survives this screen being recreated.
        backgroundTimer.setToggleButton(mainBinding.ibTimer, mainBinding.tvStartStopTimer)

        dialogUtils = SuccesFailedDialog(this)
        progressBarManager = ProgressBarManager(this)

        // The loader stays visible until the detail observer (on success or error) or
        // loadFromCache hides it.
        progressBarManager.showProgressBar(mainBinding.rvLoader)

        // Safe-call: if no timer instance exists yet, this activity receives no time updates.
        BackgroundTimerSingleton.backgroundTimer?.listener = this

        // Check if we have internet connection
        val isOnline = networkUtil.isOnline()

        // The fetch starts before the observers attach, which is harmless because LiveData hands
        // its latest value to a newly added observer.
        if (isOnline) {
            // Online mode - fetch from API
            viewModelNrgDetail.getNrgClaimDetail(globalPuid.toString())
            setUpObservers()
            setUpListeners()

            // Prefetch order files for offline access
            prefetchOrderFiles()
        } else {
            // Offline mode - load from cache
            loadFromCache()
            setUpObservers()
            setUpListeners()
        }
    }

    private fun setUpListeners(){
        // Pre-selects the field's current "dd.MM.yyyy" date in the picker: "05.03.2024" gives day
        // 5, month index 2 and year 2024. Text without exactly three parts, or with a non-numeric
        // part (which is caught), leaves today's date.
        mainBinding.etPlannedSurveyDate.setOnClickListener {
            val calendar = java.util.Calendar.getInstance()
            val currentText = mainBinding.etPlannedSurveyDate.text?.toString() ?: ""
            if (currentText.isNotEmpty()) {
                try {
                    val parts = currentText.split(".")
                    if (parts.size == 3) {
                        calendar.set(java.util.Calendar.DAY_OF_MONTH, parts[0].toInt())
                        calendar.set(java.util.Calendar.MONTH, parts[1].toInt() - 1)
                        calendar.set(java.util.Calendar.YEAR, parts[2].toInt())
                    }
                } catch (e: Exception) {
                    // Use current date if parsing fails
                }
            }
            android.app.DatePickerDialog(this, { _, year, month, day ->
                val dateStr = String.format("%02d.%02d.%04d", day, month + 1, year)
                mainBinding.etPlannedSurveyDate.setText(dateStr)
            }, calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH), calendar.get(java.util.Calendar.DAY_OF_MONTH)).show()
        }

        mainBinding.ibDescription.setOnClickListener {
            val intent = Intent(this, DescriptionCase :: class.java)
            // The description screen receives isInsured 0 and the type "NRG", whatever the value
            // of globalIsInsured.
            val sharedData = IntentSharedData(globalPuid, 0,null, "NRG", claimId = globalClaimId, caseStatus = globalCaseStatus)
            intent.putExtra("sharedData", sharedData)
            startActivity(intent)
            TransitionUtils.applyTransition(this)
        }

        mainBinding.tvSave.setOnClickListener {
            val emptyFields = codeBook.checkEmptyFields()
            // checkEmptyFields returns "" when nothing is missing; any other string is the text
            // shown in the missing-fields dialog.
            if(emptyFields == ""){
                val detailContent = getContentClaim()
                // The result comes back through nrgClaimUpdateLiveData; with
                // navigateToCameraAfterSave false, that observer shows the success dialog.
                viewModelNrgDetail.updateNrgClaimDetail(globalPuid.toString(), detailContent)
            }else {
                dialogUtils.showMissingFieldsDialog(emptyFields)
            }
        }

        mainBinding.tvDecline.setOnClickListener {
            // The timer is stopped and reset before leaving, so the next case starts from zero.
            BackgroundTimerSingleton.backgroundTimer?.stopTimer()
            BackgroundTimerSingleton.backgroundTimer?.resetTimer()
            finish()
        }

        // Camera button - auto-saves data first if not detailSaved
        mainBinding.ibCamera.setOnClickListener {
            // If the detail was already saved, the camera opens at once; otherwise the form is
            // saved first and the update observer opens the camera on success.
            if (detailSaved) {
                navigateToCamera()
            } else {
                Log.d("NrgDetail", "Camera clicked - detailSaved=false, auto-saving before navigation")
                navigateToCameraAfterSave = true
                val emptyFields = codeBook.checkEmptyFields()
                if(emptyFields == ""){
                    viewModelNrgDetail.updateNrgClaimDetail(globalPuid.toString(), getContentClaim())
                } else {
                    // Clearing the flag on validation failure stops a later plain save from
                    // jumping to the camera.
                    navigateToCameraAfterSave = false
                    dialogUtils.showMissingFieldsDialog(codeBook.checkEmptyFields())
                }
            }
        }

        // Files button - opens CaseFilesActivity
        mainBinding.ibDocuments.setOnClickListener {
            val documentsIntent = Intent(this, CaseFilesActivity::class.java)
            // The files screen gets its own extras (the case id and a title built from the claim
            // id) instead of IntentSharedData.
            documentsIntent.putExtra("extra_pu_id", globalPuid)
            documentsIntent.putExtra("extra_case_name", "NRG: $globalClaimId")
            startActivity(documentsIntent)
            TransitionUtils.applyTransition(this)
        }

        mainBinding.ibTimer.setOnClickListener {
            BackgroundTimerSingleton.backgroundTimer?.startStopTimer()
        }
    }

    private fun navigateToCamera(){
        val cameraIntent = Intent(this, CaseCamera :: class.java)
        // Passes the internal id and type taken from the loaded detail, so the camera gets 0 and
        // "" if no detail has been loaded.
        val sharedData = IntentSharedData(globalPuid, globalIsInsured,null,
            "NRG",0,globalInternalId, globalType, claimId = globalClaimId, caseStatus = globalCaseStatus)
        cameraIntent.putExtra("sharedData", sharedData)
        startActivity(cameraIntent)
        TransitionUtils.applyTransition(this)
    }

    private fun getContentClaim() : UpdateNrgClaimantDetail{
        // The year is sent only if it is numeric and at least 1900: "2015" gives "2015", while
        // "1850", "" or "abc" give null.
        val valueYear = mainBinding.etYearProduction.text?.toString()?.toIntOrNull()
        val year = valueYear?.takeIf { it >= 1900 }?.toString()

        // An empty or non-numeric km value is sent as 0.
        val km = mainBinding.etDrivenKm.text?.toString()?.toIntOrNull() ?: 0

        // An empty field is replaced by "x"; make and model are sent as "x", and the dropdown
        // values go to the code book lookups as "x".
        val valueMake = mainBinding.etVehicleManufacture.text?.toString().takeIf { !it.isNullOrEmpty() }?: "x"
        val make = valueMake.toString()

        val valueVehicle = mainBinding.dropDownTypeVehicle.text?.toString().takeIf { !it.isNullOrEmpty() }?: "x"
        val vehicleType = codeBook.getSelectedVehicleType(valueVehicle)

        val valueModel = mainBinding.etModelVehicle.text?.toString().takeIf { !it.isNullOrEmpty() }?: "x"
        val model = valueModel.toString()
        // The file field of the update is always sent empty.
        val file = ""

        // Converts the picker's "dd.MM.yyyy" text into the API date format; an empty field is
        // passed as "".
        val plannedSuccessDate = dateTimeParser.convertDatePickerToApi(mainBinding.etPlannedSurveyDate.text?.toString() ?: "")
        val plannedDesc = codeBook.getSelectedPlan(mainBinding.dropDownPlannedSurveyDesc.text?.toString() ?: "")

        // Stamps the update with the current date-time at the moment of saving.
        val date = dateTimeParser.getCurrentDateTimeYYYY()

        val valuePlanDamage = mainBinding.dropDownDamage.text?.toString().takeIf { !it.isNullOrEmpty() }?: "x"
        val planDamage = codeBook.getSelectedPlanDamage(valuePlanDamage)

        val valuePolice = mainBinding.dropDownPoliceInspection.text?.toString().takeIf { !it.isNullOrEmpty() }?: "x"
        val police = codeBook.getSelectedPlanPoliceInspection(valuePolice)

        // The arguments are positional and must follow the UpdateNrgClaimantDetail constructor
        // order; the sixth value is always "0".
        return UpdateNrgClaimantDetail(km,make, vehicleType,model,year, "0",
            plannedSuccessDate, plannedDesc, date, file, planDamage, police)
    }

    private fun setUpObservers(){
        viewModelNrgDetail.nrgClaimDetailLiveData.observe(this){ event ->
            event.contentIfNotHandled?.let {
                when(it){
                    is NrgDetailViewModel.NrgClaimDetailLiveData.ShowPosts -> {
                        Log.d("PZP", "Succes: ${it.items}")
                        // firstOrNull means an empty result still builds a record with all fields
                        // null, and the form is then filled with blanks.
                        val obj = it.items.firstOrNull()
                        // The positional mapping reuses values: latitude and longitude fill two
                        // slot pairs, and damage fills two consecutive slots. loadFromCache uses
                        // the same mapping, and both must stay in line with LeasingDetailDB.
                        leasingDetail = LeasingDetailDB(
                            globalPuid,
                            obj?.extensionWhen,
                            obj?.extensionWhere,
                            obj?.latitude,
                            obj?.longitude,
                            obj?.company,
                            null,
                            "",
                            obj?.city,
                            obj?.country,
                            obj?.latitude,
                            obj?.longitude,
                            obj?.street,
                            obj?.premise,
                            obj?.zip,
                            obj?.claimantPlannedSurveyDate,
                            obj?.claimantPlannedSurveyDesc,
                            "",
                            obj?.claimantSurveyDate,
                            obj?.claimantSurveyDesc,
                            obj?.color,
                            obj?.km,
                            obj?.make,
                            obj?.year,
                            obj?.model,
                            obj?.plateNumber,
                            0,
                            obj?.useType,
                            obj?.puInternal,
                            obj?.type,
                            obj?.vin,
                            obj?.damage,
                            obj?.damage,
                            obj?.policeIntervention
                        )
                        setUpTextsNrg()
                        progressBarManager.hideProgressBar()
                    } is NrgDetailViewModel.NrgClaimDetailLiveData.Error -> {
                        // On error only the loader is hidden, so leasingDetail stays uninitialized
                        // and the form stays empty.
                        progressBarManager.hideProgressBar()
                    }
                }
            }

        }

        viewModelNrgDetail.nrgClaimUpdateLiveData.observe(this){ event ->
            event.contentIfNotHandled?.let {
                when(it){
                    is NrgDetailViewModel.NrgClaimDetailUpdateLiveData.ShowPosts -> {
                        Log.d("UPDATETS", "Message: ${it.items}")
                        // Mark detail as saved so the camera opens without saving again
                        detailSaved = true

                        if(navigateToCameraAfterSave){
                            navigateToCameraAfterSave = false
                            navigateToCamera()
                        } else {
                            dialogUtils.showSuccessDialog()
                        }
                    } is NrgDetailViewModel.NrgClaimDetailUpdateLiveData.Error -> {
                        Log.d("UPDATETS", "Failed: ${it.code}")
                        // A failed save clears any pending camera navigation, so the next
                        // successful plain save shows the success dialog.
                        navigateToCameraAfterSave = false
                        dialogUtils.showFailedDialog()
                    }
                }
            }

        }
    }

    /**
     * Fills the form from leasingDetail and sets globalType and globalInternalId for the camera;
     * it must run on the main thread after leasingDetail has been assigned.
     */
    fun setUpTextsNrg(){
        val street = leasingDetail.insuredInspectionStreet
        val premise = leasingDetail.insuredInspectionStreetPremise
        val zip = leasingDetail.insuredInspectionZip
        val city = leasingDetail.insuredInspectionCity
        val country = leasingDetail.insuredInspectionCountry

        mainBinding.apply {
            etInternalId.setText(leasingDetail.puInternal.toString())
            etWhen.setText(dateTimeParser.convertDateFormatFrom(leasingDetail.extensionWhen ?: ""))
            etWhere.setText(leasingDetail.extensionWhere)
            etCompany.setText(leasingDetail.insuredCompany ?: "")
            etLicensePlate.setText(leasingDetail.insuredVehiclePlateNumber)
            etVin.setText(leasingDetail.vIN ?: "")

            // Builds up to three address lines, each skipped when both of its parts are empty.
            // street "Main 1", premise null, zip "81101", city "X" gives "Main 1 \n81101 X\n", and
            // trimMargin then drops the trailing blank line.
            val address = buildString {
                if (!street.isNullOrEmpty() || !premise.isNullOrEmpty()) {
                    append("${street ?: ""} ${premise ?: ""}").appendLine()
                }
                if (!zip.isNullOrEmpty() || !city.isNullOrEmpty()) {
                    append("${zip ?: ""} ${city ?: ""}".trim()).appendLine()
                }
                if (!country.isNullOrEmpty()) {
                    append("${country}").appendLine()
                }
            }.trimMargin()

            // A missing km value is shown as "0", which matches what getContentClaim sends back
            // for an empty field.
            etDrivenKm.setText(leasingDetail.insuredVehicleKm?.toString() ?: "0")
            etVehicleManufacture.setText(leasingDetail.insuredVehicleMake)
            etModelVehicle.setText(leasingDetail.insuredVehicleModel)
            etClaimantInsured.setText(address)
            etYearProduction.setText(leasingDetail.insuredVehicleMakeYear)

            // Display planned survey date in DD.MM.YYYY format
            etPlannedSurveyDate.setText(dateTimeParser.convertApiToDatePicker(leasingDetail.insuredPlannedSurveyDate))

            val planDescriptionNumber = leasingDetail.insuredPlannedSurveyDesc
            codeBook.setPlannedSurveyDesc(planDescriptionNumber)

            globalType = leasingDetail.typ.toString()
            // A null puInternal gives an internal id of 0 for the camera intent.
            globalInternalId = leasingDetail.puInternal?.toString()?.toLong() ?: 0

            // A copDamage value that is missing or non-numeric becomes 0 before the damage
            // dropdown is selected.
            val damage = leasingDetail.copDamage?.toIntOrNull() ?: 0
            val police = leasingDetail.damage
            codeBook.setDropDown(null,null, damage, police, leasingDetail.insuredVehicleUseType)
        }
    }

    private fun loadFromCache() {
        // The cache query runs on the IO dispatcher; the views and leasingDetail are touched only
        // inside the switch to Main below.
        CoroutineScope(Dispatchers.IO).launch {
            val cachedData = dbHolder.mCaseDetailCacheViewModel.getCachedNrgClaimantDetail(globalPuid)

            withContext(Dispatchers.Main) {
                // A null or empty cache result hides the loader and shows the failure toast; the
                // form stays unfilled and leasingDetail unassigned.
                if (cachedData != null && cachedData.isNotEmpty()) {
                    val obj = cachedData.first()
                    // This is the same positional mapping as the online observer, so a change to
                    // LeasingDetailDB must be applied in both places.
                    leasingDetail = LeasingDetailDB(
                        globalPuid,
                        obj.extensionWhen,
                        obj.extensionWhere,
                        obj.latitude,
                        obj.longitude,
                        obj.company,
                        null,
                        "",
                        obj.city,
                        obj.country,
                        obj.latitude,
                        obj.longitude,
                        obj.street,
                        obj.premise,
                        obj.zip,
                        obj.claimantPlannedSurveyDate,
                        obj.claimantPlannedSurveyDesc,
                        "",
                        obj.claimantSurveyDate,
                        obj.claimantSurveyDesc,
                        obj.color,
                        obj.km,
                        obj.make,
                        obj.year,
                        obj.model,
                        obj.plateNumber,
                        0,
                        obj.useType,
                        obj.puInternal,
                        obj.type,
                        obj.vin,
                        obj.damage,
                        obj.damage,
                        obj.policeIntervention
                    )
                    setUpTextsNrg()
                    progressBarManager.hideProgressBar()
                    com.example.techcar.utility.CustomToast.CustomToast.Companion.showToast(
                        this@NrgDetail,
                        "Offline režim - uložené dáta",
                        com.example.techcar.utility.CustomToast.ToastType.SUCCESS
                    )
                } else {
                    progressBarManager.hideProgressBar()
                    com.example.techcar.utility.CustomToast.CustomToast.Companion.showToast(
                        this@NrgDetail,
                        "Nie sú dostupné offline dáta",
                        com.example.techcar.utility.CustomToast.ToastType.FAILED
                    )
                }
            }
        }
    }

    /**
     * The time argument is ignored; the label shows the string formatted by the singleton timer.
     */
    override fun onTimeUpdate(time: Double) {
        mainBinding.tvTimeText.text = BackgroundTimerSingleton.backgroundTimer?.getTimeString()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is destroyed along with this activity, after the decline button has already
        // stopped and reset it.
        BackgroundTimerSingleton.backgroundTimer?.destroyTimer()
    }

    override fun onResume() {
        super.onResume()
        // Lets GpsManager check the GPS state again each time the screen returns to the
        // foreground.
        gpsManager.onResume()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards permission results so GpsManager can act on the location permission request.
        gpsManager.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Every finish, including the decline button, plays the exit transition.
     */
    override fun finish() {
        super.finish()
        TransitionUtils.finishWithTransition(this)
    }

    /**
     * Prefetch all order files for offline access.
     */
    private fun prefetchOrderFiles() {
        // Runs on the IO dispatcher; a failure is only logged, and the count returned by
        // prefetchOrderFiles is logged together with the case id.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val fileDownloadManager = com.example.techcar.services.files.FileDownloadManager.getInstance(this@NrgDetail)
                val cachedCount = fileDownloadManager.prefetchOrderFiles(globalPuid)
                Log.d("NrgDetail", "Prefetched $cachedCount order files for PU: $globalPuid")
            } catch (e: Exception) {
                Log.e("NrgDetail", "Error prefetching order files: ${e.message}")
            }
        }
    }
}
