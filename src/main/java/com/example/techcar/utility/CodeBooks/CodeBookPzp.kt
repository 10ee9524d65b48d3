/*
 * Translates between the display texts of the inspection-plan, vehicle-type, damage and
 * police-inspection string arrays and the short codes stored for them, and fills the dropdowns of
 * the PZP detail screen. Each getter takes a dropdown's shown text, finds its position in the
 * resource array and maps that position to a code. Each setter does the reverse: it picks the
 * array entry for a code and writes it into the dropdown. Every mapping is tied to array order, so
 * reordering or inserting resource entries changes which code a text produces. setUpDropDown
 * attaches the lists, so it has to run before the user can pick anything.
 */
package com.example.techcar.utility.CodeBooks

import android.content.Context
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import com.example.techcar.R
import com.example.techcar.databinding.ActivityPzpDetailBinding

/**
 * Resources are read through context in most methods but through binding.root in
 * getSelectedVehicleType and setDropDown, so both need to resolve to the same resources for the
 * getters and setters to agree.
 */
class CodeBookPzp(
    private val binding: ActivityPzpDetailBinding,
    private val context: Context
) {


    fun checkEmptyFields(): String {
        return ""
    }

    // Maps the selected inspection plan entry to its code
    fun getSelectedPlan(dropDownDescriptionPlaningHint: String): String {
        val itemsInspectionTime = context.resources.getStringArray(R.array.array_inspection_plan)
        // indexOf matches whole entries with equals, so typed or partial text gives -1 and the
        // method returns "".
        val selectedIndex = itemsInspectionTime.indexOf(dropDownDescriptionPlaningHint)


        // Example: the second array entry gives index 1, so the method returns "N"; the indices
        // and codes here must match setDescriptionTerm and getSelectedDescriptionTerm.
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
    // Maps the selected vehicle type entry to its code
    fun getSelectedVehicleType(dropDownTypeVehicleHint: String): String {
        // No dropdown for this array is set up in this class; unmatched text, or an index above
        // 11, yields "x" instead of "".
        val itemsInspectionTime = binding.root.resources.getStringArray(R.array.array_vehicle_types)
        val selectedIndex = itemsInspectionTime.indexOf(dropDownTypeVehicleHint)


        return  if (selectedIndex != -1 && selectedIndex < itemsInspectionTime.size) {
            when(selectedIndex){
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
                else -> "x"
            }

        } else "x"
    }
    // Maps the selected damage entry to its code
    fun getSelectedPlanDamage(dropDownDamageHint: String): String {
        val itemsDamage = context.resources.getStringArray(R.array.array_damage)
        val selectedIndex = itemsDamage.indexOf(dropDownDamageHint)

        // Indices 0 to 26 give 27 codes; any extra array entry maps to "x". This table must stay
        // in step with the reverse table in setDropDown, or a saved code will show as a different
        // entry.
        return  if (selectedIndex != -1 && selectedIndex < itemsDamage.size) {
            when(selectedIndex){
            0 -> "TK"
            1 -> "TJO"
            2 -> "SZ"
            3->	"E"
            4 -> "TM"
            5->  "BEA"
            6->   "BHA"
            7->  "BES"
            8->  "BE"
            9->  "BHS"
            10-> "BH"
            11 ->"G"
            12 -> "A"
            13 -> "Ü"
            14 -> "JEA"
            15 -> "JHA"
            16->  "JES"
            17-> "JE"
            18 -> "JHS"
            19-> "JH"
            20->"TC"
            21->"TU"
            22->"F"
            23->"X"
            24->"TBO"
            25->"TE"
            26->"TH"
                else -> "x"
            }

        } else "x"
    }
    /**
     * The first entry gives "1", any other entry gives "0", and text that is not in the array
     * gives "x".
     */
    fun getSelectedPlanPoliceInspection(policeInspection: String): String {
        val itemsInspectionTime = context.resources.getStringArray(R.array.array_police_inspection)
        val selectedIndex = itemsInspectionTime.indexOf(policeInspection)


        return  if (selectedIndex != -1 && selectedIndex < itemsInspectionTime.size) {
            when(selectedIndex){
                0 -> "1"
                else -> "0"
            }

        } else "x"
    }

    /**
     * Only the police-inspection, damage and description-term dropdowns get a fresh adapter over
     * their array and the rounded background; the vehicle-type array is not attached here.
     */
    fun setUpDropDown(){

        val itemsPoliceInspection = context.resources.getStringArray(R.array.array_police_inspection)
        val itemsDamage = context.resources.getStringArray(R.array.array_damage)
        val itemsInspectionPlan = context.resources.getStringArray(R.array.array_inspection_plan)

        val arrayAdapterPoliceInspection = ArrayAdapter(context, R.layout.dropdown_item, itemsPoliceInspection)
        val arrayAdapterDamage = ArrayAdapter(context, R.layout.dropdown_item, itemsDamage)
        val arrayAdapterDescriptionTerm = ArrayAdapter(context, R.layout.dropdown_item, itemsInspectionPlan)

        val dropDownPoliceInspection = binding.dropDownPoliceInspection
        val dropDownDamage = binding.dropDownDamage
        val dropDownDescriptionTerm = binding.dropDownDescriptionTerm

        dropDownPoliceInspection.setDropDownBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rounded_dialog_background))
        dropDownDamage.setDropDownBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rounded_dialog_background))
        dropDownDescriptionTerm.setDropDownBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rounded_dialog_background))


        dropDownPoliceInspection.setAdapter(arrayAdapterPoliceInspection)
        dropDownDamage.setAdapter(arrayAdapterDamage)
        dropDownDescriptionTerm.setAdapter(arrayAdapterDescriptionTerm)


    }

    /**
     * Only policeInspection and damage are applied; planed, describe and type are not read in this
     * method.
     */
    fun setDropDown(planed: String?, describe: String?, policeInspection: Int?, damage : String?, type: String?){

        val itemsPoliceInspection = binding.root.context.resources.getStringArray(R.array.array_police_inspection)
        val itemsDamage = binding.root.context.resources.getStringArray(R.array.array_damage)


        // Set police inspection dropdown
        when(policeInspection){
            // 1 selects the first entry and anything else, including null, selects the second, so
            // getSelectedPlanPoliceInspection reads back "1" or "0" respectively.
            1 -> binding.dropDownPoliceInspection.setText(itemsPoliceInspection[0], false)
            0 -> binding.dropDownPoliceInspection.setText(itemsPoliceInspection[1], false)
            else -> binding.dropDownPoliceInspection.setText(itemsPoliceInspection[1], false)
        }


        // Reverse of getSelectedPlanDamage: for example "SZ" shows itemsDamage[2], which maps back
        // to "SZ". A null or unknown code clears the field, and the fixed indices need at least 27
        // array entries.
        when(damage){
            "TK" -> binding.dropDownDamage.setText(itemsDamage[0],false)
            "TJO" -> binding.dropDownDamage.setText(itemsDamage[1],false)
            "SZ" -> binding.dropDownDamage.setText(itemsDamage[2],false)
            "E" -> binding.dropDownDamage.setText(itemsDamage[3],false)
            "TM" -> binding.dropDownDamage.setText(itemsDamage[4],false)
            "BEA" -> binding.dropDownDamage.setText(itemsDamage[5],false)
            "BHA" -> binding.dropDownDamage.setText(itemsDamage[6],false)
            "BES" -> binding.dropDownDamage.setText(itemsDamage[7],false)
            "BE" -> binding.dropDownDamage.setText(itemsDamage[8],false)
            "BHS" -> binding.dropDownDamage.setText(itemsDamage[9],false)
            "BH" -> binding.dropDownDamage.setText(itemsDamage[10],false)
            "G" -> binding.dropDownDamage.setText(itemsDamage[11],false)
            "A" -> binding.dropDownDamage.setText(itemsDamage[12],false)
            "Ü" -> binding.dropDownDamage.setText(itemsDamage[13],false)
            "JEA" -> binding.dropDownDamage.setText(itemsDamage[14],false)
            "JHA" -> binding.dropDownDamage.setText(itemsDamage[15],false)
            "JES" -> binding.dropDownDamage.setText(itemsDamage[16],false)
            "JE" -> binding.dropDownDamage.setText(itemsDamage[17],false)
            "JHS" -> binding.dropDownDamage.setText(itemsDamage[18],false)
            "JH" -> binding.dropDownDamage.setText(itemsDamage[19],false)
            "TC" -> binding.dropDownDamage.setText(itemsDamage[20],false)
            "TU" -> binding.dropDownDamage.setText(itemsDamage[21],false)
            "F" ->binding.dropDownDamage.setText(itemsDamage[22],false)
            "X" -> binding.dropDownDamage.setText(itemsDamage[23],false)
            "TBO" -> binding.dropDownDamage.setText(itemsDamage[24],false)
            "TE" -> binding.dropDownDamage.setText(itemsDamage[25],false)
            "TH" -> binding.dropDownDamage.setText(itemsDamage[26],false)
            else -> binding.dropDownDamage.setText("",false)
        }


    }

    fun setPlannedSurveyDesc(code: String?) {

    }
    /**
     * Writes the entry for a plan code into the description-term dropdown, passing false so no
     * filtering is triggered; a null or unknown code clears it, and indices 0 to 5 need at least
     * six entries.
     */
    fun setDescriptionTerm(code : String?){
        val items = context.resources.getStringArray(R.array.array_inspection_plan)
        when(code){
            "5" ->  binding.dropDownDescriptionTerm.setText(items[0], false)
            "N" ->  binding.dropDownDescriptionTerm.setText(items[1], false)
            "U" ->  binding.dropDownDescriptionTerm.setText(items[2], false)
            "L" ->  binding.dropDownDescriptionTerm.setText(items[3], false)
            "T" ->  binding.dropDownDescriptionTerm.setText(items[4], false)
            "H" ->  binding.dropDownDescriptionTerm.setText(items[5], false)
            else -> binding.dropDownDescriptionTerm.setText("", false)
        }
    }
     fun getSelectedDescriptionTerm(hint:String): String{

         // Uses the same index-to-code table as getSelectedPlan. Example: after
         // setDescriptionTerm("U") shows items[2], reading that text back returns "U".
         val items = context.resources.getStringArray(R.array.array_inspection_plan)
         val selectedIndex = items.indexOf(hint)


         return  if (selectedIndex != -1 && selectedIndex < items.size) {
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
}
