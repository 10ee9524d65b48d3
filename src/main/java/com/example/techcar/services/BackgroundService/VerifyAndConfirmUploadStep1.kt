/*
 * Marks the service's current global event with status 2. It then broadcasts progress with the
 * stored progress count and photo total, also under status 2. Finally it posts a leasing update
 * for the same puId and insured flag.
 */
package com.example.techcar.services.BackgroundService

// Nastaví stav udalosti na 2, odošle broadcast o priebehu a aktualizáciu leasingu.
internal class VerifyAndConfirmUploadStep1(
    private val service: ImageUploadService
) {
    fun run() {
        service.mInsuranceEventViewModel.updateInsuranceEventStatus(
            service.globalPuid,
            service.globalInternalId,
            2,
            service.globalisInsured
        )
        service.sendProgressBroadcast(
            service.globalPuid,
            service.globalInternalId,
            service.globalisInsured,
            service.globalprogress,
            service.globaltotalPhotos,
            2
        )
        service.apiSendPhotoViewModel.postUpdateLeasing(service.globalPuid.toString(), service.globalisInsured)
    }
}
