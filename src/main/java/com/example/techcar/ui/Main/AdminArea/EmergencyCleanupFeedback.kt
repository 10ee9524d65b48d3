/*
 * Shows a long toast confirming the emergency cleanup, then reloads the storage statistics.
 */
package com.example.techcar.ui.Main.AdminArea

suspend internal fun AdminArea.showEmergencyCleanupDone() {
    android.widget.Toast.makeText(this, "Núdzové vymazanie dokončené", android.widget.Toast.LENGTH_LONG).show()
    loadStorageStats()
}
