/*
 * Reports a finished data cleanup with its total deleted count in a short toast, then reloads the
 * storage statistics.
 */
package com.example.techcar.ui.Main.AdminArea

import android.widget.Toast
import com.example.techcar.services.cleanup.DataCleanupManager

internal fun showCleanupDone(area: AdminArea, result: DataCleanupManager.CleanupResult) {
    Toast.makeText(
        area,
        "Cleanup dokončený: ${result.totalDeleted} položiek vymazaných",
        Toast.LENGTH_SHORT
    ).show()
    area.loadStorageStats()
}
