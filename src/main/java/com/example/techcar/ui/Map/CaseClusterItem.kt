package com.example.techcar.ui.Map

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

/**
 * Adapts a CaseEventsMap to the clustering library; the marker's position, title and snippet are
 * read live from the wrapped event.
 */
class CaseClusterItem(val caseEvent: CaseEventsMap) : ClusterItem {
    override fun getPosition(): LatLng = caseEvent.location // тут пин на карте
    override fun getTitle(): String = caseEvent.insuranceType
    override fun getSnippet(): String = caseEvent.claimId // после названия и иконки (текст для всех)
    override fun getZIndex(): Float = 0f
}
