/*
 * Lists the files of one directory, each row showing the file's name and an image loaded from the
 * app's private storage. The adapter keeps the directory name so onBindViewHolder can build each
 * file's path. Rows are inflated from file_item into the nested FileViewHolder.
 */
package com.example.techcar.ui.Main.AdminArea.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.techcar.R
import com.example.techcar.ui.Main.AdminArea.Data.FileItem
import java.io.File

class FilesAdapter(private val files: List<FileItem>, private val directory: String) :
    RecyclerView.Adapter<FilesAdapter.FileViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.file_item, parent, false)
        return FileViewHolder(view)
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val file = files[position]
        holder.fileName.text = file.name

        // The path is resolved under the app's filesDir. For example, directory "cars" and file
        // "a.jpg" give filesDir/cars/a.jpg, and a name containing slashes reaches into subfolders.
        val filePath = File(holder.itemView.context.filesDir, "$directory/${file.name}")
        Glide.with(holder.itemView.context)
            .load(filePath)
            .into(holder.fileImage)
    }

    override fun getItemCount(): Int {
        return files.size
    }

    class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fileName: TextView = itemView.findViewById(R.id.file_name)
        val fileImage: ImageView = itemView.findViewById(R.id.file_image)
    }
}
