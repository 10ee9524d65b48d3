/*
 * Shows a list of directories as rows that expand on tap to reveal their files. onCreateViewHolder
 * inflates directory_item into a DirectoryViewHolder. onBindViewHolder sets the name, shows or
 * hides the nested list from the directory's isExpanded flag, and gives that list a FilesAdapter
 * over the directory's files.
 */
package com.example.techcar.ui.Main.AdminArea.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.techcar.R
import com.example.techcar.ui.Main.AdminArea.Data.Directory

class DirectoryAdapter(private val directories: List<Directory>) :
    RecyclerView.Adapter<DirectoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DirectoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.directory_item, parent, false)
        return DirectoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: DirectoryViewHolder, position: Int) {
        val directory = directories[position]
        holder.directoryName.text = directory.name
        holder.recyclerView.visibility = if (directory.isExpanded) View.VISIBLE else View.GONE

        holder.itemView.setOnClickListener {
            // The flag is stored on the Directory object, so the open or closed state survives
            // recycling. notifyItemChanged rebinds this row, which applies the new visibility.
            directory.isExpanded = !directory.isExpanded
            notifyItemChanged(position)
        }

        holder.recyclerView.layoutManager = LinearLayoutManager(holder.itemView.context)
        holder.recyclerView.adapter = FilesAdapter(directory.files, directory.name)
    }

    override fun getItemCount(): Int {
        return directories.size
    }
}
