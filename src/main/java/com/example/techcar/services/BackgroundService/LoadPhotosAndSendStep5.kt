package com.example.techcar.services.BackgroundService

// Krok 5: Celý prípad sa opäť spustí od začiatku.

internal class LoadPhotosAndSendStep5(
    private val service: ImageUploadService
) {
    /**
     * Restarts the whole case, not just the current batch.
     */
    fun run() {
        service.retryEntireCase()
    }
}
