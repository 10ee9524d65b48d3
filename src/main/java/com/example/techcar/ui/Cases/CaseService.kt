package com.example.techcar.ui.Cases

import com.example.techcar.ui.Cases.Viewmodels.CasePageViewModel

/**
 * Starts the case list requests of CasesPage; the results arrive through the view model's LiveData.
 */
object CaseService {
    /**
     * Both calls only forward to the activity's own loaders.
     */
    fun getClaimant(viewModel: CasePageViewModel, activity: CasesPage) = activity.loadClaimant()

    fun getInsurance(viewModel: CasePageViewModel, activity: CasesPage) = activity.loadInsurance()
}
