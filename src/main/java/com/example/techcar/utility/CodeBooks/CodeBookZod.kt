/*
 * Converts between the display texts of four string-array resources and the short codes stored for
 * an inspection detail screen, and fills that screen's four drop-downs. Each getSelected method
 * finds the chosen text's position in its array and maps the position to a code. setDropDown and
 * setPlannedSurveyDesc do the reverse: they map a code to an array index and write that entry's
 * text into the drop-down. Both directions depend on each array's order matching the index tables
 * in the when branches, so reordering a resource array changes which code is saved and which text
 * is shown. setUpDropDown attaches adapters built from the same arrays to the same four views.
 */
package com.example.techcar.utility.CodeBooks

import android.content.Context
import android.widget.ArrayAdapter

import androidx.core.content.ContextCompat

import com.example.techcar.R
import com.example.techcar.databinding.ActivityZodDetailBinding

/**
 * Holds the screen binding and a Context. Most arrays are read through context, but
 * getSelectedVehicleType and setDropDown read theirs through binding.root.
 */
class CodeBookZod (private val binding: ActivityZodDetailBinding, private val context: Context) {


    fun checkEmptyFields(): String{
        var string = ""
        return string
    }

    /**
     * Finds the text by exact match in array_inspection_plan and returns the code for its
     * position. For example, the entry at index 2 gives "U". Text that is not in the array returns
     * an empty string, whereas the other getters return "x".
     */
    fun getSelectedPlan(dropDownDescriptionPlaningHint: String): String{
        val itemsInspectionTime = context.resources.getStringArray(R.array.array_inspection_plan)
        val position = itemsInspectionTime.indexOf(dropDownDescriptionPlaningHint)
        var returnValue = ""

        if(position != -1 && position < itemsInspectionTime.size){
            // A match beyond index 5, which can happen only if the array grows, also falls back to
            // an empty string.
            returnValue = when(position){
                0 -> "5"
                1 -> "N"
                2 -> "U"
                3 -> "L"
                4 -> "T"
                5 -> "H"
                else -> ""
            }
        }

        return returnValue
    }

    /**
     * Maps the chosen vehicle type text to a one-character code. The "x" default is kept when the
     * text is not found or its index is above 11, because the else branch returns the current
     * value.
     */
    fun getSelectedVehicleType(dropDownTypeVehicleHint: String): String{
        val itemsInspectionTime = binding.root.resources.getStringArray(R.array.array_vehicle_types)
        val position = itemsInspectionTime.indexOf(dropDownTypeVehicleHint)
        var returnValue = "x"

        if(position != -1 && position < itemsInspectionTime.size){
            returnValue = when(position){
                0 -> "M"
                1 -> "O"
                2 -> "E"
                3 -> "L"
                // This code is the digit zero, which is distinct from the letter "O" at index 1.
                // setDropDown relies on the same distinction when mapping back.
                4 -> "0"
                5 -> "N"
                6 -> "G"
                7 -> "B"
                8 -> "V"
                9 -> "I"
                10 -> "F"
                11 -> "T"
                else -> returnValue
            }
        }

        return returnValue
    }

    /**
     * Maps the damage text's position, 0 to 26, to a code. For example, index 9 gives "BHS".
     * Unknown text keeps "x". Some codes are prefixes of others, such as "BE" and "BES", but
     * matching is by whole-string equality in both directions, so they never collide.
     */
    fun getSelectedPlanDamage(dropDownDamageHint: String): String{

        val itemsInspectionTime = context.resources.getStringArray(R.array.array_damage)
        val position = itemsInspectionTime.indexOf(dropDownDamageHint)
        var returnValue = "x"

        if(position != -1 && position < itemsInspectionTime.size){
            returnValue = when(position){
                0 -> "TK"
                1 -> "TJO"
                2 -> "SZ"
                3 -> "E"
                4 -> "TM"
                5 -> "BEA"
                6 -> "BHA"
                7 -> "BES"
                8 -> "BE"
                9 -> "BHS"
                10 -> "BH"
                11 -> "G"
                12 -> "A"
                // This is the only non-ASCII code. setDropDown matches it exactly, so it must come
                // back unchanged from wherever it is stored.
                13 -> "Ü"
                14 -> "JEA"
                15 -> "JHA"
                16 -> "JES"
                17 -> "JE"
                18 -> "JHS"
                19 -> "JH"
                20 -> "TC"
                21 -> "TU"
                22 -> "F"
                23 -> "X"
                24 -> "TBO"
                25 -> "TE"
                26 -> "TH"
                else -> returnValue
            }
        }
        return returnValue
    }

