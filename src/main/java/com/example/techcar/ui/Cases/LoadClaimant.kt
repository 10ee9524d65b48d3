/*
 * Logs the request, then asks the CasesPage view model to load claimant data.
 */
package com.example.techcar.ui.Cases

import android.util.Log

fun CasesPage.loadClaimant() {
    Log.d("API_CALL", "Calling getClaimant")
    viewModel.getClaimant()
}
