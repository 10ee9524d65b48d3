/*
 * Renders Description items through a ListAdapter, where DiffDescriptionCallback decides which
 * rows change when a new list is submitted. Each row inflates item_description, and its
 * DescriptionViewHolder gets the shared callback. Binding just hands the item at that position to
 * the holder.
 */
package com.example.techcar.utility.Adapters.Adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.example.techcar.R
import com.example.techcar.data.adapters.DescriptionItem.Description
import com.example.techcar.utility.Adapters.Callbacks.DiffDescriptionCallback
import com.example.techcar.utility.Adapters.Interfaces.DescriptionItemCallback
import com.example.techcar.utility.Adapters.ViewHolders.DescriptionViewHolder

class DescriptionItemAdapter(
    private val callback : DescriptionItemCallback
) : ListAdapter<Description, DescriptionViewHolder>(DiffDescriptionCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DescriptionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_description, parent, false)
        return DescriptionViewHolder(view,callback)
    }

    override fun onBindViewHolder(holder: DescriptionViewHolder, position: Int) {

        val descriptionItem = getItem(position)
        holder.bind(descriptionItem)
    }
}
