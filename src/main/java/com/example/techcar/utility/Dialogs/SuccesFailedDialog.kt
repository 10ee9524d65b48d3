/*
 * Builds six rounded AlertDialogs once from inflated layouts and keeps them, so each show call
 * reuses the same dialog and view instead of creating a new one. The constructor inflates the
 * layouts, creates the dialogs and wires their buttons in that order. Callers may register a
 * warning or delete-photo listener, then call a show method. The text-taking show methods write
 * into the shared TextView before showing. Button clicks report to a listener, if one is set, and
 * then dismiss their dialog.
 */
package com.example.techcar.utility.Dialogs

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.example.techcar.R

class SuccesFailedDialog(private val context: Context) {

    /**
     * Each callback runs before the delete dialog is dismissed, so the dialog is still on screen
     * while the callback runs.
     */
    interface DeletePhotoDialogListener {
        fun deletPhotoSuccess()
        fun deletPhotoDecline()
    }

    /**
     * Only the save button reports through this listener; the decline button just dismisses the
     * warning dialog.
     */
    interface WarningDialogListener {
        fun onWarningDialogSaveClicked()
    }

    /**
     * Stays null until a setter is called; each click then calls the listener with a safe call, so
     * with no listener a click only dismisses.
     */
    private var warningDialogListener: WarningDialogListener? = null
    private var deletePhotoDialogListener: DeletePhotoDialogListener? = null
    private lateinit var dialogDeletePhoto: AlertDialog
    private lateinit var dialogMissingFields: AlertDialog
    private lateinit var wrongPhotoendingDialog: AlertDialog
    private lateinit var wrongPhotoendingDialogView: View
    private lateinit var dialogDeletePhotoView: View
    private lateinit var wrongPhotoEndingText: TextView
    private lateinit var missingFieldsTextView: TextView
    private lateinit var succesDialogText: TextView
    private lateinit var warningDialogView: View
    private lateinit var warningDialog: AlertDialog
    private lateinit var dialogMissingFieldsView: View
    private lateinit var failedDialog: AlertDialog
    private lateinit var dialogViewFailed: View
    private lateinit var successDialog: AlertDialog
    private lateinit var dialogViewSuccess: View

    /**
     * Views must be inflated and dialogs created before listeners are wired, because the click
     * lambdas use these lateinit fields; reversing the calls would throw
     * UninitializedPropertyAccessException.
     */
    init {
        initializeViewsAndBuilders()
        setClickListeners()
    }

    /**
     * Replaces any earlier listener, so only the latest caller gets save clicks.
     */
    fun setWarningDialogListener(listener: WarningDialogListener) {
        this.warningDialogListener = listener
    }

    fun setDeletePhotoDialogListener(listener: DeletePhotoDialogListener) {
        this.deletePhotoDialogListener = listener
    }

    private fun initializeViewsAndBuilders() {
        // Inflated with no parent because AlertDialog.Builder.setView attaches each view later.
        dialogViewSuccess = LayoutInflater.from(context).inflate(R.layout.dialog_succes, null)
        dialogViewFailed = LayoutInflater.from(context).inflate(R.layout.dialog_failed, null)
        warningDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_sended_detail, null)
        dialogMissingFieldsView = LayoutInflater.from(context).inflate(R.layout.dialog_missing_fields, null)
        wrongPhotoendingDialogView = LayoutInflater.from(context).inflate(R.layout.dial_wrong_photos, null)
        dialogDeletePhotoView = LayoutInflater.from(context).inflate(R.layout.dialog_delete_photos, null)

