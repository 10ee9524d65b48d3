/*
 * Shows a short toast with the cache and call-log deletion counts, then reloads the storage
 * statistics.
 */
package com.example.techcar.ui.Main.AdminArea

suspend internal fun AdminArea.showCacheCleanupResult(cacheDeleted: Int, logsDeleted: Int) {
    android.widget.Toast.makeText(this,
        "Vymazané: $cacheDeleted cache záznamov, $logsDeleted hovorov",
        android.widget.Toast.LENGTH_SHORT
    ).show()
    loadStorageStats()
}
