/*
 * Logs the request, then asks the CasesPage view model to load insurance data.
 */
package com.example.techcar.ui.Cases

import android.util.Log

fun CasesPage.loadInsurance() {
    Log.d("API_CALL", "Calling getInsurance")
    viewModel.getInsurance()
}
