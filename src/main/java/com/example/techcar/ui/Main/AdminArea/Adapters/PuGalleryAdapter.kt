/*
 * Lists photo galleries grouped by PU id; tapping a row expands it to show a three-column photo
 * grid and three export buttons. onBindViewHolder derives every view's state from the PuGallery
 * object, so expansion lives in the data and survives recycling. Export taps pass the row's
 * gallery to an optional ExportActionListener, and the adapter itself exports nothing.
 */
package com.example.techcar.ui.Main.AdminArea.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.techcar.R
import com.example.techcar.ui.Main.AdminArea.Data.PuGallery

class PuGalleryAdapter(
    private val galleries: List<PuGallery>,
    private val exportListener: ExportActionListener? = null
) :
    RecyclerView.Adapter<PuGalleryAdapter.PuGalleryViewHolder>() {

    /**
     * Listener interface for export actions
     */
    interface ExportActionListener {
        /**
         * Each method receives the whole PuGallery of the tapped row, including its photos list.
         */
        fun onExportToDownloads(gallery: PuGallery)
        fun onExportToServer(gallery: PuGallery)
        fun onExportToGDrive(gallery: PuGallery)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PuGalleryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pu_gallery, parent, false)
        return PuGalleryViewHolder(view)
    }

    override fun onBindViewHolder(holder: PuGalleryViewHolder, position: Int) {
        val gallery = galleries[position]
        // For example, puId 7 with 12 photos shows "PU: 7 (12 fotografií)".
        holder.puName.text = "PU: ${gallery.puId} (${gallery.photos.size} fotografií)"
        holder.recyclerView.visibility = if (gallery.isExpanded) View.VISIBLE else View.GONE
        holder.actionButtonsLayout.visibility = if (gallery.isExpanded) View.VISIBLE else View.GONE
        // The grid, the buttons and the arrow rotation all read the same flag, so they agree after
        // every rebind.
        holder.expandIcon.rotation = if (gallery.isExpanded) 90f else 0f

        holder.itemView.setOnClickListener {
            gallery.isExpanded = !gallery.isExpanded
            notifyItemChanged(position)
        }

        // A fresh layout manager and adapter are set on every bind, so a recycled holder shows
        // this gallery's photos rather than the previous row's.
        holder.recyclerView.layoutManager = GridLayoutManager(holder.itemView.context, 3)
        holder.recyclerView.adapter = PhotoGalleryAdapter(gallery.photos)

        // Set up export button click listeners
        holder.btnExportDownloads.setOnClickListener {
            // If no listener was supplied, the buttons stay clickable but do nothing.
            exportListener?.onExportToDownloads(gallery)
        }

        holder.btnExportServer.setOnClickListener {
            exportListener?.onExportToServer(gallery)
        }

        holder.btnExportGDrive.setOnClickListener {
            exportListener?.onExportToGDrive(gallery)
        }
    }

    override fun getItemCount(): Int = galleries.size

    class PuGalleryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val puName: TextView = itemView.findViewById(R.id.directory_name)
        val recyclerView: RecyclerView = itemView.findViewById(R.id.files_recycler_view)
        val expandIcon: ImageView = itemView.findViewById(R.id.iv_expand_icon)
        val actionButtonsLayout: LinearLayout = itemView.findViewById(R.id.action_buttons_layout)
        val btnExportDownloads: LinearLayout = itemView.findViewById(R.id.btn_export_downloads)
        val btnExportServer: LinearLayout = itemView.findViewById(R.id.btn_export_server)
        val btnExportGDrive: LinearLayout = itemView.findViewById(R.id.btn_export_gdrive)
    }
}
