/*
 * Callbacks for the GPS dialog's buttons; GpsManager requests GPS on positive and reshows the
 * dialog on negative.
 */
package com.example.techcar.utility.Dialogs.Interfaces

interface GpsDialogListener {
    fun onPositiveClick()
    fun onNegativeClick()
}
