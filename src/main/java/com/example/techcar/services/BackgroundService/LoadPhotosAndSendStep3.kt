package com.example.techcar.services.BackgroundService

// Krok 3: Vykoná sa reset a opakuje sa nahratie.

internal class LoadPhotosAndSendStep3(
    private val service: ImageUploadService
) {
    /**
     * Same single call as step 1, so the retry path is entered twice in this flow.
     */
    fun run() {
        service.forceResetAndRetry()
    }
}
