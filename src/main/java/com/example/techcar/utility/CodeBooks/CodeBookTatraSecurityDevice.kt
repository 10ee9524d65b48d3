/*
 * Builds and runs a multi-select dialog of security-device checkboxes for a leasing detail screen
 * and keeps the selection in a CheckboxState. setCheckBoxesInit parses a comma-separated string
 * into that state, shows the count of selected options on the main binding and then builds the
 * dialog through setUpDialog. handleCheckBoxes copies the state into the dialog's checkboxes,
 * keeps the "none" option exclusive with the rest, and writes the state back only when Save is
 * pressed. getCheckedItemsString turns the state back into a comma-joined label list.
 * setCheckBoxesInit must run before showCustomDialog, because only setUpDialog assigns the dialog.
 */
package com.example.techcar.utility.CodeBooks

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import com.example.techcar.R
import com.example.techcar.databinding.ActivityTatraLeasingDetailBinding

/**
 * Holds the selection state, the free text for the "other" option and one dialog view for the
 * lifetime of the instance.
 */
class CodeBookTatraSecurityDevice(private val context: Context, private val mainBinding: ActivityTatraLeasingDetailBinding) {

        /**
         * Free text for the "other" option. It is set from the parsed input in setCheckBoxesInit
         * and again on Save. getCheckedItemsString includes it only while checkAnother is true.
         */
        private var checkboxText = ""

        /**
         * The selection the rest of the screen reads. The dialog's checkboxes are copied from it
         * when handleCheckBoxes runs, and they are copied back into it only by Save.
         */
        private var checkBoxesState = CheckboxState()
        /**
         * Inflated once at construction with no parent. Every dialog built by setUpDialog reuses
         * this same view, so the checkbox widgets keep whatever state they last had.
         */
        private var dialogView: View = LayoutInflater.from(context).inflate(R.layout.leasing_detail_dialog, null)
        /**
         * Assigned only inside setUpDialog. Calling showCustomDialog before setCheckBoxesInit
         * therefore throws UninitializedPropertyAccessException.
         */
        private lateinit var alertDialog: AlertDialog

    @SuppressLint("SetTextI18n")
    private fun setUpDialog(parrsed: String) {
            val dialogBuilder = AlertDialog.Builder(context)
            val dialogBuilder2 = AlertDialog.Builder(context)

            alertDialog = dialogBuilder2.create()

            dialogBuilder.setView(dialogView)
            dialogBuilder.setCancelable(true)

            alertDialog = dialogBuilder.create()

        // The background is set on the window of the created dialog, before it is ever shown.
        alertDialog.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_background)

        handleCheckBoxes(dialogView, alertDialog)

