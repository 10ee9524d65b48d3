package com.example.techcar.services.BackgroundService

// Krok 2: Uzamkne sa prístup k databáze; odomknutie tu neprebieha.
internal class LoadPhotosAndSendStep2(
    private val service: ImageUploadService
) {
    /**
     * Suspends until the mutex is free; a later step must unlock it or every other locker waits
     * forever.
     */
    suspend fun run() {
        service.databaseMutex.lock()
    }
}
