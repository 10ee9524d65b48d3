/*
 * Translates between the labels shown in the HP detail screen's dropdowns and short code strings,
 * in both directions. Each getSelected method finds the chosen label's position in a string-array
 * resource and returns the code fixed for that position, so the codes depend on array order, not
 * on label text. setUpDropDown fills the police-inspection and planned-survey dropdowns with
 * adapters over the same arrays. setDropDown and setPlannedSurveyDesc later write a label back
 * from a stored value. Reordering or inserting entries in any of these arrays shifts every code
 * after that point.
 */
package com.example.techcar.utility.CodeBooks

import android.content.Context
import android.widget.ArrayAdapter

import androidx.core.content.ContextCompat

import com.example.techcar.R
import com.example.techcar.databinding.ActivityHpDetailBinding

/**
 * Keeps the binding and context for its whole life, and every method reads its string array from
 * resources again on each call.
 */
class CodeBookHP(private val binding: ActivityHpDetailBinding, private val context: Context) {
    fun checkEmptyFields(): String {
        return ""
    }
    /**
     * Maps the planned-survey label to a one-character code by its index in array_inspection_plan;
     * for example, the label at index 2 yields "U". A label not in the array yields an empty
     * string. setPlannedSurveyDesc is the inverse mapping and must stay in step with this table.
     */
    fun getSelectedPlan(dropDownDescriptionPlaningHint: String): String {
        val itemsInspectionTime = context.resources.getStringArray(R.array.array_inspection_plan)

        // indexOf compares exactly, so a label that differs in case, whitespace or locale gives
        // -1.
        val selectedIndex = itemsInspectionTime.indexOf(dropDownDescriptionPlaningHint)

        if (selectedIndex != -1 && selectedIndex < itemsInspectionTime.size) {
            when (selectedIndex) {
                0 -> {
                    return "5"
                }

                1 -> {
                    return "N"
                }

                2 -> {
                    return "U"
                }

                3 -> {
                    return "L"
                }

                4 -> {
                    return "T"
                }

                5 -> {
                    return "H"
                }

                else -> {
                    return ""
                }
            }
        } else return ""
    }

    /**
     * Maps a vehicle-type label to its code by position in array_vehicle_types. Index 4 yields the
     * digit "0", while index 1 yields the letter "O". Unknown labels and indexes above 11 yield
     * "x", not the empty string that getSelectedPlan uses. This method reads resources through
     * binding.root instead of the constructor context.
     */
    fun getSelectedVehicleType(dropDownTypeVehicleHint: String): String {
        val itemsInspectionTime = binding.root.resources.getStringArray(R.array.array_vehicle_types)
        val selectedIndex = itemsInspectionTime.indexOf(dropDownTypeVehicleHint)

        if (selectedIndex != -1 && selectedIndex < itemsInspectionTime.size) {
            when (selectedIndex) {
                0 -> {
                    return "M"
                }

                1 -> {
                    return "O"
                }

                2 -> {
                    return "E"
                }

                3 -> {
                    return "L"
                }

                4 -> {
                    return "0"
                }

                5 -> {
                    return "N"
                }

                6 -> {
                    return "G"
                }

                7 -> {
                    return "B"
                }

                8 -> {
                    return  "V"
                }

                9 -> {
                    return "I"
                }

                10 -> {
                    return "F"
                }
                11 -> {
                    return  "T"
                }
                else -> {
                    return "x"
                }
            }
        } else return "x"
    }

