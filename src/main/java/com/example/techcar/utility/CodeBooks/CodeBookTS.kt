/*
 * Does the same code translation for the TS detail screen, but for only two dropdowns: police
 * inspection and the planned survey description, which is backed by the inspection-plan array.
 * setUpDropDown attaches both lists. setDropDown and setPlannedSurveyDesc then show stored values,
 * and getSelectedPlanPoliceInspection and getSelectedPlan turn the shown texts back into codes.
 * Unlike the PZP code book, police-inspection text that is not in the array yields "" here, not
 * "x".
 */
package com.example.techcar.utility.CodeBooks

import android.content.Context
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import com.example.techcar.R
import com.example.techcar.databinding.ActivityTsDetailBinding

class CodeBookTS(
    private val binding: ActivityTsDetailBinding,
    private val context: Context
) {

    fun checkEmptyFields(): String {
        return ""
    }

    // Maps the selected inspection plan entry to its code
    fun getSelectedPlan(dropDownDescriptionPlaningHint: String): String {
        val itemsInspectionTime = context.resources.getStringArray(R.array.array_inspection_plan)
        // Text that matches no entry exactly gives index -1, and the method returns "". Example:
        // the fourth entry gives index 3 and the code "L".
        val selectedIndex = itemsInspectionTime.indexOf(dropDownDescriptionPlaningHint)


        return  if (selectedIndex != -1 && selectedIndex < itemsInspectionTime.size) {
            when(selectedIndex){
                0 -> "5"
                1 -> "N"
                2 -> "U"
                3 -> "L"
                4 -> "T"
                5 -> "H"
                else -> ""
            }

        } else ""
    }

    fun getSelectedPlanPoliceInspection(policeInspection: String): String {
        val itemsInspectionTime = context.resources.getStringArray(R.array.array_police_inspection)
        val selectedIndex = itemsInspectionTime.indexOf(policeInspection)


        // The first entry gives "1", any other entry gives "0", and unmatched text gives "".
        return  if (selectedIndex != -1 && selectedIndex < itemsInspectionTime.size) {
            when(selectedIndex){
                0 -> "1"
                else -> "0"
            }

        } else ""
    }

    /**
     * Both dropdowns get the rounded background and an adapter built from their resource array
     * with the dropdown_item layout.
     */
    fun setUpDropDown(){

        val itemsPoliceInspection = context.resources.getStringArray(R.array.array_police_inspection)


        val arrayAdapterPoliceInspection = ArrayAdapter(context, R.layout.dropdown_item, itemsPoliceInspection)

        val dropDownPoliceInspection = binding.dropDownPoliceInspection

        dropDownPoliceInspection.setDropDownBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rounded_dialog_background))


        dropDownPoliceInspection.setAdapter(arrayAdapterPoliceInspection)
        val itemsInspectionPlan = context.resources.getStringArray(R.array.array_inspection_plan)
        val arrayAdapterInspectionPlan = ArrayAdapter(context, R.layout.dropdown_item, itemsInspectionPlan)
        val dropDownPlannedSurveyDesc = binding.dropDownPlannedSurveyDesc
        dropDownPlannedSurveyDesc.setDropDownBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rounded_dialog_background))
        dropDownPlannedSurveyDesc.setAdapter(arrayAdapterInspectionPlan)
    }

    /**
     * Only policeInspection is applied: 1 selects the first entry, and 0, null or any other value
     * selects the second. planed and describe are not read here.
     */
    fun setDropDown(planed: String?, describe: String?, policeInspection: Int?){
        val itemsPoliceInspection = binding.root.context.resources.getStringArray(R.array.array_police_inspection)

        when(policeInspection){
            1 -> binding.dropDownPoliceInspection.setText(itemsPoliceInspection[0], false)
            0 -> binding.dropDownPoliceInspection.setText(itemsPoliceInspection[1], false)
            else -> binding.dropDownPoliceInspection.setText(itemsPoliceInspection[1], false)
        }
    }

    fun setPlannedSurveyDesc(code: String?) {
        // Reverse of getSelectedPlan. For example, "T" shows items[4] without filtering, and a
        // null or unknown code clears the field.
        val items = context.resources.getStringArray(R.array.array_inspection_plan)
        when(code){
            "5" ->  binding.dropDownPlannedSurveyDesc.setText(items[0], false)
            "N" ->  binding.dropDownPlannedSurveyDesc.setText(items[1], false)
            "U" ->  binding.dropDownPlannedSurveyDesc.setText(items[2], false)
            "L" ->  binding.dropDownPlannedSurveyDesc.setText(items[3], false)
            "T" ->  binding.dropDownPlannedSurveyDesc.setText(items[4], false)
            "H" ->  binding.dropDownPlannedSurveyDesc.setText(items[5], false)
            else -> binding.dropDownPlannedSurveyDesc.setText("", false)
        }
    }

}