        // This runs after handleCheckBoxes has already written checkboxText into the same field.
        // setCheckBoxesInit assigns checkboxText = parrsed first, so both writes put the same
        // value there.
        dialogView.findViewById<EditText>(R.id.etcheckOther).setText(parrsed)
        }


        @SuppressLint("SetTextI18n")
        fun handleCheckBoxes(dialogView:View?, alertDialog: AlertDialog?) {
            if (dialogView == null) return;

            val checkNone = dialogView.findViewById<CheckBox>(R.id.checkNone)
            val checkAlarm = dialogView.findViewById<CheckBox>(R.id.checkAlarm)
            val checkUniversalKey = dialogView.findViewById<CheckBox>(R.id.checkUniverzalKey)
            val checkKeyMechanical = dialogView.findViewById<CheckBox>(R.id.checkKeyMechanicSystem)
            val checkMechanicWheelPedals = dialogView.findViewById<CheckBox>(R.id.checkMechanicWheelPedal)
            val checkMulT = dialogView.findViewById<CheckBox>(R.id.checkMulT)
            val checkSatelliteSystem = dialogView.findViewById<CheckBox>(R.id.checkSateliteSystem)
            val checkMechanicWheel = dialogView.findViewById<CheckBox>(R.id.checkMechanicWheel)
            val checkImobilizer = dialogView.findViewById<CheckBox>(R.id.checkImobilizer)
            val checkAnotherKeys = dialogView.findViewById<CheckBox>(R.id.checkAnotherKeys)
            val checkSafetyScrews = dialogView.findViewById<CheckBox>(R.id.checkSafteyScrews)
            val checkServiceKey = dialogView.findViewById<CheckBox>(R.id.checkServiceKeys)
            val checkAnotherCheckbox = dialogView.findViewById<CheckBox>(R.id.checkOther)

            val checkAnotherText = dialogView.findViewById<EditText>(R.id.etcheckOther)


            // The checked states are assigned before any listener is attached. Restoring a saved
            // combination therefore cannot trigger the exclusivity rules and clear a box.
            checkNone.isChecked = checkBoxesState.checkNone
            checkAlarm.isChecked = checkBoxesState.checkAlarm
            checkUniversalKey.isChecked = checkBoxesState.checkUniversalKey
            checkKeyMechanical.isChecked = checkBoxesState.checkKeyMechanicSystem
            checkMechanicWheelPedals.isChecked = checkBoxesState.checkMechanicWheelPedal
            checkMulT.isChecked = checkBoxesState.checkMulT
            checkSatelliteSystem.isChecked = checkBoxesState.checkSatelliteSystem
            checkMechanicWheel.isChecked = checkBoxesState.checkMechanicWheel
            checkImobilizer.isChecked = checkBoxesState.checkImobilizer
            checkAnotherKeys.isChecked = checkBoxesState.checkAnotherKeys
            checkSafetyScrews.isChecked = checkBoxesState.checkSafetyScrews
            checkServiceKey.isChecked = checkBoxesState.checkServiceKeys
            checkAnotherCheckbox.isChecked = checkBoxesState.checkAnother

            checkAnotherText.setText(checkboxText)


            val btSave = dialogView.findViewById<Button>(R.id.btSave)
            val btDecline = dialogView.findViewById<Button>(R.id.btDecline)


                // Checking any concrete option clears "none", and unchecking an option does
                // nothing. For example, with "none" ticked, ticking Alarm unchecks "none". The
                // "none" listener then fires with isChecked false and leaves every other box
                // alone.
                checkAlarm.setOnCheckedChangeListener { _,isChecked ->
                    if (isChecked) {
                        if (checkNone.isChecked) {
                            checkNone.isChecked = false
                        }
                    }
                }

                checkUniversalKey.setOnCheckedChangeListener { _,isChecked ->
                    if (isChecked) {
                        if (checkNone.isChecked) {
                            checkNone.isChecked = false
                        }
                    }
                }

                checkKeyMechanical.setOnCheckedChangeListener { _,isChecked ->
                    if (isChecked) {
                        if (checkNone.isChecked) {
                            checkNone.isChecked = false
                        }
                    }
                }

                checkMechanicWheelPedals.setOnCheckedChangeListener { _,isChecked ->
                    if (isChecked) {
                        if (checkNone.isChecked) {
                            checkNone.isChecked = false
                        }
                    }
                }

                checkMulT.setOnCheckedChangeListener { _,isChecked ->
                    if (isChecked) {
                        if (checkNone.isChecked) {
                            checkNone.isChecked = false
                        }
                    }
                }

                checkSatelliteSystem.setOnCheckedChangeListener { _,isChecked ->
                    if (isChecked) {
                        if (checkNone.isChecked) {
                            checkNone.isChecked = false
                        }
                    }
                }

                checkMechanicWheel.setOnCheckedChangeListener { _,isChecked ->
                    if (isChecked) {
                        if (checkNone.isChecked) {
                            checkNone.isChecked = false
                        }
                    }
                }

                checkImobilizer.setOnCheckedChangeListener { _,isChecked ->
                    if (isChecked) {
                        if (checkNone.isChecked) {
                            checkNone.isChecked = false
                        }
                    }
                }

                checkAnotherKeys.setOnCheckedChangeListener { _,isChecked ->
                    if (isChecked) {
                        if (checkNone.isChecked) {
                            checkNone.isChecked = false
                        }
                    }
                }

                checkSafetyScrews.setOnCheckedChangeListener { _,isChecked ->
                    if (isChecked) {
                        if (checkNone.isChecked) {
                            checkNone.isChecked = false
                        }
                    }
                }


                checkServiceKey.setOnCheckedChangeListener { _,isChecked ->
                    if (isChecked) {
                        if (checkNone.isChecked) {
                            checkNone.isChecked = false
                        }
                    }
                }


                checkAnotherCheckbox.setOnCheckedChangeListener { _,isChecked ->
                    if (isChecked) {
                        if (checkNone.isChecked) {
                            checkNone.isChecked = false
                        }
                    }
                }



            // Checking "none" clears all twelve other options. Each cleared box's own listener
            // receives isChecked false, so the change does not come back around to "none".
            checkNone.setOnCheckedChangeListener { _,isChecked ->
                if (isChecked) {
                    //For the checkBox
                    checkAlarm.isChecked = false
                    checkUniversalKey.isChecked = false
                    checkKeyMechanical.isChecked = false
                    checkMechanicWheelPedals.isChecked = false
                    checkMulT.isChecked = false
                    checkSatelliteSystem.isChecked = false
                    checkMechanicWheel.isChecked = false
                    checkImobilizer.isChecked = false
                    checkAnotherKeys.isChecked = false
                    checkSafetyScrews.isChecked = false
                    checkServiceKey.isChecked = false
                    checkAnotherCheckbox.isChecked = false

                }
            }


            // Closes the dialog without touching checkBoxesState or checkboxText, so the stored
            // selection stays as it was before the dialog opened.
            btDecline.setOnClickListener {
                alertDialog?.dismiss()
            }

            // Copies every widget into the state, saves the free text, recounts the selection and
            // closes the dialog.
            btSave.setOnClickListener {

                // Inside with(checkBoxesState), a bare name such as checkAlarm resolves to the
                // local CheckBox, because locals shadow receiver members, while this.checkAlarm is
                // the state property. Assignments whose widget and property names differ, such as
                // checkKeyMechanicSystem, can therefore leave out this.
                with(checkBoxesState) {
                    this.checkAlarm = checkAlarm.isChecked
                    this.checkNone= checkNone.isChecked
                    this.checkUniversalKey = checkUniversalKey.isChecked
                    checkKeyMechanicSystem = checkKeyMechanical.isChecked
                    checkMechanicWheelPedal = checkMechanicWheelPedals.isChecked
                    this.checkMulT = checkMulT.isChecked
                    this.checkSatelliteSystem = checkSatelliteSystem.isChecked
                    this.checkMechanicWheel = checkMechanicWheel.isChecked
                    this.checkImobilizer = checkImobilizer.isChecked
                    this.checkAnotherKeys = checkAnotherKeys.isChecked
                    this.checkSafetyScrews = checkSafetyScrews.isChecked
                    checkServiceKeys = checkServiceKey.isChecked
                    checkAnother = checkAnotherCheckbox.isChecked
                }

                checkboxText = checkAnotherText.text.toString()

                // Use reflection to count the checked checkboxes
                val fields = checkBoxesState::class.java.declaredFields
                // Counts the true Boolean backing fields of the data class, leaving out the one
                // named checkNone. For example, Alarm plus Other gives 2. Any field that is not
                // Boolean would fail the cast, and renaming checkNone would include it in the
                // count.
                val checkedCount = fields.count { field ->
                    field.isAccessible = true
                    val value = field.get(checkBoxesState) as Boolean
                    value && field.name != "checkNone"
                }

                // The number shown on the main screen is a count of options, not their labels.
                mainBinding.tvMultipleCheckBoxes.text= checkedCount.toString()

                alertDialog?.dismiss()
            }


            }

    /**
     * Lists the labels of the set flags in declaration order and joins them with ", ". It returns
     * an empty string when nothing is set.
     */
    fun getCheckedItemsString(): String {
        val checkedItems = mutableListOf<String>()

        if (checkBoxesState.checkNone) checkedItems.add(context.getString(R.string.str_dial_none))
        if (checkBoxesState.checkAlarm) checkedItems.add(context.getString(R.string.str_dial_alarm))
        if (checkBoxesState.checkUniversalKey) checkedItems.add(context.getString(R.string.str_dial_univerzal_key))
        if (checkBoxesState.checkKeyMechanicSystem) checkedItems.add(context.getString(R.string.str_dial_key_mechanicsystem))
        if (checkBoxesState.checkMechanicWheelPedal) checkedItems.add(context.getString(R.string.str_dial_mechanic_wheel_pedals))
        if (checkBoxesState.checkMulT) checkedItems.add(context.getString(R.string.str_dial_mult_t))
        if (checkBoxesState.checkSatelliteSystem) checkedItems.add(context.getString(R.string.str_dial_satelite_system))
        if (checkBoxesState.checkMechanicWheel) checkedItems.add(context.getString(R.string.str_dial_mechanic_wheel))
        if (checkBoxesState.checkImobilizer) checkedItems.add(context.getString(R.string.str_dial_immobilizer))
        if (checkBoxesState.checkAnotherKeys) checkedItems.add(context.getString(R.string.str_dial_another_keys))
        if (checkBoxesState.checkSafetyScrews) checkedItems.add(context.getString(R.string.str_dial_saftey_screws))
        if (checkBoxesState.checkServiceKeys) checkedItems.add(context.getString(R.string.str_dial_service_keys))
        if (checkBoxesState.checkAnother) checkedItems.add(context.getString(R.string.str_dial_other))

        // The free text follows the "other" label. For example, Alarm plus Other with text "GPS
        // tag" gives "<alarm label>, <other label>, GPS tag".
        if (checkboxText.isNotEmpty() && checkBoxesState.checkAnother) {
            checkedItems.add(checkboxText)
        }

        Log.d("Kokotinkalentak",checkedItems.joinToString(", "))

        return checkedItems.joinToString(", ")
    }

    @SuppressLint("SetTextI18n")
    fun setCheckBoxesInit(insuredEquipment: String?) {

        val array =
            mainBinding.root.resources.getStringArray(R.array.array_checknoxes)
        // Each comma-separated entry is trimmed. For example, "A, B" becomes ["A", "B"].
        val parsedArray = insuredEquipment?.split(",")?.map { it.trim() }

        Log.d("Kokotinkalentak", parsedArray.toString())

        var parrsed = ""

        parsedArray?.forEach {
            // A token's position in array_checknoxes picks the flag. Positions 0 to 12 follow
            // CheckboxState's declaration order, and any other position matches no branch and is
            // ignored.
            when(array.indexOf(it)) {
                0 ->{ checkBoxesState.checkNone = true}
                1 -> {checkBoxesState.checkAlarm = true}
                2 -> {checkBoxesState.checkUniversalKey = true}
                3 -> {checkBoxesState.checkKeyMechanicSystem = true}
                4 -> {checkBoxesState.checkMechanicWheelPedal = true}
                5 -> {checkBoxesState.checkMulT = true}
                6 -> {checkBoxesState.checkSatelliteSystem = true}
                7 -> {checkBoxesState.checkMechanicWheel = true}
                8 -> {checkBoxesState.checkImobilizer = true}
                9 -> {checkBoxesState.checkAnotherKeys = true}
                10 -> {checkBoxesState.checkSafetyScrews = true}
                11 -> {checkBoxesState.checkServiceKeys = true}
                12 -> {checkBoxesState.checkAnother = true}
                -1 ->{
                    if (checkBoxesState.checkAnother) {
                        parrsed= it
                    }
                    else parrsed=""
                }
            }
        }

        // "None" wins over every other option and clears checkAnother too. parrsed is not cleared,
        // but getCheckedItemsString omits it because checkAnother is then false.
        if (checkBoxesState.checkNone) {

            with(checkBoxesState) {
                checkAlarm = false
                checkUniversalKey = false
                checkKeyMechanicSystem = false
                checkMechanicWheelPedal = false
                checkMulT = false
                checkSatelliteSystem = false
                checkMechanicWheel = false
                checkImobilizer = false
                checkAnotherKeys = false
                checkSafetyScrews = false
                checkServiceKeys = false
                checkAnother = false
            }
        }

        // Use reflection to count the checked checkboxes
        val fields = checkBoxesState::class.java.declaredFields
        // Uses the same reflection count as Save, so the number shown on the main screen means the
        // same thing whether it comes from loading or from saving.
        val checkedCount = fields.count { field ->
            field.isAccessible = true
            val value = field.get(checkBoxesState) as Boolean
            Log.d("Kokotinkalentak", value.toString())
            value == true && field.name != "checkNone"
        }



        mainBinding.tvMultipleCheckBoxes.text= checkedCount.toString()
        // Must be assigned before setUpDialog, because handleCheckBoxes copies checkboxText into
        // the text field.
        checkboxText = parrsed
        setUpDialog(parrsed)

    }

    /**
     * Shows the dialog built by the most recent setCheckBoxesInit, with the widget states left
     * from the last time it was used.
     */
    fun showCustomDialog(){

        alertDialog.show()
    }



    /**
     * The declaration order must match the indexes used in setCheckBoxesInit. Every property must
     * stay Boolean, because the reflection counts cast each field to Boolean.
     */
    data class CheckboxState(
        var checkNone: Boolean = false,
        var checkAlarm: Boolean = false,
        var checkUniversalKey: Boolean = false,
        var checkKeyMechanicSystem: Boolean = false,
        var checkMechanicWheelPedal: Boolean = false,
        var checkMulT: Boolean = false,
        var checkSatelliteSystem: Boolean = false,
        var checkMechanicWheel: Boolean = false,
        var checkImobilizer: Boolean = false,
        var checkAnotherKeys: Boolean = false,
        var checkSafetyScrews: Boolean = false,
        var checkServiceKeys: Boolean = false,
        var checkAnother: Boolean = false
    )
}
