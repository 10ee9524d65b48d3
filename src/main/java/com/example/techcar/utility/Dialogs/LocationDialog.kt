/*
 * Shows a dialog asking the user to turn on location and forwards the answer to a
 * LocationDialogListener. The view comes from dialog_location with a rounded background; btSave
 * calls onPositiveClick and btDecline calls onNegativeClick, each followed by dismiss.
 */
package com.example.techcar.utility.Dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import android.widget.Button

import androidx.appcompat.app.AlertDialog

import com.example.techcar.R
import com.example.techcar.utility.Dialogs.Interfaces.LocationDialogListener

class LocationDialog(
    private val context: Context,
    private val listener: LocationDialogListener
) {

    fun showEnableLocation() {
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.dialog_location, null)

        val dialogBuilder = AlertDialog.Builder(context)
            .setView(dialogView)
            .setCancelable(false)

        val dialog = dialogBuilder.create()

        val window: Window? = dialog.window
        window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_background)

        val btSave = dialogView.findViewById<Button>(R.id.btSave)
        btSave.setOnClickListener {
            listener.onPositiveClick()
            dialog.dismiss()
        }

        val btDecline = dialogView.findViewById<Button>(R.id.btDecline)
        btDecline.setOnClickListener {
            listener.onNegativeClick()
            dialog.dismiss()
        }
        dialog.show()
    }
}
