/*
 * Shows a finished case as a read-only, numbered list of label and value rows. onCreate reads the
 * case identity from the intent extra "sharedData" into the global* fields and sets the header. It
 * then attaches observers to all seven detail view models. Only after that does it call
 * loadCorrectData, which starts exactly one detail request chosen by case type, insured flag and
 * insurance id. When that request's LiveData event arrives, its observer takes the first item, and
 * a type-specific setUpTexts method turns it into CaseDone rows for the adapter. The header's
 * files button opens CaseFilesActivity for the same case id.
 */
package com.example.techcar.ui.Cases.DoneCases

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.techcar.R
import com.example.techcar.data.adapters.CaseDone.CaseDone
import com.example.techcar.data.api.Detail.HpDetail
import com.example.techcar.data.api.Detail.LeasingDetail
import com.example.techcar.data.api.Detail.NrgClaimantDetail
import com.example.techcar.data.api.Detail.PzpClaimantDetail
import com.example.techcar.data.api.Detail.PzpInsuredDetail
import com.example.techcar.data.api.Detail.TsDetail
import com.example.techcar.data.api.Detail.VoDetail
import com.example.techcar.data.api.Detail.ZodClaimantDetail
import com.example.techcar.data.api.Detail.ZodInsuredDetail
import com.example.techcar.databinding.ActivityDoneCasesBinding
import com.example.techcar.services.config.ActivityOption
import com.example.techcar.ui.Cases.Viewmodels.HpDetailViewModel
import com.example.techcar.ui.Cases.Viewmodels.LeasingDetailViewModel
import com.example.techcar.ui.Cases.Viewmodels.NrgDetailViewModel
import com.example.techcar.ui.Cases.Viewmodels.PzpDetailViewModel
import com.example.techcar.ui.Cases.Viewmodels.TsDetailViewModel
import com.example.techcar.ui.Cases.Viewmodels.VoDetailViewModel
import com.example.techcar.ui.Cases.Viewmodels.ZodDetailViewModel
import com.example.techcar.ui.Files.CaseFilesActivity
import com.example.techcar.utility.Adapters.Adapters.CaseDoneItemAdapter
import com.example.techcar.utility.CustomToast.CustomToast
import com.example.techcar.utility.CustomToast.ToastType
import com.example.techcar.utility.DateTimeParser.DateTimeParser
import com.example.techcar.utility.IntentData.IntentSharedData
import com.example.techcar.utility.IntentData.getSerializable
import com.example.techcar.utility.Transition.TransitionUtils
import com.example.techcar.utils.setProperInsets

/**
 * Mutable state is written once, near the top of onCreate, and then read by the load methods, the
 * render methods and the files click listener. Nothing resets it, so every render uses the values
 * from the intent this activity was started with.
 */
class DoneCases : AppCompatActivity() {
    /**
     * Inflated on first access, which happens in setContentView inside onCreate. Every later use
     * of mainBinding therefore sees the same view tree that is on screen.
     */
    private val mainBinding: ActivityDoneCasesBinding by lazy {
        ActivityDoneCasesBinding.inflate(
            layoutInflater
        )
    }
    /**
     * Case id read from sharedData.puId. It is sent as a string to every detail request and as
     * "extra_pu_id" to the files screen. It is also the header fallback when claimId is empty. It
     * stays 0 until onCreate assigns it.
     */
    private var globalPuid: Int = 0
    /**
     * A null puInsuranceId is stored as 0. The value 11 switches case type "P" to loadTatraLeasing
     * and adds the extra equipment row at the end of setUpTextsLeasing.
     */
    private var globalInsuranceId: Int = 0
    /**
     * Read only for case types "PZP" and "ZOD": 0 selects the claimant request and 1 the insured
     * request. Any other value matches neither branch in loadCorrectData, so no request is made
     * and the list stays empty.
     */
    private var globalIsInsured: Int = 0
    /**
     * Type code compared against the literal keys in loadCorrectData. It is also passed to
     * ActivityOption.getDisplayName for the header and for the files screen title. A code not
     * listed there loads nothing.
     */
    private var globalTypeCase: String = ""
    /**
     * One parser instance shared by every safeConvertDate call, so each date row is converted the
     * same way.
     */
    private val dateTimeParser = DateTimeParser()

    private lateinit var donecasesList: ArrayList<CaseDone>
    /**
     * Assigned in onCreate from mainBinding.revItems. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * Created empty in onCreate. Each setUpTexts method replaces its whole content through
     * submitList, so rows from a previous result never mix with new ones.
     */
    private lateinit var caseDoneItemAdapter: CaseDoneItemAdapter

    // Viewmodels
    private val viewModelLeasingDetail: LeasingDetailViewModel by viewModels()
    /**
     * Each viewModels() delegate creates its view model on first access and scopes it to this
     * activity, so it survives configuration changes. setUpObservers touches all seven, but only
     * the one matching the case type is asked to load.
     */
    private val viewModelHpDetail: HpDetailViewModel by viewModels()
    private val viewModelVoDetail: VoDetailViewModel by viewModels()
    private val viewModelTsDetail: TsDetailViewModel by viewModels()
    /**
     * One view model serves both PZP variants: pzpInsDetailLiveData carries insured results and
     * pzpClaimDetailLiveData claimant results, and each has its own observer.
     */
    private val viewModelPzpDetail: PzpDetailViewModel by viewModels()
    /**
     * Like PZP, the ZOD view model has separate claimant and insured streams, chosen by
     * globalIsInsured.
     */
    private val viewModelZodDetail: ZodDetailViewModel by viewModels()
    /**
     * Only a claimant request exists for NRG, so globalIsInsured plays no part for that type.
     */
    private val viewModelNrgDetail: NrgDetailViewModel by viewModels()

