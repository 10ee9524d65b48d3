/*
 * Looks up the directory row's name label and nested files list once per inflated row, so
 * DirectoryAdapter can reuse them on each bind.
 */
package com.example.techcar.ui.Main.AdminArea.Adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.techcar.R

class DirectoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val directoryName: TextView = itemView.findViewById(R.id.directory_name)
    val recyclerView: RecyclerView = itemView.findViewById(R.id.files_recycler_view)
}
