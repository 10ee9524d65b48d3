package com.example.techcar.services.BackgroundService

// Krok 3: Po sekunde sa spracuje ďalší prípad.
internal class ForceResetAndRetryStep3(
    private val service: ImageUploadService
) {
    /**
     * Suspends for one second before moving on; the wait ends early if the coroutine is cancelled.
     */
    suspend fun run() {
        kotlinx.coroutines.delay(1000)
        service.handleNextCase()
    }
}
