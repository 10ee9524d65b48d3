/*
 * Holds one row of the distinct puId and isInsured pairs read by getActiveLocalCaseIdentifiers.
 */
package com.example.techcar.services.database.DaoInterfaces

data class CaseIdentifierTuple(
    val puId: Int,
    val isInsured: Boolean
)
