/*
 * Hands the statistics unchanged to updateStorageDashboard. As a suspend function, it must be
 * called from a coroutine.
 */
package com.example.techcar.ui.Main.AdminArea

import com.example.techcar.services.cleanup.DataCleanupManager

/**
 * Updatuje dashboard so storage statistikami
 */
internal suspend fun AdminArea.applyStorageStats(
    stats: DataCleanupManager.StorageStats
) {
    updateStorageDashboard(stats)
}
