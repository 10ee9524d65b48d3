/*
 * Performs the same label-to-code translation for the leasing detail screen, covering only vehicle
 * type and planned survey. setUpDropDown attaches adapters over array_vehicle_types and
 * array_inspection_plan. getSelectedVehicleType and getSelectedPlan turn a chosen label into a
 * code by its array index. setDropDown and setPlannedSurveyDesc turn a stored code back into the
 * label at that index. Both directions rely on the array order matching the hard-coded tables,
 * which are duplicated in the HP codebook.
 */
package com.example.techcar.utility.CodeBooks

import android.content.Context
import android.widget.ArrayAdapter

import androidx.core.content.ContextCompat

import com.example.techcar.R
import com.example.techcar.databinding.ActivityLeasingDetailBinding

class CodeBookLeasing(private val binding: ActivityLeasingDetailBinding, private val context: Context) {
    fun checkEmptyFields(): String {
        return ""
    }


    /**
     * Uses the same index table as the HP version, where index 4 gives the digit "0". Here,
     * though, an unknown label yields an empty string instead of "x", so callers shared between
     * the two screens must handle both fallbacks.
     */
    fun getSelectedVehicleType(dropDownTypeVehicleHint: String): String {
        val itemsInspectionTime = binding.root.resources.getStringArray(R.array.array_vehicle_types)
        val selectedIndex = itemsInspectionTime.indexOf(dropDownTypeVehicleHint)

        if (selectedIndex != -1 && selectedIndex < itemsInspectionTime.size) {
            return when (selectedIndex) {
                0 -> "M"
                1 -> "O"
                2 -> "E"
                3 -> "L"
                4 -> "0"
                5 -> "N"
                6 -> "G"
                7 -> "B"
                8 -> "V"
                9 -> "I"
                10 -> "F"
                11 -> "T"
                else -> ""
            }
        } else return ""
    }

    /**
     * Uses the same table as the HP getSelectedPlan: indexes 0 to 5 give "5", "N", "U", "L", "T"
     * and "H", and any label not found gives the empty string.
     */
    fun getSelectedPlan(dropDownDescriptionPlaningHint: String): String {
        val itemsInspectionTime = context.resources.getStringArray(R.array.array_inspection_plan)
        val selectedIndex = itemsInspectionTime.indexOf(dropDownDescriptionPlaningHint)

        if (selectedIndex != -1 && selectedIndex < itemsInspectionTime.size) {
            return when (selectedIndex) {
                0 -> "5"
                1 -> "N"
                2 -> "U"
                3 -> "L"
                4 -> "T"
                5 -> "H"
                else -> ""
            }
        } else return ""
    }


    /**
     * Unlike the HP screen, this wires the vehicle-type dropdown instead of police inspection. The
     * planned-survey dropdown uses the same layout and background as on the HP screen.
     */
    fun setUpDropDown() {
        // Type vehicle
        val itemsTypeVehicle = context.resources.getStringArray(R.array.array_vehicle_types)
        val arrayAdapterTypeVehicle =
            ArrayAdapter(context, R.layout.dropdown_item, itemsTypeVehicle)
        binding.dropDownTypeVehicle.apply {
            setDropDownBackgroundDrawable(
                ContextCompat.getDrawable(
                    this@CodeBookLeasing.context,
                    R.drawable.rounded_dialog_background
                )
            )
            setAdapter(arrayAdapterTypeVehicle)
        }

        // Inspection Plan Desc
        val itemsInspectionPlan = context.resources.getStringArray(R.array.array_inspection_plan)
        val arrayAdapterInspectionPlan =
            ArrayAdapter(context, R.layout.dropdown_item, itemsInspectionPlan)
        binding.dropDownPlannedSurveyDesc.apply {
            setDropDownBackgroundDrawable(
                ContextCompat.getDrawable(
                    this@CodeBookLeasing.context,
                    R.drawable.rounded_dialog_background
                )
            )
            setAdapter(arrayAdapterInspectionPlan)
        }
    }

    /**
     * Restores the vehicle-type dropdown from a stored code using the inverse of
     * getSelectedVehicleType. For example, "M" selects index 0, the digit "0" selects index 4 and
     * "T" selects index 11, while null or an unknown code clears the text. This requires
     * array_vehicle_types to hold at least 12 entries, and passing false to setText avoids
     * triggering the dropdown's filtering.
     */
    fun setDropDown(planed: String?, describe: String?, type:  String?) {
        val itemsTypeVehicle =
            binding.root.context.resources.getStringArray(R.array.array_vehicle_types)

        when (type) {
            "M" -> binding.dropDownTypeVehicle.setText(itemsTypeVehicle[0], false)
            "O" -> binding.dropDownTypeVehicle.setText(itemsTypeVehicle[1], false)
            "E" -> binding.dropDownTypeVehicle.setText(itemsTypeVehicle[2], false)
            "L" -> binding.dropDownTypeVehicle.setText(itemsTypeVehicle[3], false)
            "0" -> binding.dropDownTypeVehicle.setText(itemsTypeVehicle[4], false)
            "N" -> binding.dropDownTypeVehicle.setText(itemsTypeVehicle[5], false)
            "G" -> binding.dropDownTypeVehicle.setText(itemsTypeVehicle[6], false)
            "B" -> binding.dropDownTypeVehicle.setText(itemsTypeVehicle[7], false)
            "V" -> binding.dropDownTypeVehicle.setText(itemsTypeVehicle[8], false)
            "I" -> binding.dropDownTypeVehicle.setText(itemsTypeVehicle[9], false)
            "F" -> binding.dropDownTypeVehicle.setText(itemsTypeVehicle[10], false)
            "T" -> binding.dropDownTypeVehicle.setText(itemsTypeVehicle[11], false)
            else -> binding.dropDownTypeVehicle.setText("", false)
        }
    }

    /**
     * Applies the same inverse mapping as the HP codebook. When array_inspection_plan changes,
     * both copies and both getSelectedPlan tables must be updated together.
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