    /**
     * Maps a damage label to a code of one to three characters by its position in array_damage,
     * for indexes 0 to 26. Index 13 yields "Ü", a non-ASCII character, so whatever stores the code
     * must keep that character intact. Unknown labels and higher indexes yield "x".
     */
    fun getSelectedPlanDamage(dropDownDamageHint: String): String {
        val itemsDamage = context.resources.getStringArray(R.array.array_damage)
        val selectedIndex = itemsDamage.indexOf(dropDownDamageHint)

        if (selectedIndex != -1 && selectedIndex < itemsDamage.size) {
            when (selectedIndex) {
                0 -> {
                    return "TK"
                }

                1 -> {
                    return "TJO"
                }

                2 -> {
                    return "SZ"
                }
                3 -> {
                    return "E"
                }
                4 -> {
                    return "TM"
                }
                5 -> {
                    return "BEA"
                }
                6 -> {
                    return "BHA"
                }
                7 -> {
                    return "BES"
                }
                8 -> {
                    return  "BE"
                }
                9 -> {
                    return "BHS"
                }
                10 -> {
                    return "BH"
                }
                11 -> {
                    return  "G"
                }
                12 -> {
                    return "A"
                }
                13 -> {
                    return "Ü"
                }
                14 -> {
                    return "JEA"
                }
                15 -> {
                    return "JHA"
                }
                16 -> {
                    return "JES"
                }
                17 -> {
                    return  "JE"
                }
                18 -> {
                    return "JHS"
                }
                19 -> {
                    return "JH"
                }
                20 -> {
                    return "TC"
                }
                21 -> {
                    return "TU"
                }
                22 -> {
                    return "F"
                }
                23 -> {
                    return  "X"
                }
                24 -> {
                    return "TBO"
                }
                25 -> {
                    return  "TE"
                }
                26 -> {
                    return "TH"
                }
                else -> {
                    return "x"
                }
            }
        } else return "x"
    }

    /**
     * Returns "1" only for the first entry of array_police_inspection and "0" for any other entry
     * found. A label not found at all returns "x", which lets callers tell a missing selection
     * from a non-first one.
     */
    fun getSelectedPlanPoliceInspection(policeInspection: String): String {
        val itemsInspectionTime = context.resources.getStringArray(R.array.array_police_inspection)
        val selectedIndex = itemsInspectionTime.indexOf(policeInspection)

        if (selectedIndex != -1 && selectedIndex < itemsInspectionTime.size) {
            when (selectedIndex) {
                0 -> {
                    return "1"
                }

                else -> {
                    return "0"
                }
            }
        } else return "x"
    }



    /**
     * Attaches adapters only to the police-inspection and planned-survey dropdowns, both using the
     * shared dropdown_item layout and rounded background.
     */
    fun setUpDropDown() {
        //Police Inspection
        val itemsPoliceInspection =
            context.resources.getStringArray(R.array.array_police_inspection)
        val arrayAdapterPoliceInspection =
            ArrayAdapter(context, R.layout.dropdown_item, itemsPoliceInspection)
        binding.dropDownPoliceInspection.apply {
            setDropDownBackgroundDrawable(
                ContextCompat.getDrawable(
                    this@CodeBookHP.context,
                    R.drawable.rounded_dialog_background
                )
            )
            setAdapter(arrayAdapterPoliceInspection)
        }

        // Inspection Plan Desc
        val itemsInspectionPlan = context.resources.getStringArray(R.array.array_inspection_plan)
        val arrayAdapterInspectionPlan =
            ArrayAdapter(context, R.layout.dropdown_item, itemsInspectionPlan)
        binding.dropDownPlannedSurveyDesc.apply {
            setDropDownBackgroundDrawable(
                ContextCompat.getDrawable(
                    this@CodeBookHP.context,
                    R.drawable.rounded_dialog_background
                )
            )
            setAdapter(arrayAdapterInspectionPlan)
        }

    }
    /**
     * Restores the police-inspection dropdown from an Int. A value of 1 selects the first array
     * entry, and 0, null or any other value selects the second. Passing false to setText stops the
     * dropdown from filtering its list to the new text.
     */
    fun setDropDown(planed: String?, describe: String?, policeInspection: Int?, damage: String?, type: String?  ) {
        val itemsPoliceInspection =
            binding.root.context.resources.getStringArray(R.array.array_police_inspection)
        when (policeInspection){
            1 -> binding.dropDownPoliceInspection.setText(itemsPoliceInspection[0], false)
            0 -> binding.dropDownPoliceInspection.setText(itemsPoliceInspection[1], false)
            else -> binding.dropDownPoliceInspection.setText(itemsPoliceInspection[1], false)}
    }
    /**
     * Inverse of getSelectedPlan: the codes "5", "N", "U", "L", "T" and "H" select the labels at
     * indexes 0 to 5, and null or any other code clears the field. This requires
     * array_inspection_plan to hold at least six entries, or a matching code throws
     * ArrayIndexOutOfBoundsException.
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
