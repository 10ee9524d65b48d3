/*
 * Converts between the text of a detail screen's planned-inspection drop-down and one-character
 * codes, and also maps vehicle-type text to codes. setUpDropDown fills only the plan field from
 * its string array. getSelectedPlan and setPlannedSurveyDesc go from entry to code and back by the
 * entry's position in that array, so their two tables and the array order must match.
 */
package com.example.techcar.utility.CodeBooks

import android.content.Context
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import com.example.techcar.R
import com.example.techcar.databinding.ActivityVoDetailBinding

class CodeBookVO(
    private val binding: ActivityVoDetailBinding,
    private val context: Context
) {

    /**
     * Looks up the text's position in the vehicle-type array and returns the code for that
     * position. For example, index 4 returns the digit "0". A text that matches nothing, or any
     * position beyond 11, returns an empty string. Nothing here attaches that array to a field.
     */
    fun getSelectedVehicleType(dropDownTypeVehicleHint: String): String {
        val itemsInspectionTime = binding.root.resources.getStringArray(R.array.array_vehicle_types)

        // Find the index of the selected item in the items list
        val selectedIndex = itemsInspectionTime.indexOf(dropDownTypeVehicleHint)

        // Convert the selected item to its respective string representation
        var selectedValue = ""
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
     * Maps a plan entry to its code by position; for example, the sixth entry has index 5 and
     * gives "H". Unmatched text gives an empty string.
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
     * The adapter uses the same array resource that getSelectedPlan searches, so a picked entry
     * always matches a position there.
     */
    fun setUpDropDown() {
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

    fun setDropDown(planed: String?, describe: String?, type: String?) {
    }

    /**
     * Writes the entry whose position matches the code, and clears the field for null or unknown
     * codes. It indexes up to items[5], so the array needs at least six entries.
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

    fun checkEmptyFields(): String {
        return ""
    }
}
