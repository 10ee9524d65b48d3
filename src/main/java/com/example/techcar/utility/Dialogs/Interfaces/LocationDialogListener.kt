package com.example.techcar.utility.Dialogs.Interfaces

/** Used to handle user interactions with the Location dialog */
interface LocationDialogListener {
    /**
     * Same two callbacks as GpsDialogListener, kept separate so the location dialog has its own
     * listener type.
     */
    fun onPositiveClick()
    fun onNegativeClick()
}
