/*
 * Shows a dialog asking the user to enable GPS and reports the choice to a GpsDialogListener. Each
 * call builds a new dialog from dialog_gps; either button calls the listener first and then
 * dismisses.
 */
package com.example.techcar.utility.Dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import android.widget.Button

import androidx.appcompat.app.AlertDialog

import com.example.techcar.R
import com.example.techcar.utility.Dialogs.Interfaces.GpsDialogListener

class GpsDialog(
    private val context: Context,
    private val listener: GpsDialogListener
) {

    fun showEnableGpsDialog() {
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.dialog_gps, null)

        // The builder stays cancelable, so a back press or outside tap closes the dialog without
        // calling the listener.
        val dialogBuilder = AlertDialog.Builder(context)
            .setView(dialogView)

        val dialog = dialogBuilder.create()

        val window: Window? = dialog.window
        // The window is nullable, hence the safe call; the drawable replaces the default dialog
        // background.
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