        // The builder variable is reused, but each dialog gets a fresh Builder so no setting
        // carries over from the previous dialog.
        var builder = AlertDialog.Builder(context)
        builder.setView(dialogViewSuccess)
        builder.setCancelable(true)
        successDialog = builder.create()
        successDialog.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_background)

        builder = AlertDialog.Builder(context)
        builder.setView(dialogViewFailed)
        builder.setCancelable(true)
        failedDialog = builder.create()
        failedDialog.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_background)

        builder = AlertDialog.Builder(context)
        builder.setView(dialogMissingFieldsView)
        builder.setCancelable(true)
        dialogMissingFields = builder.create()
        dialogMissingFields.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_background)

        builder = AlertDialog.Builder(context)
        builder.setView(warningDialogView)
        builder.setCancelable(true)
        warningDialog = builder.create()
        warningDialog.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_background)

        builder = AlertDialog.Builder(context)
        builder.setView(wrongPhotoendingDialogView)
        builder.setCancelable(true)
        wrongPhotoendingDialog = builder.create()
        wrongPhotoendingDialog.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_background)

        builder = AlertDialog.Builder(context)
        builder.setView(dialogDeletePhotoView)
        // Unlike the others, this dialog ignores back presses and outside taps, so it closes only
        // through one of its two buttons, and each button calls the listener.
        builder.setCancelable(false)
        dialogDeletePhoto = builder.create()
        dialogDeletePhoto.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_background)

        // Only these three dialogs show text set at run time; the other dialogs show the text from
        // their layouts.
        missingFieldsTextView = dialogMissingFieldsView.findViewById(R.id.tvEmptyField)
        succesDialogText = dialogViewSuccess.findViewById(R.id.tvSuccesMessage)
        wrongPhotoEndingText = wrongPhotoendingDialogView.findViewById(R.id.tvWrongImages)
    }

    private fun setClickListeners() {
        // The safe call means a layout without this button id gets no handler and shows no error.
        dialogDeletePhotoView.findViewById<Button>(R.id.btNext)?.setOnClickListener {
            deletePhotoDialogListener?.deletPhotoSuccess()
            dialogDeletePhoto.dismiss()
        }
        dialogDeletePhotoView.findViewById<Button>(R.id.btDecline)?.setOnClickListener {
            deletePhotoDialogListener?.deletPhotoDecline()
            dialogDeletePhoto.dismiss()
        }

        dialogViewSuccess.findViewById<Button>(R.id.btSave)?.setOnClickListener {
            successDialog.dismiss()
        }
        // Declining the success dialog also closes the hosting screen
        dialogViewSuccess.findViewById<Button>(R.id.btDecline)?.setOnClickListener {
            // The safe cast means a context that is not an Activity only dismisses the dialog.
            successDialog.dismiss()
            (context as? Activity)?.finish()
        }

        dialogViewFailed.findViewById<Button>(R.id.btDecline)?.setOnClickListener {
            failedDialog.dismiss()
        }

        dialogMissingFieldsView.findViewById<Button>(R.id.btDecline)?.setOnClickListener {
            dialogMissingFields.dismiss()
        }

        warningDialogView.findViewById<Button>(R.id.btDecline)?.setOnClickListener {
            Log.d("WarningDialog", "btDecline clicked - dismissing warning dialog")
            warningDialog.dismiss()
        }
        warningDialogView.findViewById<Button>(R.id.btSave)?.setOnClickListener {
            // Logs whether a listener is registered before the safe call, because the click does
            // nothing else when none is set.
            Log.d("WarningDialog", "btSave (Pokračovať) clicked - listener is ${if (warningDialogListener != null) "SET" else "NULL"}")
            warningDialogListener?.onWarningDialogSaveClicked()
            warningDialog.dismiss()
        }
        wrongPhotoendingDialogView.findViewById<Button>(R.id.btSave)?.setOnClickListener {
            wrongPhotoendingDialog.dismiss()
        }
    }

    /**
     * Shows the text last set by showSuccesDialogWithText, or the layout text if none was ever
     * set, because both methods share one TextView.
     */
    fun showSuccessDialog() {
        successDialog.show()
    }

    fun showFailedDialog() {
        failedDialog.show()
    }

    fun showWarningDialog() {
        warningDialog.show()
    }

    fun showDeletePhotoDialog() {
        dialogDeletePhoto.show()
    }

    /**
     * Overwrites the previous message every time, since the same TextView is reused for each call.
     */
    fun showMissingFieldsDialog(missingFieldsText: String) {
        missingFieldsTextView.text = missingFieldsText
        dialogMissingFields.show()
    }

    /**
     * The caller must format the whole message, for example a list of file names, because the
     * string is shown exactly as given.
     */
    fun showWrongPhotoEndingDialog(wrongPhotos: String) {
        wrongPhotoEndingText.text = wrongPhotos
        wrongPhotoendingDialog.show()
    }

    fun showSuccesDialogWithText(succesText: String) {
        succesDialogText.text = succesText
        successDialog.show()
    }
}