    /**
     * The order matters. The view is set and the intent data is validated before any field is
     * read. Observers are attached before the load starts. Buttons are wired last, and only if
     * loading did not throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the layout draw behind the system bars. The root view's insets are then handled by
        // setProperInsets two steps later.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(mainBinding.root)

        TransitionUtils.checkVersion(this)
        mainBinding.root.setProperInsets()

        // If the extra is missing or cannot be read as IntentSharedData, the run block shows a
        // failure toast, finishes and returns. None of the global fields are set on that path.
        val sharedData =
            getSerializable(this, "sharedData", IntentSharedData::class.java) ?: run {
                CustomToast.showToast(
                    this@DoneCases,
                    "Chyba: Nepodarilo sa načítať údaje prípadu",
                    ToastType.FAILED
                )
                // finish() does not stop onCreate by itself. The return below is what keeps the
                // rest of the setup from running against missing data. finish goes through the
                // override below, so the exit transition still plays.
                finish()
                return
            }

        // These copies let the load and render methods work without holding sharedData. The files
        // click listener still captures sharedData for claimId.
        globalPuid = sharedData.puId
        globalIsInsured = sharedData.isInsured
        // For example, a case of type "P" with a null insurance id becomes 0 here and loads
        // through loadLeasing.
        globalInsuranceId = sharedData.puInsuranceId ?: 0
        globalTypeCase = sharedData.typeCase

        // Set main case text
        mainBinding.tvPuid.text =
            "${ActivityOption.getDisplayName(globalTypeCase)}: ${sharedData.claimId.ifEmpty { globalPuid.toString() }}"
        // Unlike the text above it, the header background is fixed and does not depend on the case
        // type.
        mainBinding.tvPuid.setBackgroundResource(R.drawable.background_puid_done)

        // Setup RecyclerView
        recyclerView = mainBinding.revItems
        // Rows are shown as a single vertical list in the order the setUpTexts method added them.
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Set to an empty list here and never filled in this activity; the rows come from the
        // lists built in the setUpTexts methods.
        donecasesList = arrayListOf()
        // The adapter starts with no rows. The screen stays empty until a successful detail result
        // is submitted.
        caseDoneItemAdapter = CaseDoneItemAdapter()
        recyclerView.adapter = caseDoneItemAdapter

        // Observers are attached first so the request started by loadCorrectData already has a
        // listener. Both calls only register callbacks or start requests; the results arrive later
        // on the main thread.
        try {
            setUpObservers()
            loadCorrectData()
        } catch (e: Exception) {
            // An exception from either call ends onCreate here without a message. That also skips
            // wiring the decline and files buttons below.
            return
        }

        // Handle navigation
        mainBinding.apply {
            // Closes through the overridden finish, so the exit transition plays.
            tvDecline.setOnClickListener { finish() }
            // Builds the same header text as tvPuid. For example, an empty claimId with puid 4821
            // yields "<display name>: 4821". The text goes out with the case id to
            // CaseFilesActivity.
            tvFiles.setOnClickListener {
                Intent(this@DoneCases, CaseFilesActivity::class.java).also {
                    it.putExtra("extra_pu_id", globalPuid)
                    it.putExtra(
                        "extra_case_name",
                        "${ActivityOption.getDisplayName(globalTypeCase)}: ${sharedData.claimId.ifEmpty { globalPuid.toString() }}"
                    )
                    startActivity(it)
                }
            }
        }
    }

    /**
     * Turns a raw date into display text without ever throwing. Null, blank or zero dates become
     * "". Otherwise convertDateFormatFrom does the conversion. Any exception from it is logged
     * with the raw input and also becomes "", so one bad date blanks only its own row.
     */
    private fun safeConvertDate(date: String?): String {
        // A value such as "0000-00-00 00:00:00" is treated as no date and never reaches the
        // parser.
        if (date.isNullOrBlank() || date.startsWith("0000-00-00")) {
            return ""
        }
        return try {
            dateTimeParser.convertDateFormatFrom(date)
        } catch (e: Exception) {
            Log.e("DoneCases", "Error converting date: $date", e)
            ""
        }
    }

    /**
     * Picks exactly one request from the case type and, where needed, the insured flag or
     * insurance id. For example, type "P" with insurance id 11 calls loadTatraLeasing, and "PZP"
     * with isInsured 1 calls loadPzpInsured. An unlisted type matches no branch and starts
     * nothing.
     */
    private fun loadCorrectData() {
        when (globalTypeCase) {
            "P" -> if (globalInsuranceId == 11) loadTatraLeasing() else loadLeasing()
            "HP" -> loadHp()
            "TS" -> loadTs()
            "VO" -> loadVo()
            "NRG" -> loadNrg()
            "PZP" -> when (globalIsInsured) {
                // globalIsInsured 0 selects the claimant request; any value other than 0 or 1
                // selects neither.
                0 -> loadPzpClaimant()
                1 -> loadPzpInsured()
            }

            "ZOD" -> when (globalIsInsured) {
                0 -> loadZodClaimant()
                1 -> loadZodInsured()
            }
        }
    }

    /**
     * Its result arrives on zodClaimDetailLiveData and is rendered by setUpTextsZodClaimant.
     */
    private fun loadZodClaimant() {
        viewModelZodDetail.getZodClaimDetail(globalPuid.toString())
    }

    /**
     * Its result arrives on zodInsDetailLiveData and is rendered by setUpTextsZodInsured.
     */
    private fun loadZodInsured() {
        viewModelZodDetail.getZodInsDetail(globalPuid.toString())
    }

    /**
     * Its result arrives on nrgClaimDetailLiveData and is rendered by setUpTextsNrg.
     */
    private fun loadNrg() {
        viewModelNrgDetail.getNrgClaimDetail(globalPuid.toString())
    }

    /**
     * Its result arrives on pzpInsDetailLiveData and is rendered by setUpTextsPzpInsured.
     */
    private fun loadPzpInsured() {
        viewModelPzpDetail.getPzpInsDetail(globalPuid.toString())
    }

    /**
     * Its result arrives on pzpClaimDetailLiveData and is rendered by setUpTextsPzpClaimant.
     */
    private fun loadPzpClaimant() {
        viewModelPzpDetail.getPzpClaimDetail(globalPuid.toString())
    }

    /**
     * Its result arrives on hpDetailLiveData and is rendered by setUpTextsHp.
     */
    private fun loadHp() {
        viewModelHpDetail.getHpDetail(globalPuid.toString())
    }

