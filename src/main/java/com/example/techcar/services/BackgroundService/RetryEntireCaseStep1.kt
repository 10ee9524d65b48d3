package com.example.techcar.services.BackgroundService

// Celý prípad sa znova načíta a odošle cez loadPhotosAndSend.

internal class RetryEntireCaseStep1(
    private val service: ImageUploadService,
    private val enqueueCase: ImageUploadService.EnqueueCaseData
) {
    fun run() {
        // Reloads the case from its stored puId, internalId and isInsured.
        service.loadPhotosAndSend(enqueueCase.puId, enqueueCase.internalId, enqueueCase.isInsured)
    }
}
