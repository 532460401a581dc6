/*
 * Groups camera markers into radius-based clusters on an osmdroid map, draws each cluster as the
 * circle icon with its marker count, and decides what a tap on a cluster does. The init block sets
 * the cluster icon before any cluster marker is built, since buildClusterMarker and
 * configureMarkerIcon both read mClusterIcon. On a tap, onSingleTapConfirmed either zooms to fit
 * the cluster's markers or opens a CustomInfoWindow listing them, and keeps that window in
 * infoWindow.
 */
package ru.sybetra.smarthome.services.cameras.map.openStreetMap.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent

import org.osmdroid.bonuspack.clustering.RadiusMarkerClusterer
import org.osmdroid.bonuspack.clustering.StaticCluster
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.infowindow.InfoWindow

import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.viewModels.OsmViewModel

class Cluster(
    context: Context, private val mapViewModel: OsmViewModel
) : RadiusMarkerClusterer(context) {

    companion object {
        private const val DEFAULT_RADIUS = 130
        private const val MAP_ANIMATION_SPEED = 1000L
        private const val MAP_PADDING_PX = 100
    }

    /**
     * Holds the last window opened by openInfoWindowForTappedCluster and stays null until one is
     * opened.
     */
    var infoWindow: InfoWindow? = null

    val currentInfoWindow get() = infoWindow

    init {
        setRadius(DEFAULT_RADIUS)
        // An anchor of 0.5 centres the icon vertically on the cluster position.
        mAnchorV = 0.5f
        // Matches the 17.0 maximum zoom that zoomToTappedCluster passes to the map.
        maxClusteringZoomLevel = 17

        setIcon(
            MapUtils.getBitmapFromVector(
                R.drawable.ic_map_cluster_circle,
                BaseApp.instance
            )
        )
    }

    override fun buildClusterMarker(cluster: StaticCluster, mapView: MapView): Marker {
        val marker = Marker(mapView)
        marker.position = cluster.position
        // With no marker window, taps go only to onSingleTapConfirmed below.
        marker.infoWindow = null
        marker.setAnchor(mAnchorU, mAnchorV)

        configureMarkerIcon(cluster, mapView, marker)

        return marker
    }

    private fun configureMarkerText(cluster: StaticCluster, mapView: MapView, finalIcon: Bitmap) {
        val canvas = Canvas(finalIcon)
        canvas.drawBitmap(mClusterIcon, 0f, 0f, null)
        val text = when {
            // The count is shown only while the map can still zoom in, so the label is empty at
            // maximum zoom.
            mapView.canZoomIn() -> cluster.size.toString()
            else -> ""
        }
        // The ascent is negative, so the sum is negative, and subtracting half of it moves the
        // baseline down to centre the text; for example, an ascent of -30 and a descent of 8 give
        // -22, and the y value becomes the anchor plus 11.
        val textHeight = (mTextPaint.descent() + mTextPaint.ascent()).toInt()
        canvas.drawText(
            text,
            mTextAnchorU * finalIcon.width,
            mTextAnchorV * finalIcon.height - textHeight / 2,
            mTextPaint
        )
    }

    private fun configureMarkerIcon(cluster: StaticCluster, mapView: MapView, marker: Marker) {
        // Fails if mClusterIcon has no bitmap config.
        val bitmap = Bitmap.createBitmap(mClusterIcon.width, mClusterIcon.height, mClusterIcon.config!!)
        configureMarkerText(cluster, mapView, bitmap)

        val drawable = when {
            mapView.canZoomIn() -> BitmapDrawable(mapView.context.resources, bitmap)
            else -> cluster.getItem(0)?.icon ?: BitmapDrawable(mapView.context.resources, bitmap)
        }
        marker.icon = drawable
    }

    override fun onSingleTapConfirmed(event: MotionEvent, mapView: MapView): Boolean {
        InfoWindow.closeAllInfoWindowsOn(mapView)
        // Clusters are checked in reverse order, and the first marker that claims the tap stops
        // the loop.
        val clusters = reversedClusters()
        for (staticCluster in clusters) {
            if (staticCluster.marker.onSingleTapConfirmed(event, mapView)) {
                if (staticCluster.size > 0) when {
                    // Clusters with one item, and any cluster at maximum zoom, open the list
                    // instead of zooming.
                    mapView.canZoomIn() && staticCluster.size != 1 -> zoomToTappedCluster(staticCluster, mapView)
                    else -> openInfoWindowForTappedCluster(staticCluster, mapView)
                }
                break
            }
        }
        // Returns true whether or not a cluster was hit.
        return true
    }

    private fun openInfoWindowForTappedCluster(cluster: StaticCluster, mapView: MapView) {
        val titles = ArrayList<String>()
        for (i in 0 until cluster.size) {
            // The titles are passed on as the strings that CustomInfoWindow looks up through
            // mapViewModel.getCamera.
            titles.add(cluster.getItem(i).title)
        }
        infoWindow = CustomInfoWindow(R.layout.camera_map_bubble_list, mapView, titles, mapViewModel)
        infoWindow?.open(cluster, cluster.position, 0, 0)
    }

    private fun zoomToTappedCluster(cluster: StaticCluster, mapView: MapView) {
        val points = ArrayList<GeoPoint>()
        for (i in 0 until cluster.size) {
            points.add(cluster.getItem(i).position)
        }
        val boundingBox = BoundingBox.fromGeoPoints(points)
        // Fits all item positions with 100 px of padding, caps the zoom at 17 and animates for
        // 1000 ms.
        mapView.zoomToBoundingBox(boundingBox, true, MAP_PADDING_PX, 17.0, MAP_ANIMATION_SPEED)
    }

    override fun add(marker: Marker) {
        super.add(marker)
        // Invalidating after each add makes the clusters get rebuilt with the new marker.
        invalidate()
    }
}
