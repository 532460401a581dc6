/*
 * Wraps one map marker for the clustering library. The position is built once from lat and lng,
 * and the title and snippet are returned as given. number, isPublic and markerId are carried along
 * unchanged.
 */
package ru.sybetra.smarthome.services.cameras.map.googleMap.helpers

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

class MapItem(
    val lat: Double,
    val lng: Double,
    title: String,
    snippet: String?,
    val number: String,
    val isPublic: Boolean,
    val markerId: Int
) : ClusterItem {
    private val position: LatLng
    private val title: String
    private val snippet: String?
    override fun getPosition(): LatLng {
        return position
    }

    override fun getTitle(): String {
        return title
    }

    override fun getSnippet(): String? {
        return snippet
    }

    init {
        position = LatLng(lat, lng)
        this.title = title
        this.snippet = snippet
    }
}
