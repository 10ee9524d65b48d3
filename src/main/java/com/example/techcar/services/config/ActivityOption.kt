/*
 * String codes for activity types, with a lookup that turns a code into the label shown for it.
 */
package com.example.techcar.services.config

class ActivityOption {

    companion object {
        const val DEFAULT = "DEFAULT"
        const val P = "P"
        const val HP = "HP"
        const val TS = "TS"
        const val VO = "VO"
        const val NRG = "NRG"
        const val PZP = "PZP"
        const val ZOD = "ZOD"

        /**
         * Only P gets a different label; DEFAULT and any unknown string fall to the else branch
         * and come back unchanged.
         */
        fun getDisplayName(activityType: String): String {
            return when (activityType) {
                P -> "Leasing"
                HP -> "HP"
                TS -> "TS"
                VO -> "VO"
                NRG -> "NRG"
                PZP -> "PZP"
                ZOD -> "ZOD"
                else -> activityType
            }
        }
    }
}
