/*
 * Shows finished CaseDone entries in a RecyclerView, using DiffCaseDoneItemCallback to diff list
 * updates. Each row is inflated from item_done_case, and CaseDoneItemViewHolder fills in all of
 * its content.
 */
package com.example.techcar.utility.Adapters.Adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.example.techcar.R
import com.example.techcar.data.adapters.CaseDone.CaseDone
import com.example.techcar.utility.Adapters.Callbacks.DiffCaseDoneItemCallback
import com.example.techcar.utility.Adapters.ViewHolders.CaseDoneItemViewHolder

class CaseDoneItemAdapter : ListAdapter<CaseDone, CaseDoneItemViewHolder>(DiffCaseDoneItemCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CaseDoneItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_done_case, parent, false)
        return CaseDoneItemViewHolder(view)
    }

    /**
     * All binding is left to the holder; the adapter only looks up the item for the position.
     */
    override fun onBindViewHolder(holder: CaseDoneItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