    /**
     * Its result arrives on voDetailLiveData and is rendered by setUpTextsVO.
     */
    private fun loadVo() {
        viewModelVoDetail.getVoDetail(globalPuid.toString())
    }

    /**
     * Its result arrives on tsDetailLiveData and is rendered by setUpTextsTS.
     */
    private fun loadTs() {
        viewModelTsDetail.getTsDetail(globalPuid.toString())
    }

    /**
     * Its result arrives on leasingDetailLiveData and is rendered by setUpTextsLeasing.
     */
    private fun loadLeasing() {
        viewModelLeasingDetail.getLeasingDetail(globalPuid.toString())
    }

    /**
     * Makes the same getLeasingDetail call as loadLeasing. The insurance id 11 difference appears
     * only when setUpTextsLeasing builds its rows.
     */
    private fun loadTatraLeasing() {
        viewModelLeasingDetail.getLeasingDetail(globalPuid.toString())
    }

    /**
     * Each of the nine observers follows the same pattern. observe(this) ties the callback to this
     * activity's lifecycle. The ?.let runs only when contentIfNotHandled yields a value. A
     * ShowPosts result renders its first item. An empty list or an Error both show the same
     * failure toast and leave the list unchanged.
     */
    private fun setUpObservers() {
        // NRG results. Only the first element of items is rendered; any further elements are
        // ignored.
        viewModelNrgDetail.nrgClaimDetailLiveData.observe(this) { response ->
            response.contentIfNotHandled?.let { result ->
                when (result) {
                    is NrgDetailViewModel.NrgClaimDetailLiveData.ShowPosts -> {
                        // Checking isNotEmpty first avoids an IndexOutOfBoundsException on
                        // items[0] when the server returns an empty list.
                        if (result.items.isNotEmpty()) {
                            Log.d("TEST", "Success: ${result.items[0]}")
                            setUpTextsNrg(result.items[0])
                        } else {
                            CustomToast.showToast(this@DoneCases, "Žiadne dáta", ToastType.FAILED)
                        }
                    }

                    is NrgDetailViewModel.NrgClaimDetailLiveData.Error -> {
                        CustomToast.showToast(this@DoneCases, "Žiadne dáta", ToastType.FAILED)
                    }
                }
            }
        }
        // Both ZOD streams are observed, but loadCorrectData starts only one of them. The other
        // observer receives nothing for this case.
        viewModelZodDetail.zodClaimDetailLiveData.observe(this) { response ->
            response.contentIfNotHandled?.let { result ->
                when (result) {
                    is ZodDetailViewModel.ZodClaimDetailLiveData.ShowPosts -> {
                        if (result.items.isNotEmpty()) {
                            Log.d("TEST", "Success: ${result.items[0]}")
                            setUpTextsZodClaimant(result.items[0])
                        } else {
                            CustomToast.showToast(this@DoneCases, "Žiadne dáta", ToastType.FAILED)
                        }
                    }

                    is ZodDetailViewModel.ZodClaimDetailLiveData.Error -> {
                        CustomToast.showToast(this@DoneCases, "Žiadne dáta", ToastType.FAILED)
                    }
                }
            }
        }
        // Insured ZOD results, rendered with the insured labels.
        viewModelZodDetail.zodInsDetailLiveData.observe(this) { response ->
            response.contentIfNotHandled?.let { result ->
                when (result) {
                    is ZodDetailViewModel.ZodInsDetailLiveData.ShowPosts -> {
                        if (result.items.isNotEmpty()) {
                            Log.d("TEST", "Success: ${result.items[0]}")
                            setUpTextsZodInsured(result.items[0])
                        } else {
                            CustomToast.showToast(this@DoneCases, "Žiadne dáta", ToastType.FAILED)
                        }
                    }

                    is ZodDetailViewModel.ZodInsDetailLiveData.Error -> {
                        CustomToast.showToast(this@DoneCases, "Žiadne dáta", ToastType.FAILED)
                    }
                }
            }
        }
        // Serves both loadLeasing and loadTatraLeasing, since both request the same detail.
        viewModelLeasingDetail.leasingDetailLiveData.observe(this) { detail ->
            detail.contentIfNotHandled?.let { result ->
                when (result) {
                    is LeasingDetailViewModel.LeasingDetailLiveData.ShowPosts -> {
                        if (result.items.isNotEmpty()) {
                            Log.d("LeasingDetailKokotinka", "Success: ${result.items[0]}")
                            setUpTextsLeasing(result.items[0])
                        } else {
                            CustomToast.showToast(this@DoneCases, "Žiadne dáta", ToastType.FAILED)
                        }
                    }

                    is LeasingDetailViewModel.LeasingDetailLiveData.Error -> {
                        CustomToast.showToast(this@DoneCases, "Žiadne dáta", ToastType.FAILED)
                    }
                }
            }
        }

        // HP results follow the same empty and error handling as the leasing observer above.
        viewModelHpDetail.hpDetailLiveData.observe(this) { detail ->
            detail.contentIfNotHandled?.let { result ->
                when (result) {
                    is HpDetailViewModel.HpDetailLiveData.ShowPosts -> {
                        if (result.items.isNotEmpty()) {
                            Log.d("LeasingDetailKokotinka", "Success: ${result.items[0]}")
                            setUpTextsHp(result.items[0])
                        } else {
                            CustomToast.showToast(this@DoneCases, "Žiadne dáta", ToastType.FAILED)
                        }
                    }

                    is HpDetailViewModel.HpDetailLiveData.Error -> {
                        CustomToast.showToast(this@DoneCases, "Žiadne dáta", ToastType.FAILED)
                    }
                }
            }
        }
        // VO results are rendered by setUpTextsVO.
        viewModelVoDetail.voDetailLiveData.observe(this) { detail ->
            detail.contentIfNotHandled?.let { result ->
                when (result) {
                    is VoDetailViewModel.VoDetailLiveData.ShowPosts -> {
                        if (result.items.isNotEmpty()) {
                            Log.d("LeasingDetailKokotinka", "Success: ${result.items[0]}")
                            setUpTextsVO(result.items[0])
                        } else {
                            CustomToast.showToast(this@DoneCases, "Žiadne dáta", ToastType.FAILED)
                        }
                    }

                    is VoDetailViewModel.VoDetailLiveData.Error -> {
                        CustomToast.showToast(this@DoneCases, "Žiadne dáta", ToastType.FAILED)
                    }
                }
            }
        }
        // Unlike the observers above, the TS success path writes nothing to the log before
        // rendering.
        viewModelTsDetail.tsDetailLiveData.observe(this) { detail ->
            detail.contentIfNotHandled?.let { result ->
                when (result) {
                    is TsDetailViewModel.TsDetailLiveData.ShowPosts -> {
                        if (result.items.isNotEmpty()) {
                            setUpTextsTS(result.items[0])
                        } else {
                            CustomToast.showToast(this@DoneCases, "Žiadne dáta", ToastType.FAILED)
                        }
                    }

                    is TsDetailViewModel.TsDetailLiveData.Error -> {
                        CustomToast.showToast(this@DoneCases, "Žiadne dáta", ToastType.FAILED)
                    }
                }
            }
        }
        // Insured PZP results.
        viewModelPzpDetail.pzpInsDetailLiveData.observe(this) { detail ->
            detail.contentIfNotHandled?.let { result ->
                when (result) {
                    is PzpDetailViewModel.PzpInsDetailLiveData.ShowPosts -> {
                        if (result.items.isNotEmpty()) {
                            setUpTextsPzpInsured(result.items[0])
                        } else {
                            CustomToast.showToast(this@DoneCases, "Žiadne dáta", ToastType.FAILED)
                        }
                    }

                    is PzpDetailViewModel.PzpInsDetailLiveData.Error -> {
                        CustomToast.showToast(this@DoneCases, "Žiadne dáta", ToastType.FAILED)
                    }
                }
            }
        }
        // Claimant PZP results.
        viewModelPzpDetail.pzpClaimDetailLiveData.observe(this) { detail ->
            detail.contentIfNotHandled?.let { result ->
                when (result) {
                    is PzpDetailViewModel.PzpClaimDetailLiveData.ShowPosts -> {
                        if (result.items.isNotEmpty()) {
                            setUpTextsPzpClaimant(result.items[0])

                        } else {
                            CustomToast.showToast(this@DoneCases, "Žiadne dáta", ToastType.FAILED)
                        }

                    }

                    is PzpDetailViewModel.PzpClaimDetailLiveData.Error -> {
                        CustomToast.showToast(this@DoneCases, "Žiadne dáta", ToastType.FAILED)
                    }
                }
            }
        }
    }

