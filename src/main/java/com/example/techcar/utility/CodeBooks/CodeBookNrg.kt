/*
 * Translates between the labels shown in four dropdowns of a detail screen and short codes, in
 * both directions. The getSelected methods look up where a label sits in its string-array resource
 * and map that index to a code. setDropDown and setPlannedSurveyDesc go the other way, writing the
 * label at the index that matches a code back into the field. setUpDropDown attaches adapters
 * built from the same arrays, so every mapping here depends on the order of the resource arrays:
 * reordering an array changes which code a label produces and which label a code restores.
 */
package com.example.techcar.utility.CodeBooks

import android.content.Context
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import com.example.techcar.R
import com.example.techcar.databinding.ActivityNrgDetailBinding

/**
 * Keeps the generated view binding and a Context. Most methods read resources through context, but
 * getSelectedVehicleType and setDropDown read them through binding.root.
 */
class CodeBookNrg(
    private val binding: ActivityNrgDetailBinding,
    private val context: Context
){
    /**
     * Returns an empty string and reads nothing from the binding.
     */
    fun checkEmptyFields(): String {

        return ""
    }

    /**
     * Maps the shown inspection-plan label to its code through an exact, case-sensitive indexOf on
     * array_inspection_plan. For example, the label at index 2 yields "U". A label that is not in
     * the array leaves code at "", and so does any index above 5.
     */
    fun getSelectedPlan(dropDownDescriptionPlaningHint: String): String {
        val itemsInspectionTime = context.resources.getStringArray(R.array.array_inspection_plan)
        val selectedIndex =itemsInspectionTime.indexOf(dropDownDescriptionPlaningHint)
        var code : String =""

        // indexOf returns either -1 or a valid position, so the -1 test decides whether the when
        // runs.
        if(selectedIndex != -1 && selectedIndex < itemsInspectionTime.size){
            when(selectedIndex){
                0 -> code="5"
                1 -> code="N"
                2 -> code="U"
                3 -> code="L"
                4 -> code="T"
                5 -> code="H"
            }
        }
        return code
    }

    /**
     * Same lookup for array_vehicle_types, but an unmatched label yields "x". Index 1 yields the
     * letter "O" and index 4 yields the digit "0". These are distinct codes, and setDropDown must
     * keep them apart.
     */
    fun getSelectedVehicleType(dropDownTypeVehicleHint: String): String {
        val itemsInspectionTime = binding.root.resources.getStringArray(R.array.array_vehicle_types)
        val selectedIndex =itemsInspectionTime.indexOf(dropDownTypeVehicleHint)
        var code : String ="x"

        if(selectedIndex != -1 && selectedIndex < itemsInspectionTime.size){
            when(selectedIndex){
                0 -> code="M"
                1 -> code="O"
                2 -> code="E"
                3 -> code="L"
                4 -> code="0"
                5 -> code="N"
                6 -> code="G"
                7 -> code="B"
                8 -> code="V"
                9 -> code="I"
                10 -> code="F"
                11 -> code="T"
            }
        }
        return code
    }

    /**
     * Maps the label's index in array_damage to one of 27 codes (indices 0 to 26). An unmatched
     * label yields "x". For example, index 13 gives "Ü". The when in setDropDown holds the reverse
     * of this table, so an entry added here must also be added there at the same index.
     */
    fun getSelectedPlanDamage(dropDownDamageHint: String): String {
        val itemsDamage = context.resources.getStringArray(R.array.array_damage)
        val selectedIndex =itemsDamage.indexOf(dropDownDamageHint)
        var code : String ="x"

        if(selectedIndex != -1 && selectedIndex < itemsDamage.size){
            when(selectedIndex){
                0 -> code="TK"
                1 -> code="TJO"
                2 -> code="SZ"
                3 -> code="E"
                4 -> code="TM"
                5 -> code="BEA"
                6 -> code="BHA"
                7 -> code="BES"
                8 -> code="BE"
                9 -> code="BHS"
                10 -> code="BH"
                11 -> code="G"
                12 -> code="A"
                13 -> code="Ü"
                14 -> code="JEA"
                15 -> code="JHA"
                16 -> code="JES"
                17 -> code="JE"
                18 -> code="JHS"
                19 -> code="JH"
                20 -> code="TC"
                21 -> code="TU"
                22 -> code="F"
                23 -> code="X"
                24 -> code="TBO"
                25 -> code="TE"
                26 -> code="TH"
            }
        }
        return code
    }

    /**
     * Returns "1" only for the first entry of array_police_inspection. Any other entry that is
     * found keeps the default "0", and a label that is not in the array becomes "x". With a
     * two-entry array, the second label yields "0". setDropDown reverses this by showing entry 0
     * for the Int 1 and entry 1 otherwise.
     */
    fun getSelectedPlanPoliceInspection(policeInspection: String): String {
        val itemsInspectionTime = context.resources.getStringArray(R.array.array_police_inspection)
        val selectedIndex =itemsInspectionTime.indexOf(policeInspection)
        var code : String ="0"

        if(selectedIndex != -1 && selectedIndex < itemsInspectionTime.size){
            when(selectedIndex){
                0 -> code="1"
            }

        }else{
            code = "x"
        }
        return code
    }

    /**
     * Gives the police-inspection, damage and vehicle-type fields an ArrayAdapter over their
     * resource arrays, using the dropdown_item layout and a rounded popup background. The labels
     * these adapters offer are the same strings the getSelected methods search for.
     */
    fun setUpDropDown() {
            // Daten für das Dropdown
            val itemsPoliceInspection =
                context.resources.getStringArray(R.array.array_police_inspection)

            val itemsDamage =
                context.resources.getStringArray(R.array.array_damage)

            val vehicleTypes =
                context.resources.getStringArray(R.array.array_vehicle_types)


            // Adapter setzen
            val arrayAdapterPoliceInspection =
                ArrayAdapter(context, com.example.techcar.R.layout.dropdown_item, itemsPoliceInspection)

            val arrayAdapterDamage =
                ArrayAdapter(context, com.example.techcar.R.layout.dropdown_item, itemsDamage)

            val arrayAdapterTypeVehicle =
                ArrayAdapter(context, com.example.techcar.R.layout.dropdown_item, vehicleTypes)

            val dropDownPoliceInspection =
                binding.dropDownPoliceInspection
            val dropDownDamage =
                binding.dropDownDamage

            val dropDownTypeVehicle =
                binding.dropDownTypeVehicle

            dropDownPoliceInspection.setDropDownBackgroundDrawable(
                ContextCompat.getDrawable(
                    context,
                    com.example.techcar.R.drawable.rounded_dialog_background
                )
            )

            dropDownDamage.setDropDownBackgroundDrawable(
                ContextCompat.getDrawable(
                    context,
                    com.example.techcar.R.drawable.rounded_dialog_background
                )
            )
            dropDownTypeVehicle.setDropDownBackgroundDrawable(
                ContextCompat.getDrawable(
                    context,
                    com.example.techcar.R.drawable.rounded_dialog_background
                )
            )

            dropDownPoliceInspection.setAdapter(arrayAdapterPoliceInspection)
            dropDownDamage.setAdapter(arrayAdapterDamage)
            dropDownTypeVehicle.setAdapter(arrayAdapterTypeVehicle)


        // The planned-survey field gets the same treatment from array_inspection_plan, which is
        // the array that getSelectedPlan and setPlannedSurveyDesc index.
        val itemsInspectionPlan =
            context.resources.getStringArray(R.array.array_inspection_plan)

        val arrayAdapterInspectionPlan =
            ArrayAdapter(context, R.layout.dropdown_item, itemsInspectionPlan)

        val dropDownPlannedSurveyDesc =
            binding.dropDownPlannedSurveyDesc

        dropDownPlannedSurveyDesc.setDropDownBackgroundDrawable(
            ContextCompat.getDrawable(
                context,
                com.example.techcar.R.drawable.rounded_dialog_background
            )
        )
        // Without this adapter the planned-survey field offers no list to pick from.
        dropDownPlannedSurveyDesc.setAdapter(arrayAdapterInspectionPlan)
    }

    /**
     * Fills three dropdowns from stored values. A damage or type code that is null, empty or
     * unknown clears its field. Passing false to setText keeps the field from filtering and
     * opening its list while the text is set.
     */
    fun setDropDown(planed: String?, describe: String?, policeInspection: Int?, damage: String?, type: String?) {
        // Daten holen (String-Arrays)
        val itemsPoliceInspection = binding.root.context.resources.getStringArray(R.array.array_police_inspection)
        val itemsDamage = binding.root.context.resources.getStringArray(R.array.array_damage)
        val vehicleTypes = binding.root.context.resources.getStringArray(R.array.array_vehicle_types)

        // Dropdown setzen mit Fallbacks wenn null oder leer
        if (policeInspection != null) {
            if (policeInspection == 1) {
                binding.dropDownPoliceInspection.setText(itemsPoliceInspection[0], false)
            } else if (policeInspection == 0) {
                binding.dropDownPoliceInspection.setText(itemsPoliceInspection[1], false)
            } else {
                binding.dropDownPoliceInspection.setText(itemsPoliceInspection[1], false)
            }
        } else {
            binding.dropDownPoliceInspection.setText(itemsPoliceInspection[1], false)
        }

        // This is the reverse of getSelectedPlanDamage. For example, "BES" shows itemsDamage[7],
        // and choosing that label again yields "BES".
        if (!damage.isNullOrEmpty()) {
            when (damage) {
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
        } else {
            binding.dropDownDamage.setText("", false)
        }

        // This is the reverse of getSelectedVehicleType. The digit "0" restores index 4, while the
        // letter "O" restores index 1.
        if (!type.isNullOrEmpty()) {
            when (type) {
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
        } else {
            binding.dropDownTypeVehicle.setText("", false)
        }
    }

    /**
     * Restores the planned-survey label from its code, reversing getSelectedPlan. For example, "U"
     * shows items[2], and reading that label back returns "U". A null, empty or unknown code
     * clears the field, which is also what getSelectedPlan returns ("") for a label it cannot
     * find.
     */
    fun setPlannedSurveyDesc(code: String?) {
        val items = context.resources.getStringArray(R.array.array_inspection_plan)

        if (!code.isNullOrEmpty()) {
            when (code) {
                "5" -> binding.dropDownPlannedSurveyDesc.setText(items[0], false)
                "N" -> binding.dropDownPlannedSurveyDesc.setText(items[1], false)
                "U" -> binding.dropDownPlannedSurveyDesc.setText(items[2], false)
                "L" -> binding.dropDownPlannedSurveyDesc.setText(items[3], false)
                "T" -> binding.dropDownPlannedSurveyDesc.setText(items[4], false)
                "H" -> binding.dropDownPlannedSurveyDesc.setText(items[5], false)
                else -> binding.dropDownPlannedSurveyDesc.setText("", false)
            }
        } else {
            binding.dropDownPlannedSurveyDesc.setText("", false)
        }
    }

}
