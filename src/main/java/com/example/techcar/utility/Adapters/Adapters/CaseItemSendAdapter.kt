/*
 * Lists cases being sent from a mutable list the adapter holds itself, not from a list given to
 * submitList. Counting and binding both use only items whose mstatus is not 2, so position n means
 * the n-th such item. updateProgress changes that same list in place.
 */
package com.example.techcar.utility.Adapters.Adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.example.techcar.R
import com.example.techcar.data.adapters.CaseItem.CaseItemSend
import com.example.techcar.utility.Adapters.Callbacks.DiffCaseSendCallback
import com.example.techcar.utility.Adapters.Interfaces.CaseSendCallback
import com.example.techcar.utility.Adapters.ViewHolders.CaseSendViewHolder

class CaseItemSendAdapter(
    private val caseItemList: MutableList<CaseItemSend>,
    private var callBack: CaseSendCallback
) : ListAdapter<CaseItemSend, CaseSendViewHolder>(DiffCaseSendCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CaseSendViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_case_sending, parent, false)

        return CaseSendViewHolder(view, callBack)
    }

    override fun onBindViewHolder(holder: CaseSendViewHolder, position: Int) {
        // Filters again on each bind so positions match getItemCount.
        val caseItemSend = caseItemList.filter { it.mstatus != 2 }[position]
        holder.bind(caseItemSend)
    }

    /**
     * Rows with mstatus 2 are neither counted nor bound.
     */
    override fun getItemCount(): Int = caseItemList.count { it.mstatus != 2 }


    fun updateProgress(
        puId: Int,
        internalId: Long,
        isInsured: Int,
        newProgress: Int,
        totalPhotos: Int,
        sendStatus: Int
    ) {
        // Matches on puid, internalId and isInsured together over the whole list, mstatus 2 items
        // included, and an index of -1 leaves everything unchanged.
        val index = caseItemList.indexOfFirst {
            it.puid == puId && it.internalId == internalId && it.isInsured == isInsured
        }
        if (index != -1) {

            // Status 3 marks the item and resets its progress to 0 while keeping it in the list.
            if (sendStatus == 3) {
                caseItemList[index].mstatus = sendStatus
                caseItemList[index].progress = 0
            } else {
                // For example, 5 of 5 removes the item, while 3 of 5 stores a copy with progress 3
                // and progressEnd 5.
                if (newProgress == totalPhotos) {
                    caseItemList.removeAt(index)
                } else {
                    val updatedItem = caseItemList[index].copy(
                        progress = newProgress,
                        progressEnd = totalPhotos
                    )
                    caseItemList[index] = updatedItem
                }
            }
        }
    }
}