    /**
     * Builds 15 rows for an NRG claimant in a fixed order: identity and time, company, vehicle
     * identity and place, mileage, vehicle details, police and damage. Null text fields become "".
     * The date goes through safeConvertDate and the address through createWhere.
     */
    private fun setUpTextsNrg(nrgClaimantDetail: NrgClaimantDetail) {
        // A new list is built on every call, so submitList replaces whatever was shown before.
        val listItem: ArrayList<CaseDone> = arrayListOf()
        // Each row takes the current value and then increments it, so rows are numbered 1 to 15 in
        // insertion order. Moving or inserting a row renumbers every row after it.
        var number = 1

        // Basic Info
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_internal_id),
                nrgClaimantDetail.puInternal?.toString() ?: ""
            )
        )

        // An unset or unparseable date shows as an empty value, not an error.
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_when),
                safeConvertDate(nrgClaimantDetail.extensionWhen)
            )
        )

        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_where),
                nrgClaimantDetail.extensionWhere ?: ""
            )
        )

        // Company Info
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_company),
                nrgClaimantDetail.company ?: ""
            )
        )

        // Vehicle Information
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_license_plate),
                nrgClaimantDetail.plateNumber ?: ""
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_vin),
                nrgClaimantDetail.vin ?: ""
            )
        )
        // The createWhere overload is chosen by the parameter's static type. Here it builds a
        // multi-line address from the NRG fields.
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_claimant_place),
                createWhere(nrgClaimantDetail)
            )
        )
        // Numeric fields are turned into text with toString, and a null becomes "".
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_driven_km),
                nrgClaimantDetail.km?.toString() ?: ""
            )
        )

        // Vehicle Details
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_vehicle_manufacturer),
                nrgClaimantDetail.make ?: ""
            )
        )
        // The raw type value is shown as is. The ZOD renderers instead map useType through
        // getVehicle.
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_type_vehicle),
                nrgClaimantDetail.type ?: ""
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_model_vehicle),
                nrgClaimantDetail.model ?: ""
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_year_production),
                nrgClaimantDetail.year?.toString() ?: ""
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_color_claimant),
                nrgClaimantDetail.color ?: ""
            )
        )

        // Police Info
        val policeInterventionText =
            if (nrgClaimantDetail.policeIntervention?.toIntOrNull() == 1) {
                // Only text that parses to exactly 1 gives yes. Null, "0", " 1" with a space, or
                // any non-number text all give no.
                getString(R.string.str_yes)
            } else {
                getString(R.string.str_no)
            }
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_cop_claimant),
                policeInterventionText
            )
        )

        // The damage row is the last NRG row, number 15.
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_vehicle_damage_claimant),
                nrgClaimantDetail.damage ?: ""
            )
        )

        // Update adapter
        caseDoneItemAdapter.submitList(listItem)
    }

    /**
     * Same 15-row layout as the NRG claimant, but with insured labels for place, color, police and
     * damage. The vehicle type row shows the getVehicle mapping of useType.
     */
    private fun setUpTextsZodInsured(zodInsuredDetail: ZodInsuredDetail) {
        val listItem: ArrayList<CaseDone> = arrayListOf()
        var number = 1

        // Basic Info
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_internal_id),
                zodInsuredDetail.puInternal?.toString() ?: ""
            )
        )

        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_when),
                safeConvertDate(zodInsuredDetail.extensionWhen)
            )
        )

        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_where),
                zodInsuredDetail.extensionWhere ?: ""
            )
        )

        // Company Info
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_company),
                zodInsuredDetail.company ?: ""
            )
        )

        // Vehicle Information
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_license_plate),
                zodInsuredDetail.plateNumber ?: ""
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_vin),
                zodInsuredDetail.vin ?: ""
            )
        )
        // The address lines come from the ZodInsuredDetail overload of createWhere.
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_insured_place),
                createWhere(zodInsuredDetail)
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_driven_km),
                zodInsuredDetail.km?.toString() ?: ""
            )
        )

        // Vehicle Details
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_vehicle_manufacturer),
                zodInsuredDetail.make ?: ""
            )
        )
        // A null useType is passed as "". getVehicle maps that, like any unlisted code, to an
        // empty row.
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_type_vehicle),
                getVehicle(zodInsuredDetail.useType ?: "")
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_model_vehicle),
                zodInsuredDetail.model ?: ""
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_year_production),
                zodInsuredDetail.year?.toString() ?: ""
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_color_insured),
                zodInsuredDetail.color ?: ""
            )
        )

        // Police Info
        val policeInterventionText =
            if (zodInsuredDetail.policeIntervention?.toIntOrNull() == 1) {
                // The same rule as the other renderers: only a value parsing to 1 shows yes.
                getString(R.string.str_yes)
            } else {
                getString(R.string.str_no)
            }
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_cop_insured),
                policeInterventionText
            )
        )

        // Uses the insured damage label resource.
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_vehicel_damage_insured),
                zodInsuredDetail.damage ?: ""
            )
        )

        // Update adapter
        caseDoneItemAdapter.submitList(listItem)
    }

    /**
     * Mirrors setUpTextsZodInsured row for row, but with claimant labels. The place comes from the
     * ZodClaimantDetail overload of createWhere.
     */
    private fun setUpTextsZodClaimant(zodClaimantDetail: ZodClaimantDetail) {
        val listItem: ArrayList<CaseDone> = arrayListOf()
        var number = 1
        // Basic Info
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_internal_id),
                zodClaimantDetail.puInternal?.toString() ?: ""
            )
        )

        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_when),
                safeConvertDate(zodClaimantDetail.extensionWhen)
            )
        )

        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_where),
                zodClaimantDetail.extensionWhere ?: ""
            )
        )

        // Company Info
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_company),
                zodClaimantDetail.company ?: ""
            )
        )

        // Vehicle Information
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_license_plate),
                zodClaimantDetail.plateNumber ?: ""
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_vin),
                zodClaimantDetail.vin ?: ""
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_claimant_place),
                createWhere(zodClaimantDetail)
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_driven_km),
                zodClaimantDetail.km?.toString() ?: ""
            )
        )

        // Vehicle Details
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_vehicle_manufacturer),
                zodClaimantDetail.make ?: ""
            )
        )
        // The vehicle type is decoded from the one-letter useType through getVehicle.
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_type_vehicle),
                getVehicle(zodClaimantDetail.useType ?: "")
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_model_vehicle),
                zodClaimantDetail.model ?: ""
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_year_production),
                zodClaimantDetail.year?.toString() ?: ""
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_color_claimant),
                zodClaimantDetail.color ?: ""
            )
        )

        // Police Info
        val policeInterventionText =
            if (zodClaimantDetail.policeIntervention?.toIntOrNull() == 1) {
                // Police yes or no, using the same parse-to-1 rule.
                getString(R.string.str_yes)
            } else {
                getString(R.string.str_no)
            }
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_cop_claimant),
                policeInterventionText
            )
        )

        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_vehicle_damage_claimant),
                zodClaimantDetail.damage ?: ""
            )
        )

        // Update adapter
        caseDoneItemAdapter.submitList(listItem)
    }

    /**
     * 15 rows with insured labels, in the same order as the ZOD renderers. The vehicle type is the
     * raw type field, not a getVehicle lookup.
     */
    private fun setUpTextsPzpInsured(pzpInsuredDetail: PzpInsuredDetail) {
        val listItem: ArrayList<CaseDone> = arrayListOf()
        var number = 1

        // Basic Info
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_internal_id),
                pzpInsuredDetail.puInternal?.toString() ?: ""
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_when),
                safeConvertDate(pzpInsuredDetail.extensionWhen)
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_where),
                pzpInsuredDetail.extensionWhere ?: ""
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_company),
                pzpInsuredDetail.company ?: ""
            )
        )
        // Vehicle Information
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_license_plate),
                pzpInsuredDetail.plateNumber ?: ""
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_vin),
                pzpInsuredDetail.vin ?: ""
            )
        )
        // Multi-line address built by the PzpInsuredDetail overload of createWhere.
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_insured_place),
                createWhere(pzpInsuredDetail)
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_driven_km),
                pzpInsuredDetail.km?.toString() ?: ""
            )
        )
        // Vehicle Details
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_vehicle_manufacturer),
                pzpInsuredDetail.make ?: ""
            )
        )
        // Shown without mapping, unlike the ZOD and leasing type rows.
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_type_vehicle),
                pzpInsuredDetail.type ?: ""
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_model_vehicle),
                pzpInsuredDetail.model ?: ""
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_year_production),
                pzpInsuredDetail.year?.toString() ?: ""
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_color_insured),
                pzpInsuredDetail.color ?: ""
            )
        )
        // Police Info
        val policeInterventionText =
            if (pzpInsuredDetail.policeIntervention?.toIntOrNull() == 1) {
                // Police yes or no, using the same parse-to-1 rule.
                getString(R.string.str_yes)
            } else {
                getString(R.string.str_no)
            }
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_cop_insured),
                policeInterventionText
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_vehicel_damage_insured),
                pzpInsuredDetail.damage ?: ""
            )
        )

        // Update adapter
        caseDoneItemAdapter.submitList(listItem)
    }

    /**
     * Claimant counterpart of setUpTextsPzpInsured, with the same 15-row order and claimant
     * labels.
     */
    private fun setUpTextsPzpClaimant(pzpClaimantDetail: PzpClaimantDetail) {
        val listItem: ArrayList<CaseDone> = arrayListOf()
        var number = 1

        // Basic Info
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_internal_id),
                pzpClaimantDetail.puInternal?.toString() ?: ""
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_when),
                safeConvertDate(pzpClaimantDetail.extensionWhen)
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_where),
                pzpClaimantDetail.extensionWhere ?: ""
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_company),
                pzpClaimantDetail.company ?: ""
            )
        )
        // Vehicle Information
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_license_plate),
                pzpClaimantDetail.plateNumber ?: ""
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_vin),
                pzpClaimantDetail.vin ?: ""
            )
        )
        // Multi-line address built by the PzpClaimantDetail overload of createWhere.
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_claimant_place),
                createWhere(pzpClaimantDetail)
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_driven_km),
                pzpClaimantDetail.km?.toString() ?: ""
            )
        )
        // Vehicle Details
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_vehicle_manufacturer),
                pzpClaimantDetail.make ?: ""
            )
        )
        // Raw type field, not mapped through getVehicle.
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_type_vehicle),
                pzpClaimantDetail.type ?: ""
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_model_vehicle),
                pzpClaimantDetail.model ?: ""
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_year_production),
                pzpClaimantDetail.year?.toString() ?: ""
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_color_claimant),
                pzpClaimantDetail.color ?: ""
            )
        )
        // Police Info
        val policeInterventionText =
            if (pzpClaimantDetail.policeIntervention?.toIntOrNull() == 1) {
                // Police yes or no, using the same parse-to-1 rule.
                getString(R.string.str_yes)
            } else {
                getString(R.string.str_no)
            }
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_cop_claimant),
                policeInterventionText
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_vehicle_damage_claimant),
                pzpClaimantDetail.damage ?: ""
            )
        )

        // Update adapter
        caseDoneItemAdapter.submitList(listItem)
    }

    /**
     * Builds 12 rows for a TS case. There is no vehicle-details block; after the company it lists
     * an address, contact data, damage and its description, the VIN and police intervention.
     * Values other than the date and the address go through toString() without an Elvis default.
     */
    private fun setUpTextsTS(tsDetail: TsDetail) {
        val listItem: ArrayList<CaseDone> = arrayListOf()
        var number = 1
        // Basic Info
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_internal_id),
                tsDetail.puInternal.toString()
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_when),
                safeConvertDate(tsDetail.extensionWhen)
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_where),
                tsDetail.extensionWhere.toString()
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_company),
                tsDetail.company.toString()
            )
        )
        // Shown under the supplier label, with a value taken from the TsDetail address fields by
        // createWhere.
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_supplier),
                createWhere(tsDetail)
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_name),
                tsDetail.name.toString()
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_surname),
                tsDetail.surname.toString()
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_phoneNumber),
                tsDetail.phone.toString()
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_damage),
                tsDetail.damage.toString()
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_describe),
                tsDetail.damageDescription.toString()
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_vin),
                tsDetail.vin.toString()
            )
        )
        // Police Info
        val policeInterventionText =
            if (tsDetail.insuredIsPoliceIntervention?.toIntOrNull() == 1) {
                // The police flag is read from insuredIsPoliceIntervention, and the same
                // parse-to-1 rule decides yes.
                getString(R.string.str_yes)
            } else {
                getString(R.string.str_no)
            }
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_cop_damage),
                policeInterventionText
            )
        )

        // Update adapter
        caseDoneItemAdapter.submitList(listItem)
    }

    /**
     * Joins the street and number, the zip and city, and the country into up to three lines,
     * skipping any group whose parts are all empty. Unlike the other overloads, the fields stay
     * nullable and are tested with isNullOrEmpty.
     */
    private fun createWhere(tsDetail: TsDetail): String {
        val street = tsDetail.street
        val premise = tsDetail.streetNumber
        val zip = tsDetail.zip
        val city = tsDetail.city
        val country = tsDetail.country
        // Each present group ends with a newline. trimMargin then drops the final blank line. For
        // example, street "A", number "1", zip "111", city "B" and country "C" give "A 1\n111
        // B\nC" with no trailing newline.
        return StringBuilder().apply {
            // The line is added if either part is present, so a street without a number still
            // yields a line.
            if (!street.isNullOrEmpty() || !premise.isNullOrEmpty()) {
                append("$street $premise").append('\n')
            }
            if (!zip.isNullOrEmpty() || !city.isNullOrEmpty()) {
                // trim removes the separator when one side is empty. For example, zip "" and city
                // "B" give "B", not " B".
                append("$zip ${city ?: ""}".trim()).append('\n')
            }
            if (!country.isNullOrEmpty()) {
                // When every group is empty the builder stays empty and the result is "".
                append(country).append('\n')
            }
        }
            .toString()
            .trimMargin()
    }

    /**
     * Every field is defaulted to "" up front, so the templates below never contain a null and the
     * emptiness checks are plain isNotEmpty.
     */
    private fun createWhere(nrgDetail: NrgClaimantDetail): String {
        val street = nrgDetail.street ?: ""
        val premise = nrgDetail.premise ?: ""
        val zip = nrgDetail.zip ?: ""
        val city = nrgDetail.city ?: ""
        val country = nrgDetail.country ?: ""
        return StringBuilder().apply {
            // A group is added when either of its parts is non-empty.
            if (street.isNotEmpty() || premise.isNotEmpty()) {
                append("$street $premise").append('\n')
            }
            if (zip.isNotEmpty() || city.isNotEmpty()) {
                // trim drops the space left by an empty zip or an empty city.
                append("$zip $city".trim()).append('\n')
            }
            if (country.isNotEmpty()) {
                append(country).append('\n')
            }
        }
            .toString()
            .trimMargin()
    }

    /**
     * Same algorithm as the NRG overload, applied to ZodClaimantDetail.
     */
    private fun createWhere(zodDetail: ZodClaimantDetail): String {
        val street = zodDetail.street ?: ""
        val premise = zodDetail.premise ?: ""
        val zip = zodDetail.zip ?: ""
        val city = zodDetail.city ?: ""
        val country = zodDetail.country ?: ""
        return StringBuilder().apply {
            if (street.isNotEmpty() || premise.isNotEmpty()) {
                append("$street $premise").append('\n')
            }
            if (zip.isNotEmpty() || city.isNotEmpty()) {
                append("$zip $city".trim()).append('\n')
            }
            if (country.isNotEmpty()) {
                append(country).append('\n')
            }
        }
            .toString()
            .trimMargin()
    }

    /**
     * Same algorithm, applied to ZodInsuredDetail.
     */
    private fun createWhere(zodDetail: ZodInsuredDetail): String {
        val street = zodDetail.street ?: ""
        val premise = zodDetail.premise ?: ""
        val zip = zodDetail.zip ?: ""
        val city = zodDetail.city ?: ""
        val country = zodDetail.country ?: ""
        return StringBuilder().apply {
            if (street.isNotEmpty() || premise.isNotEmpty()) {
                append("$street $premise").append('\n')
            }
            if (zip.isNotEmpty() || city.isNotEmpty()) {
                append("$zip $city".trim()).append('\n')
            }
            if (country.isNotEmpty()) {
                append(country).append('\n')
            }
        }.toString()
            .trimMargin()
    }

    /**
     * Same algorithm, applied to PzpInsuredDetail.
     */
    private fun createWhere(tsDetail: PzpInsuredDetail): String {
        val street = tsDetail.street ?: ""
        val premise = tsDetail.premise ?: ""
        val zip = tsDetail.zip ?: ""
        val city = tsDetail.city ?: ""
        val country = tsDetail.country ?: ""
        return StringBuilder().apply {
            if (street.isNotEmpty() || premise.isNotEmpty()) {
                append("$street $premise").append('\n')
            }
            if (zip.isNotEmpty() || city.isNotEmpty()) {
                append("$zip $city".trim()).append('\n')
            }
            if (country.isNotEmpty()) {
                append(country).append('\n')
            }
        }
            .toString()
            .trimMargin()
    }

    /**
     * Same algorithm, applied to PzpClaimantDetail.
     */
    private fun createWhere(tsDetail: PzpClaimantDetail): String {
        val street = tsDetail.street ?: ""
        val premise = tsDetail.premise ?: ""
        val zip = tsDetail.zip ?: ""
        val city = tsDetail.city ?: ""
        val country = tsDetail.country ?: ""
        return StringBuilder().apply {
            if (street.isNotEmpty() || premise.isNotEmpty()) {
                append("$street $premise").append('\n')
            }
            if (zip.isNotEmpty() || city.isNotEmpty()) {
                append("$zip $city".trim()).append('\n')
            }
            if (country.isNotEmpty()) {
                append(country).append('\n')
            }
        }
            .toString()
            .trimMargin()
    }

    /**
     * Builds 11 rows for a VO case. There is no place row. The company row is filled by a fallback
     * chain. The vehicle type is decoded with getVehicle. The remaining values are converted with
     * toString().
     */
    private fun setUpTextsVO(voDetail: VoDetail) {
        val listItem: ArrayList<CaseDone> = arrayListOf()
        var number = 1
        // Basic Info
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_internal_id),
                voDetail.puInternal.toString()
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_when),
                safeConvertDate(voDetail.extensionWhen)
            )
        )
        // The first non-blank value wins, in this order: insured company, insured surname,
        // claimant company, claimant surname. For example, a blank insured company with insured
        // surname "X" shows "X", even if a claimant company is set. If all four are blank the row
        // is "".
        val companyOrPerson = when {
            !voDetail.insuredCompany.isNullOrBlank() -> voDetail.insuredCompany
            !voDetail.insuredSurname.isNullOrBlank() -> voDetail.insuredSurname
            !voDetail.claimantCompany.isNullOrBlank() -> voDetail.claimantCompany
            !voDetail.claimantSurname.isNullOrBlank() -> voDetail.claimantSurname
            else -> ""
        }
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_company),
                companyOrPerson
            )
        )
        // Car info
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_license_plate),
                voDetail.insuredVehiclePlateNumber.toString()
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_vin),
                voDetail.vin.toString()
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_driven_km),
                voDetail.insuredVehicleKm.toString()
            )
        )
        // Vehicle Details
        listItem.add(
            CaseDone(
                number++, getString(R.string.str_vehicle_manufacturer),
                voDetail.make.toString()
            )
        )
        // insuredVehicleUseType is converted to text first, then mapped through getVehicle. An
        // unlisted code gives an empty value.
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_type_vehicle),
                getVehicle(voDetail.insuredVehicleUseType.toString())
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_model_vehicle),
                voDetail.model.toString()
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_year_production),
                voDetail.year.toString()
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_color_vehicle),
                voDetail.color.toString()
            )
        )
        // Update adapter
        caseDoneItemAdapter.submitList(listItem)
    }

    /**
     * Builds 12 rows for an HP case. Unlike most renderers, the place row comes before the date
     * row, so it is number 2 and the date is number 3. The vehicle type is decoded with
     * getVehicle.
     */
    private fun setUpTextsHp(hpDetail: HpDetail) {
        val listItem: ArrayList<CaseDone> = arrayListOf()
        var number = 1
        // Basic Info
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_internal_id),
                hpDetail.puInternal.toString()
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_where),
                hpDetail.extension_where.toString()
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_when),
                safeConvertDate(hpDetail.extensionWhen)
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_company),
                hpDetail.insuredCompany.toString()
            )
        )
        // Car info
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_license_plate),
                hpDetail.insuredVehiclePlateNumber.toString()
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_vin),
                hpDetail.vin.toString()
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_driven_km),
                hpDetail.km.toString()
            )
        )
        // Vehicle Details
        listItem.add(
            CaseDone(
                number++, getString(R.string.str_vehicle_manufacturer),
                hpDetail.make.toString()
            )
        )
        // The use type is decoded through getVehicle, as in the VO and leasing renderers.
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_type_vehicle),
                getVehicle(hpDetail.insuredVehicleUseType.toString())
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_model_vehicle),
                hpDetail.model.toString()
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_year_production),
                hpDetail.year.toString()
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_color_vehicle),
                hpDetail.color.toString()
            )
        )

        // Update adapter
        caseDoneItemAdapter.submitList(listItem)
    }

    /**
     * Builds 14 rows for a leasing case, from the internal id down to the vehicle price. When
     * globalInsuranceId is 11, a 15th row lists the security equipment. Place comes before date
     * here too.
     */
    private fun setUpTextsLeasing(detail: LeasingDetail) {
        val listItem: ArrayList<CaseDone> = arrayListOf()
        var number = 1

        // Basic Info
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_internal_id),
                detail.puInternal.toString()
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_where),
                detail.extensionWhere.toString()
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_when),
                safeConvertDate(detail.extensionWhen)
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_company),
                detail.insuredCompany.toString()
            )
        )

        // Vehicle Information
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_license_plate),
                detail.insuredVehiclePlateNumber.toString()
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_vin),
                detail.VIN.toString()
            )
        )
        // The supplier row combines the supplier name with the inspection street, number, zip and
        // city through createSupplier, giving up to three lines.
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_supplier),
                createSupplier(
                    detail.insuredSupplier.toString(),
                    detail.insuredInspectionStreet.toString(),
                    detail.insuredInspectionStreetPremise.toString(),
                    detail.insuredInspectionZip.toString(),
                    detail.insuredInspectionCity.toString()
                )
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_driven_km),
                detail.insuredVehicleKm.toString()
            )
        )

        // Vehicle Details
        listItem.add(
            CaseDone(
                number++, getString(R.string.str_vehicle_manufacturer),
                detail.insuredVehicleMake.toString()
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_type_vehicle),
                getVehicle(detail.insuredVehicleUseType.toString())
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_model_vehicle),
                detail.insuredVehicleModel.toString()
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_year_production),
                detail.insuredVehicleMakeYear.toString()
            )
        )
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_color_vehicle),
                detail.insuredVehicleColor.toString()
            )
        )
        // Vehicle Cost
        listItem.add(
            CaseDone(
                number++,
                getString(R.string.str_cost_vehicel),
                detail.insuredVehiclePrice.toString()
            )
        )
        // Tatra leasing (insurance ID 11) also shows the security equipment
        if (globalInsuranceId == 11) {
            // Splits the comma-separated list and puts each trimmed item on its own line. For
            // example, "a, b ,c" becomes "a\nb\nc".
            val equipmentItems = detail.insuredEquipment?.split(",")
                ?.joinToString("\n") { it.trim() }

            // The current number is used without incrementing. It has already been advanced past
            // row 14, so this last row is numbered 15.
            listItem.add(
                CaseDone(
                    number,
                    getString(R.string.str_vehicle_security_device),
                    equipmentItems.toString()
                )
            )
            // Logs the raw equipment text before it was split.
            Log.d("TestujemDoneCase", "CaseInfo : ${detail.insuredEquipment}")
        }
        // Update adapter
        caseDoneItemAdapter.submitList(listItem)
    }

    /**
     * Every exit goes through here: the decline button and the early return when the intent data
     * is missing. The exit transition is applied after the activity is marked finishing.
     */
    override fun finish() {
        super.finish()
        TransitionUtils.finishWithTransition(this)
    }

    /**
     * Maps a one-character inspection plan code to an entry of array_inspection_plan at a fixed
     * index; any other code gives "". The array must hold at least six entries, or the mapped
     * codes throw ArrayIndexOutOfBoundsException. The array is loaded again on every call.
     */
    private fun getPlan(input: String): String {
        val itemsInspectionPlan =
            mainBinding.root.context.resources.getStringArray(R.array.array_inspection_plan)

        return when (input) {
            "N" -> itemsInspectionPlan[1]
            "H" -> itemsInspectionPlan[5]
            "L" -> itemsInspectionPlan[3]
            "5" -> itemsInspectionPlan[0]
            "T" -> itemsInspectionPlan[4]
            "U" -> itemsInspectionPlan[2]
            else -> ""
        }
    }

    /**
     * Maps a one-character vehicle use code to an entry of array_vehicle_types at a fixed index;
     * any other input, including "", gives "". The highest index used is 11, so the array needs at
     * least twelve entries. The key "0" is the digit zero, distinct from the letter "O".
     */
    private fun getVehicle(vehicle: String): String {
        val vehicleTypes =
            mainBinding.root.context.resources.getStringArray(R.array.array_vehicle_types)

        return when (vehicle) {
            "L" -> vehicleTypes[3]
            "O" -> vehicleTypes[1]
            "M" -> vehicleTypes[0]
            "N" -> vehicleTypes[5]
            "E" -> vehicleTypes[2]
            "G" -> vehicleTypes[6]
            "F" -> vehicleTypes[10]
            "V" -> vehicleTypes[8]
            "I" -> vehicleTypes[9]
            "T" -> vehicleTypes[11]
            "B" -> vehicleTypes[7]
            "0" -> vehicleTypes[4]
            else -> ""
        }
    }

    /**
     * Formats a supplier block of up to three lines: name, street with number, and zip with city.
     * Groups whose parts are all empty are skipped, so only empty strings count as missing.
     */
    private fun createSupplier(
        supplier: String,
        street: String,
        premise: String,
        zip: String,
        city: String,
    ): String {
        // Only the name and street lines end with a newline. If zip and city are both empty,
        // trimMargin removes the blank line left after the street. For example, "S", "A", "1", "",
        // "" gives "S\nA 1".
        return StringBuilder().apply {
            if (supplier.isNotEmpty()) {
                append(supplier).append('\n')
            }
            if (street.isNotEmpty() || premise.isNotEmpty()) {
                append("$street $premise").append('\n')
            }
            if (zip.isNotEmpty() || city.isNotEmpty()) {
                // This last group has no newline. With zip "111" and city "" the line becomes
                // "111" after trim.
                append("$zip $city".trim())
            }
        }
            .toString()
            .trimMargin()
    }
}
