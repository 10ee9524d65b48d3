/*
 * Converts between the text shown in a detail screen's vehicle-type and inspection-plan drop-downs
 * and one-character codes, in both directions. setUpDropDown fills both fields from two
 * string-array resources. getSelectedVehicleType and getSelectedPlan turn a chosen entry into a
 * code by its position in that array, and setDropDown and setPlannedSurveyDesc turn a stored code
 * back into the entry at that position. Every mapping depends on the order of the array resources,
 * so the tables in the getters and setters must stay in step with each other and with the arrays.
 */
package com.example.techcar.utility.CodeBooks

import android.content.Context
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import com.example.techcar.R
import com.example.techcar.databinding.ActivityTatraLeasingDetailBinding

class CodeBookTatraLeasing(
    private val binding: ActivityTatraLeasingDetailBinding,
    private val context: Context
) {

    fun checkEmptyFields(): String {
        return ""
    }

    /**
     * Finds the position of the given text in the vehicle-type array and maps that position
     * through the table below, which setDropDown mirrors. For example, text equal to the third
     * entry has index 2 and returns "E". Text that matches no entry gives an empty string, and so
     * does any position past 11.
     */
    fun getSelectedVehicleType(dropDownTypeVehicleHint: String): String {
        // This reads through the binding's root resources, but it is the same array resource that
        // setUpDropDown gives the adapter, so the positions line up.
        val itemsInspectionTime = binding.root.resources.getStringArray(R.array.array_vehicle_types)

        // Find the index of the selected item in the items list
        val selectedIndex = itemsInspectionTime.indexOf(dropDownTypeVehicleHint)

        // Convert the selected item to its respective string representation
        var selectedValue = ""
        // indexOf gives -1 when nothing matches, which skips the table and leaves the result
        // empty.
        if (selectedIndex != -1 && selectedIndex < itemsInspectionTime.size) {
            when (selectedIndex) {
                0 -> selectedValue = "M"
                1 -> selectedValue = "O"
                2 -> selectedValue = "E"
                3 -> selectedValue = "L"
                4 -> selectedValue = "0"
                5 -> selectedValue = "N"
                6 -> selectedValue = "G"
                7 -> selectedValue = "B"
                8 -> selectedValue = "V"
                9 -> selectedValue = "I"
                10 -> selectedValue = "F"
                11 -> selectedValue = "T"
            }
        }
        return selectedValue
    }

    /**
     * Does the same position lookup on the inspection-plan array, mapping positions 0 to 5;
     * setPlannedSurveyDesc reverses it. For example, the second entry has index 1 and gives "N".
     */
    fun getSelectedPlan(dropDownDescriptionPlaningHint: String): String {
        val itemsInspectionTime = context.resources.getStringArray(R.array.array_inspection_plan)
        // Find the index of the selected item in the items list
        val selectedIndex = itemsInspectionTime.indexOf(dropDownDescriptionPlaningHint)

        // Convert the selected item to its respective string representation
        var selectedValue = ""
        if (selectedIndex != -1 && selectedIndex < itemsInspectionTime.size) {
            when (selectedIndex) {
                0 -> selectedValue = "5"
                1 -> selectedValue = "N"
                2 -> selectedValue = "U"
                3 -> selectedValue = "L"
                4 -> selectedValue = "T"
                5 -> selectedValue = "H"
            }
        }
        return selectedValue
    }

    /**
     * Attaches adapters over both string arrays, so the user picks from exactly the entries that
     * the getters later search by text.
     */
    fun setUpDropDown() {
        val itemsVehicleType = context
            .resources
            .getStringArray(R.array.array_vehicle_types)
        val arrayAdapterTypeVehicle =
            ArrayAdapter(context, R.layout.dropdown_item, itemsVehicleType)
        val dropDownTypeVehicle = binding.dropDownTypeVehicle
        dropDownTypeVehicle.setDropDownBackgroundDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.rounded_dialog_background
            )
        )
        dropDownTypeVehicle.setAdapter(arrayAdapterTypeVehicle)

        val itemsInspectionPlan = context
            .resources
            .getStringArray(R.array.array_inspection_plan)
        val arrayAdapterInspectionPlan = ArrayAdapter(
            context,
            R.layout.dropdown_item,
            itemsInspectionPlan)
        val dropDownPlannedSurveyDesc = binding.dropDownPlannedSurveyDesc
        dropDownPlannedSurveyDesc.setDropDownBackgroundDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.rounded_dialog_background
            ))
        dropDownPlannedSurveyDesc.setAdapter(arrayAdapterInspectionPlan)
    }

    /**
     * Shows a stored vehicle-type code by writing the array entry at its matching position, and
     * clears the field for null or unknown codes. The array needs at least 12 entries, or the
     * later cases throw an index exception.
     */
    fun setDropDown(planed: String?, describe: String?, type: String?) {
        val array = binding.root.context.resources.getStringArray(R.array.array_vehicle_types)
        // Passing false to setText puts the entry in without running the field's filter.
        when (type) {
            "M" -> binding.dropDownTypeVehicle.setText(array[0], false)
            "O" -> binding.dropDownTypeVehicle.setText(array[1], false)
            "E" -> binding.dropDownTypeVehicle.setText(array[2], false)
            "L" -> binding.dropDownTypeVehicle.setText(array[3], false)
            "0" -> binding.dropDownTypeVehicle.setText(array[4], false)
            "N" -> binding.dropDownTypeVehicle.setText(array[5], false)
            "G" -> binding.dropDownTypeVehicle.setText(array[6], false)
            "B" -> binding.dropDownTypeVehicle.setText(array[7], false)
            "V" -> binding.dropDownTypeVehicle.setText(array[8], false)
            "I" -> binding.dropDownTypeVehicle.setText(array[9], false)
            "F" -> binding.dropDownTypeVehicle.setText(array[10], false)
            "T" -> binding.dropDownTypeVehicle.setText(array[11], false)
            else -> binding.dropDownTypeVehicle.setText("", false)
        }
    }

    /**
     * Reverse of getSelectedPlan: "T", for instance, shows items[4], and null or any other code
     * clears the field. The plan array needs at least six entries.
     */
    fun setPlannedSurveyDesc(code: String?) {
        val items = context.resources.getStringArray(R.array.array_inspection_plan)
        when (code) {
            "5" -> binding.dropDownPlannedSurveyDesc.setText(items[0], false)
            "N" -> binding.dropDownPlannedSurveyDesc.setText(items[1], false)
            "U" -> binding.dropDownPlannedSurveyDesc.setText(items[2], false)
            "L" -> binding.dropDownPlannedSurveyDesc.setText(items[3], false)
            "T" -> binding.dropDownPlannedSurveyDesc.setText(items[4], false)
            "H" -> binding.dropDownPlannedSurveyDesc.setText(items[5], false)
            else -> binding.dropDownPlannedSurveyDesc.setText("", false)
        }
    }
}
