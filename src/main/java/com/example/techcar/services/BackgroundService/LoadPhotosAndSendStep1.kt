package com.example.techcar.services.BackgroundService

// Krok 1: Vykoná sa reset a opakuje sa nahratie.
internal class LoadPhotosAndSendStep1(
    private val service: ImageUploadService
) {
    /**
     * Only delegates; all reset and retry logic lives in the service.
     */
    fun run() {
        service.forceResetAndRetry()
    }
}
