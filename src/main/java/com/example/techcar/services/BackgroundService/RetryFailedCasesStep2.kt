package com.example.techcar.services.BackgroundService

// Krok 2: Ak neprebieha nahrávanie ani reset, spracuje sa ďalší prípad.
internal class RetryFailedCasesStep2(
    private val service: ImageUploadService
) {
    fun run() {
        // Both flags must be clear, so no new case starts during an upload or a reset.
        if (!service.isUploading && !service.isResetting.get()) {
            service.handleNextCase()
        }
    }
}
