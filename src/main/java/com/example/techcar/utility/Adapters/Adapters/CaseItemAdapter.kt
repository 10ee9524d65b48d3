/*
 * Shows CaseItem rows through a diffing ListAdapter. The view holder binds each item first, and
 * the adapter then sets the name, phone and location views itself. When a row is created, the
 * inflated background of each clickable area is saved as a view tag under that area's own id. On
 * bind, that background is removed for rows without the data and restored for rows that have it,
 * so a recycled view does not keep the previous row's look or clickability. Phone text goes
 * through PhoneRegex, the location text through createLocation and the name through
 * buildDisplayName.
 */
package com.example.techcar.utility.Adapters.Adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import com.example.techcar.R
import com.example.techcar.data.adapters.CaseItem.CaseItem
import com.example.techcar.utility.Adapters.Callbacks.DiffCaseItemCallback
import com.example.techcar.utility.Adapters.Interfaces.CaseItemCallback
import com.example.techcar.utility.Adapters.ViewHolders.CaseItemViewHolder
import com.example.techcar.utility.Phone.Regexes.PhoneRegex

class CaseItemAdapter(
    private val callback: CaseItemCallback,
    private val context: Context
) :
    ListAdapter<CaseItem, CaseItemViewHolder>(DiffCaseItemCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CaseItemViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_case, parent, false)

        val phoneArea = view.findViewById<LinearLayout>(R.id.lilClickalbePhone)
        // Saves the inflated background so a later bind can restore it after an earlier row set it
        // to null.
        phoneArea.setTag(R.id.lilClickalbePhone, phoneArea.background)
        val locationArea = view.findViewById<LinearLayout>(R.id.lilLocationClickable)
        locationArea.setTag(R.id.lilLocationClickable, locationArea.background)

        return CaseItemViewHolder(view, callback, context)
    }

    override fun onBindViewHolder(holder: CaseItemViewHolder, position: Int) {
        val caseItem = getItem(position)
        // The lookups below run after bind, so what they set is what the row finally shows.
        holder.bind(caseItem)


        val ivLocation = holder.itemView.findViewById<ImageView>(R.id.ivLocation)
        val tvLocationCase = holder.itemView.findViewById<TextView>(R.id.tvLocationCase)
        val lilLocationClickable = holder.itemView.findViewById<LinearLayout>(R.id.lilLocationClickable)
        val lilPhoneClickalbe = holder.itemView.findViewById<LinearLayout>(R.id.lilClickalbePhone)
        val tvPhone = holder.itemView.findViewById<TextView>(R.id.tvPhone)
        val tvInsuredName = holder.itemView.findViewById<TextView>(R.id.tvInsuredName)

        val caseStatus = caseItem.mStatus
        // Null when neither company nor surname has text, which hides the name view.
        val displayName = buildDisplayName(caseItem)

        if (!displayName.isNullOrEmpty()) {
            tvInsuredName.text = displayName
            tvInsuredName.visibility = View.VISIBLE
        } else {
            tvInsuredName.visibility = View.GONE
        }

        val phone = caseItem.phone

        // With no phone the row is made non-clickable, loses its background and its number.
        if (phone.isNullOrEmpty()) {
            tvPhone.text = ""
            lilPhoneClickalbe.isClickable = false
            lilPhoneClickalbe.background = null
        } else {

            tvPhone.text = PhoneRegex.cleanPhoneNumber(caseItem.phone.toString())
            lilPhoneClickalbe.isClickable = true
            // The safe cast yields null if no tag was saved or it is not a Drawable, leaving the
            // row without a background.
            lilPhoneClickalbe.background =
                lilPhoneClickalbe.getTag(R.id.lilClickalbePhone) as? Drawable

        }

        val city = caseItem.city
        val cityZip = caseItem.city_zip
        val cityStret = caseItem.city_stret

        // This test uses isNullOrEmpty while createLocation skips blank parts, so a city of " "
        // takes the else branch and shows the pin with empty text.
        if (city.isNullOrEmpty() && cityZip.isNullOrEmpty() && cityStret.isNullOrEmpty()) {
            ivLocation.visibility = View.GONE
            lilLocationClickable.isClickable = false
            lilLocationClickable.background = null
            // With all three null or empty, createLocation returns "", which clears text left over
            // from a recycled row.
            tvLocationCase.text =
                createLocation(caseItem.city, caseItem.city_zip, caseItem.city_stret)


        } else {
            ivLocation.visibility = View.VISIBLE
            lilLocationClickable.isClickable = true
            lilLocationClickable.background =
                lilLocationClickable.getTag(R.id.lilLocationClickable) as? Drawable
            Log.d(
                "WTFISTHAT",
                "${caseItem.puId}   ${caseItem.city} ${caseItem.city_zip} ${caseItem.city_stret} "
            )
            tvLocationCase.text =
                createLocation(caseItem.city, caseItem.city_zip, caseItem.city_stret)

        }
    }

    /**
     * Puts the street on its own line, then "city zip", or the zip alone when there is no city,
     * and skips blank parts. For example, street "A 1", city "B" and zip "9" give "A 1\nB 9", no
     * street with zip "9" gives "9", and all blank gives "".
     */
    private fun createLocation(city: String?, cityZip: String?, cityStret: String?): String {

        val stringBuilder = StringBuilder()

        if (!cityStret.isNullOrBlank()) {

            stringBuilder.append("""$cityStret""".trimMargin())
            stringBuilder.append('\n')
        }

        if (!city.isNullOrBlank()) {

            stringBuilder.append(city)

            if (!cityZip.isNullOrBlank()) {

                stringBuilder.append(" ").append(cityZip)
            }


        } else if (!cityZip.isNullOrBlank()) {

            stringBuilder.append(cityZip)
        }

        return stringBuilder.toString()
    }

    /**
     * isInsured picks the insured or the claimant fields, so company "K" with surname "L" gives "K
     * / L", either one alone is returned as is, and two blanks give null.
     */
    private fun buildDisplayName(caseItem: CaseItem): String? {
        val company = if (caseItem.isInsured) caseItem.insuredCompany else caseItem.claimantCompany
        val surname = if (caseItem.isInsured) caseItem.insuredSurname else caseItem.claimantSurname

        return when {
            !company.isNullOrBlank() && !surname.isNullOrBlank() -> "$company / $surname"
            !company.isNullOrBlank() -> company
            !surname.isNullOrBlank() -> surname
            else -> null
        }
    }
}