    /**
     * Collapses the police inspection choice to a flag string: the first array entry gives "1",
     * any other entry gives "0", and text that is not found gives "x".
     */
    fun getSelectedPlanPoliceInspection(policeInspection: String): String{

        val itemsInspectionTime = context.resources.getStringArray(R.array.array_police_inspection)
        val position = itemsInspectionTime.indexOf(policeInspection)
        var returnValue = "x"

        if(position != -1 && position < itemsInspectionTime.size){
            // This default applies to every matched entry other than index 0, so an array with
            // more than two entries still yields only "0" or "1".
            returnValue = "0"
            when(position){
                0 -> returnValue = "1"
            }
        }
        return returnValue
    }

    /**
     * Creates one ArrayAdapter per resource array, each using the dropdown_item row layout. It
     * gives every drop-down the rounded popup background and binds each adapter to its view.
     */
    fun setUpDropDown(){

        val itemsPoliceInspection = context.resources.getStringArray(R.array.array_police_inspection)
        val itemsDamage = context.resources.getStringArray(R.array.array_damage)
        val vehicleTypes = context.resources.getStringArray(R.array.array_vehicle_types)
        val itemsInspectionPlan = context.resources.getStringArray(R.array.array_inspection_plan)


        // adapter for drop down items
        val arrayAdapterPoliceInspection = ArrayAdapter(context, R.layout.dropdown_item, itemsPoliceInspection)
        val arrayAdapterDamage = ArrayAdapter(context, R.layout.dropdown_item, itemsDamage)
        val arrayAdapterTypeVehicle = ArrayAdapter(context, R.layout.dropdown_item, vehicleTypes)
        val arrayAdapterPlannedSurveyDesc = ArrayAdapter(context, R.layout.dropdown_item, itemsInspectionPlan)

        binding.apply {
            // ContextCompat resolves the drawable against the current theme. The same drawable
            // resource is applied to all four popups.
            binding.dropDownPoliceInspection.setDropDownBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rounded_dialog_background))
            binding.dropDownDamage.setDropDownBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rounded_dialog_background))
            binding.dropDownTypeVehicle.setDropDownBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rounded_dialog_background))
            binding.dropDownPlannedSurveyDesc.setDropDownBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rounded_dialog_background))


            // set drop items
            binding.dropDownPoliceInspection.setAdapter(arrayAdapterPoliceInspection)
            binding.dropDownDamage.setAdapter(arrayAdapterDamage)
            binding.dropDownTypeVehicle.setAdapter(arrayAdapterTypeVehicle)
            binding.dropDownPlannedSurveyDesc.setAdapter(arrayAdapterPlannedSurveyDesc)
        }

    }

    /**
     * Restores saved codes into the police inspection, damage and vehicle type drop-downs. setText
     * with false as the second argument replaces the text without running the adapter filter, so
     * no suggestion popup opens.
     */
    fun setDropDown(planed: String?, describe: String?, policeInspection: Int?, damage: String?, type: String?){

        val itemsPoliceInspection = binding.root.context.resources.getStringArray(R.array.array_police_inspection)
        val itemsDamage = binding.root.context.resources.getStringArray(R.array.array_damage)
        val vehicleTypes = binding.root.context.resources.getStringArray(R.array.array_vehicle_types)

        // 1 selects the first entry, which is the reverse of getSelectedPlanPoliceInspection
        // returning "1" for index 0. 0, null and any other number all select the second entry, so
        // the array needs at least two items.
        if(policeInspection != null && policeInspection == 1){
            binding.dropDownPoliceInspection.setText(itemsPoliceInspection[0], false)
        }else if(policeInspection != null && policeInspection == 0){
            binding.dropDownPoliceInspection.setText(itemsPoliceInspection[1], false)
        }else{
            binding.dropDownPoliceInspection.setText(itemsPoliceInspection[1], false)
        }

        // A known code selects the matching array entry. An unknown or null code clears the field.
        // The literal indexes go up to 26, so array_damage must hold at least 27 items or this
        // throws ArrayIndexOutOfBoundsException.
        if(damage != null){
            when(damage){
                "TK" -> binding.dropDownDamage.setText(itemsDamage[0], false)
                "TJO" -> binding.dropDownDamage.setText(itemsDamage[1], false)
                "SZ" -> binding.dropDownDamage.setText(itemsDamage[2], false)
                "E" -> binding.dropDownDamage.setText(itemsDamage[3], false)
                "TM" -> binding.dropDownDamage.setText(itemsDamage[4], false)
                "BEA" -> binding.dropDownDamage.setText(itemsDamage[5], false)
                "BHA" -> binding.dropDownDamage.setText(itemsDamage[6], false)
                "BES" -> binding.dropDownDamage.setText(itemsDamage[7], false)
                "BE" -> binding.dropDownDamage.setText(itemsDamage[8], false)
                "BHS" -> binding.dropDownDamage.setText(itemsDamage[9], false)
                "BH" -> binding.dropDownDamage.setText(itemsDamage[10], false)
                "G" -> binding.dropDownDamage.setText(itemsDamage[11], false)
                "A" -> binding.dropDownDamage.setText(itemsDamage[12], false)
                "Ü" -> binding.dropDownDamage.setText(itemsDamage[13], false)
                "JEA" -> binding.dropDownDamage.setText(itemsDamage[14], false)
                "JHA" -> binding.dropDownDamage.setText(itemsDamage[15], false)
                "JES" -> binding.dropDownDamage.setText(itemsDamage[16], false)
                "JE" -> binding.dropDownDamage.setText(itemsDamage[17], false)
                "JHS" -> binding.dropDownDamage.setText(itemsDamage[18], false)
                "JH" -> binding.dropDownDamage.setText(itemsDamage[19], false)
                "TC" -> binding.dropDownDamage.setText(itemsDamage[20], false)
                "TU" -> binding.dropDownDamage.setText(itemsDamage[21], false)
                "F" -> binding.dropDownDamage.setText(itemsDamage[22], false)
                "X" -> binding.dropDownDamage.setText(itemsDamage[23], false)
                "TBO" -> binding.dropDownDamage.setText(itemsDamage[24], false)
                "TE" -> binding.dropDownDamage.setText(itemsDamage[25], false)
                "TH" -> binding.dropDownDamage.setText(itemsDamage[26], false)
                else -> binding.dropDownDamage.setText("", false)
            }
        }else{
            binding.dropDownDamage.setText("",false)
        }

        // This mirrors the table in getSelectedVehicleType, so array_vehicle_types must have at
        // least 12 entries. Null or unknown codes, including "x", leave the field empty.
        if(type != null){
            when(type){
                "M" -> binding.dropDownTypeVehicle.setText(vehicleTypes[0], false)
                "O" -> binding.dropDownTypeVehicle.setText(vehicleTypes[1], false)
                "E" -> binding.dropDownTypeVehicle.setText(vehicleTypes[2], false)
                "L" -> binding.dropDownTypeVehicle.setText(vehicleTypes[3], false)
                "0" -> binding.dropDownTypeVehicle.setText(vehicleTypes[4], false)
                "N" -> binding.dropDownTypeVehicle.setText(vehicleTypes[5], false)
                "G" -> binding.dropDownTypeVehicle.setText(vehicleTypes[6], false)
                "B" -> binding.dropDownTypeVehicle.setText(vehicleTypes[7], false)
                "V" -> binding.dropDownTypeVehicle.setText(vehicleTypes[8], false)
                "I" -> binding.dropDownTypeVehicle.setText(vehicleTypes[9], false)
                "F" -> binding.dropDownTypeVehicle.setText(vehicleTypes[10], false)
                "T" -> binding.dropDownTypeVehicle.setText(vehicleTypes[11], false)
                else -> binding.dropDownTypeVehicle.setText("", false)
            }
        }else{
            binding.dropDownTypeVehicle.setText("",false)
        }
    }

    /**
     * Reverses getSelectedPlan. For example, "U" selects items[2], and "H" selects items[5]. Any
     * other code, including the empty string that getSelectedPlan returns for unmatched text,
     * clears the field.
     */
    fun setPlannedSurveyDesc(code: String?){
        val items = context.resources.getStringArray(R.array.array_inspection_plan)
        if(code != null){
            when(code){
                "5" -> binding.dropDownPlannedSurveyDesc.setText(items[0], false)
                "N" -> binding.dropDownPlannedSurveyDesc.setText(items[1], false)
                "U" -> binding.dropDownPlannedSurveyDesc.setText(items[2], false)
                "L" -> binding.dropDownPlannedSurveyDesc.setText(items[3], false)
                "T" -> binding.dropDownPlannedSurveyDesc.setText(items[4], false)
                "H" -> binding.dropDownPlannedSurveyDesc.setText(items[5], false)
                else -> binding.dropDownPlannedSurveyDesc.setText("", false)
            }
        }else{
            // A null code also clears the field, so it never keeps earlier text.
            binding.dropDownPlannedSurveyDesc.setText("", false)
        }
    }
}
