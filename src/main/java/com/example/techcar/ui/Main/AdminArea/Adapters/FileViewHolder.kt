/*
 * Holds a row view and caches its file_name label, looked up once when the holder is built.
 */
package com.example.techcar.ui.Main.AdminArea.Adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.techcar.R

class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val fileName: TextView = itemView.findViewById(R.id.file_name)
}
