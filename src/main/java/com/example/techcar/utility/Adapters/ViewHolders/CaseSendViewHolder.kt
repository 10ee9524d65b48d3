/*
 * Shows one case in the sending list: the party label, the claim id with its internal id, the
 * creation time, upload progress and a resend button. Progress becomes a 0–100 percentage for the
 * bar, while the text shows the raw counts. The resend button is visible only when mstatus equals
 * 3, but its click listener is installed on every bind and forwards to CaseSendCallback.
 */
package com.example.techcar.utility.Adapters.ViewHolders

import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.techcar.R
import com.example.techcar.data.adapters.CaseItem.CaseItemSend
import com.example.techcar.utility.Adapters.Interfaces.CaseSendCallback
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class CaseSendViewHolder(itemView: View, private val callback: CaseSendCallback) :
    RecyclerView.ViewHolder(itemView) {
    private val tvTypeCase: TextView = itemView.findViewById(R.id.tvTypeCase)
    private val tvPuIdCase: TextView = itemView.findViewById(R.id.tvPuIdCase)
    private val tvDateTimeCaseCreated: TextView = itemView.findViewById(R.id.tvDateTimeCaseCreated)

    private val tvStatusSending: TextView = itemView.findViewById(R.id.tvStatusSending)
    private val linearProgressBar: ProgressBar = itemView.findViewById(R.id.linearProgressBar)
    private val ibFailedTosend: ImageButton = itemView.findViewById(R.id.ibFailedTosend)

    fun bind(caseItemSend: CaseItemSend) {
        // isInsured is an Int here: exactly 1 gives "Poistený", and 0 or any other value gives
        // "Poškodený".
        tvTypeCase.text = if (caseItemSend.isInsured == 1) "Poistený" else "Poškodený"
        tvPuIdCase.text = "${caseItemSend.claimId}, ${caseItemSend.puInternal}"
        tvDateTimeCaseCreated.text = returnDateAsString(caseItemSend.caseCreated)

        // Checking progressEnd > 0 avoids integer division by zero; a zero or negative total shows
        // the preparing text instead.
        if (caseItemSend.progressEnd > 0) {
            // Integer math truncates: progress 2 of 3 gives 200 / 3 = 66, shown beside the text
            // "2/3".
            val progressPercentage = (caseItemSend.progress * 100) / caseItemSend.progressEnd
            linearProgressBar.progress = progressPercentage
            linearProgressBar.max = 100
            tvStatusSending.text = "${caseItemSend.progress}/${caseItemSend.progressEnd}"
        } else {
            linearProgressBar.progress = 0
            tvStatusSending.text = "Pripravuje sa..."
        }

        if (caseItemSend.mstatus == 3) {
            ibFailedTosend.visibility = View.VISIBLE
        } else {
            ibFailedTosend.visibility = View.GONE
        }

        ibFailedTosend.setOnClickListener {
            callback?.onButtonResend(caseItemSend, adapterPosition)
        }

    }

    /**
     * First accepts "dd.MM.yyyy HH:mm", then falls back to "yyyy-MM-dd HH:mm:ss" rendered as
     * "d.M.yyyy HH:mm", so the two sources differ in leading zeros. Unlike the case list's
     * version, a string that neither pattern parses is logged and returned as-is rather than
     * blanked.
     */
    private fun returnDateAsString(input: String): String {
        // Check if the input is empty or starts with "0000-00-00"
        if (input.isNullOrBlank() || input.startsWith("0000-00-00")) {
            return ""
        }

        try {
            // Try parsing the input string in "dd.MM.yyyy HH:mm" format
            val primaryInputFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
            val dateTime = LocalDateTime.parse(input, primaryInputFormatter)

            // Formatting with the same pattern only normalizes the value; input that is already
            // valid comes back identical.
            return dateTime.format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"))
        } catch (e: DateTimeParseException) {
            try {
                // If the primary parsing fails, try parsing in "yyyy-MM-dd HH:mm:ss" format
                val fallbackInputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                val outputFormatter = DateTimeFormatter.ofPattern("d.M.yyyy HH:mm")

                val dateTime = LocalDateTime.parse(input, fallbackInputFormatter)
                return dateTime.format(outputFormatter)
            } catch (fallbackError: DateTimeParseException) {
                // Log the error if both attempts fail
                Log.e("CaseSendViewHolder", "Error parsing date-time string: $input", fallbackError)
                return input // Return the original string if parsing fails
            }
        }
    }

}
