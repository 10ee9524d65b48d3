/*
 * Resends the held batch's files under its puId through sendPhotos, passing true as the final
 * argument.
 */
package com.example.techcar.services.BackgroundService

// Opakuje sa odoslanie aktuálnej dávky fotiek.

internal class RetryCurrentBatchStep1(
    private val service: ImageUploadService,
    private val batch: ImageUploadService.PendingBatchData
) {
    fun run() {
        service.sendPhotos(batch.puId, batch.files, true)
    }
}
