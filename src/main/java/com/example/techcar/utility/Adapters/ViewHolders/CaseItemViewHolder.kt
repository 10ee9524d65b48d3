/*
 * Renders one insurance case in the case list: a title built from the activity type's display name
 * and the insurer, the claim id, a reformatted inspection time, a party label and icon, a
 * reassigned badge and a card color keyed to status. Taps on the whole card, the location strip
 * and the phone strip go to CaseItemCallback with the row's adapter position. The three card
 * colors are resolved once per holder and reused on every bind.
 */
package com.example.techcar.utility.Adapters.ViewHolders

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.techcar.R
import com.example.techcar.data.adapters.CaseItem.CaseItem
import com.example.techcar.services.config.ActivityOption
import com.example.techcar.services.config.InsuranceStatus
import com.example.techcar.utility.Adapters.Interfaces.CaseItemCallback
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class CaseItemViewHolder(itemView: View, private val callback: CaseItemCallback, private val context: Context) : RecyclerView.ViewHolder(itemView) {
    private val tvTypeCase: TextView = itemView.findViewById(R.id.tvTypeCase)
    private val tvIdCase: TextView = itemView.findViewById(R.id.tvIdCase)
    private val tvdateTimeCase: TextView = itemView.findViewById(R.id.tvDateTimeCase)
    private val tvStatusCase: TextView = itemView.findViewById(R.id.tvStatusCase)
    private val tvReassignedBadge: TextView = itemView.findViewById(R.id.tvReassignedBadge)
    private val ivInsuranceState: ImageView = itemView.findViewById(R.id.ivInsuranceState)
    private val cvCardView: CardView = itemView.findViewById(R.id.cardViewCase)

    // Colors
    private var activeColor = ContextCompat.getColor(itemView.context, R.color.case_actual)
    /**
     * These are resolved from the holder's context at construction, so bind() does no resource
     * lookups for the card color.
     */
    private var newColor = ContextCompat.getColor(itemView.context, R.color.case_new)
    private var doneColor = ContextCompat.getColor(itemView.context, R.color.case_done)


    fun bind(caseItem: CaseItem) {
        // Convert the typeCase key to its display name
        tvTypeCase.text = "${ActivityOption.getDisplayName(caseItem.typeCase)} - ${caseItem.insuranceName}"
        tvIdCase.text = caseItem.claimId
        tvdateTimeCase.text = returnDateAsString(caseItem.dateTimeInspection)
        tvStatusCase.text = returnIsInsured(caseItem.isInsured)

        tvReassignedBadge.visibility =
            if (caseItem.isReassigned) android.view.View.VISIBLE else android.view.View.GONE

        if (caseItem.isInsured) {
            ivInsuranceState.setImageResource(R.drawable.ic_person_fill)
        } else {
            ivInsuranceState.setImageResource(R.drawable.ic_person_empty)
        }

        // Only ACTIVE and NEW have their own colors; any other status gets the done color.
        if (caseItem.status == InsuranceStatus.ACTIVE) {
            cvCardView.setCardBackgroundColor(activeColor)
        } else if (caseItem.status == InsuranceStatus.NEW) {
            cvCardView.setCardBackgroundColor(newColor)
        } else {
            cvCardView.setCardBackgroundColor(doneColor)
        }

        // Listeners are reattached on each bind so they capture the current item; adapterPosition
        // is read when the tap happens, not at bind time.
        itemView.setOnClickListener {
            callback?.onCaseItemClick(caseItem, adapterPosition)
        }
        itemView.findViewById<LinearLayout>(R.id.lilLocationClickable).setOnClickListener {
            callback?.onLocationItemClick(caseItem, adapterPosition)
        }
        itemView.findViewById<LinearLayout>(R.id.lilClickalbePhone).setOnClickListener {
            callback?.onPhoneItemClick(caseItem, adapterPosition)
        }
    }

    /**
     * Converts "yyyy-MM-dd HH:mm:ss" to "d.M.yyyy HH:mm". A day or month of 05 prints as 5, and
     * seconds are dropped. Blank input, the all-zero date and unparsable text all give an empty
     * string; only the last is logged.
     */
    private fun returnDateAsString(input: String): String {
        // Check if the input is empty or starts with "0000-00-00"
        if (input.isNullOrBlank() || input.startsWith("0000-00-00")) {
            return ""
        }

        try {
            // Define the input formatter
            val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

            // Define the output formatter
            val outputFormatter = DateTimeFormatter.ofPattern("d.M.yyyy HH:mm")

            // Parse the input string into a LocalDateTime object
            val dateTime = LocalDateTime.parse(input, inputFormatter)

            // Format the LocalDateTime object to the desired output format
            return dateTime.format(outputFormatter)
        } catch (e: DateTimeParseException) {
            // Log the error with details
            Log.e("DateTimeParseException", "Error parsing date-time string: $input", e)
            return "" // Return an empty string if parsing fails
        }
    }

    /**
     * false gives "Poškodený" and true gives "Poistený", the same labels the send list picks from
     * its integer flag.
     */
    private fun returnIsInsured(status: Boolean): String {
        return if (!status) {
            "Poškodený"
        } else {
            "Poistený"
        }
    }

}
