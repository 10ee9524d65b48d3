package com.example.techcar.services.cleanup

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Vymaže súbory pre zadané prípady.
 *
 * @param puIds Zoznam ID prípadov
 * @return Počet prípadov, ktorých súbory boli vymazané
 */
suspend fun DataCleanupManager.deleteFilesForCases(puIds: List<Int>): Int = withContext(Dispatchers.IO) {
    // Counts only cases whose deleteFilesForCase returned true; an empty list yields 0 and logs
    // "0/0".
    var deletedCount = 0

    // Cases run one after another on the IO dispatcher, so a slow case delays the rest.
    puIds.forEach { puId ->
        if (deleteFilesForCase(puId)) {
            deletedCount++
        }
    }

    Log.d("DataCleanupManager", "Deleted files for $deletedCount/${puIds.size} cases")
    deletedCount
}
