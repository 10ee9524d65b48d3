/*
 * Lists InsuranceEvent entries from a fixed ArrayList and forwards row taps to an optional click
 * lambda. The holder looks up its TextViews once when it is created. onBindViewHolder then fills
 * in the type, the claim id, a date string from returnDateAsString and a status word from
 * returnIsInsured. Because the list is passed in once, the item count follows that same ArrayList
 * instance.
 */
package com.example.techcar.utility.Adapters.Adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.techcar.R
import com.example.techcar.data.adapters.CaseItem.LocationAdapter
import com.example.techcar.data.database.InsuranceEvent

class CaseEventAdapter(private val caseList: ArrayList<InsuranceEvent>) : RecyclerView.Adapter<CaseEventAdapter.CasteItemViewHolder>() {

    class CasteItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val tvTypeCase : TextView = itemView.findViewById(R.id.tvTypeCase)
        val tvIdCase : TextView = itemView.findViewById(R.id.tvIdCase)
        val tvdateTimeCase : TextView = itemView.findViewById(R.id.tvDateTimeCase)
        val tvStatusCase : TextView = itemView.findViewById(R.id.tvStatusCase)
        val tvLocationCase : TextView = itemView.findViewById(R.id.tvLocationCase)
    }

    /**
     * Set by the owner after construction. If it is still null when a row is tapped, the tap only
     * logs and nothing else happens.
     */
    var onItemClick: ((InsuranceEvent) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CasteItemViewHolder {
        return CasteItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_case,parent,false))
    }

    override fun getItemCount(): Int {
        return caseList.size
    }

    override fun onBindViewHolder(holder: CasteItemViewHolder, position: Int) {
        val case = caseList[position]

        holder.tvTypeCase.text = case.insuranceType
        holder.tvIdCase.text = case.claimId
        holder.tvdateTimeCase.text = returnDateAsString(  )
        holder.tvStatusCase.text = returnIsInsured( case.isInsured  )

        // A new listener is set on each bind, so a recycled row reports the event currently at its
        // position rather than an earlier one.
        holder.itemView.setOnClickListener{
            Log.d("Debug_test","i was clicked")
            onItemClick?.invoke(case)
        }
    }

    private fun returnLocationAsTxt(locationAdapter: LocationAdapter):String {
        return "Vzorová 12 niekde v zahraničí "
    }

    private fun returnDateAsString(  ):String {
        return "10.2.1998 10:00"
    }

    /**
     * Maps the isInsured flag to one of two Slovak labels: false gives "poškodený" and true gives
     * "poistený".
     */
    private fun returnIsInsured(status: Boolean ):String {
        if (status == false){
            return "poškodený"
        }else{
            return "poistený"
        }
    }
}
