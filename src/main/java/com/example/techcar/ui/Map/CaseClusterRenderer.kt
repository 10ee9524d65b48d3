/*
 * Colours each single case pin on a clustered map by its insurance status. The clustering library
 * calls the override before drawing an unclustered item's pin, which then gets a hue plus the
 * item's title and snippet.
 */
package com.example.techcar.ui.Map

import android.content.Context
import com.example.techcar.services.config.InsuranceStatus
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

class CaseClusterRenderer(
    context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<CaseClusterItem>
) : DefaultClusterRenderer<CaseClusterItem>(context, map, clusterManager) {

    override fun onBeforeClusterItemRendered(item: CaseClusterItem, markerOptions: MarkerOptions) {


        // Any status other than NEW, ACTIVE or PROCESSED falls back to blue.
        val markerIcon = when (item.caseEvent.insuranceStatus) {
            InsuranceStatus.NEW -> BitmapDescriptorFactory.HUE_RED
            InsuranceStatus.ACTIVE -> BitmapDescriptorFactory.HUE_GREEN
            InsuranceStatus.PROCESSED -> BitmapDescriptorFactory.HUE_YELLOW // Желтый цвет для обработки кейса
            else -> BitmapDescriptorFactory.HUE_BLUE
        }
        // The title shows the insurance type and the snippet shows the claim id, both taken from
        // the cluster item.
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(markerIcon))
                .title(item.title)
                .snippet(item.snippet) // после названия и иконки (текст для всех)
    }
}
