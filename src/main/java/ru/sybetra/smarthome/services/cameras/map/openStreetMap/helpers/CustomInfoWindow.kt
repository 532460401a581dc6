/*
 * Shows a bubble that lists the cameras of a tapped cluster. The strings it is given are resolved
 * to camera models through the view model and bound to a RecyclerView. onOpen first closes any
 * info windows already open on the map and then fills the list.
 */
package ru.sybetra.smarthome.services.cameras.map.openStreetMap.helpers

import androidx.recyclerview.widget.RecyclerView

import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.infowindow.MarkerInfoWindow

import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.adapters.CamerasInfoWindowAdapter
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.viewModels.OsmViewModel
import ru.sybetra.ucamsmodule.Models.CameraModel

class CustomInfoWindow(
    layoutResId: Int, mapView: MapView, private val cameraList: List<String>, private val mapViewModel: OsmViewModel
) : MarkerInfoWindow(layoutResId, mapView) {

    override fun onOpen(item: Any?) {
        val openedWindows = getOpenedInfoWindowsOn(mMapView)
        when {
            openedWindows.isNotEmpty() -> closeAllInfoWindowsOn(mMapView)
        }
        configureRvCamerasInfoWindow(getCameraModels(cameraList))
    }

    private fun configureRvCamerasInfoWindow(cameraModels: List<CameraModel>) {
        val rvCamerasInfoWindow = mView.findViewById<RecyclerView>(R.id.rvCamerasInfoWindow)
        // Fails if the layout has no rvCamerasInfoWindow view; the adapter also gets this window.
        rvCamerasInfoWindow!!.adapter = CamerasInfoWindowAdapter(cameraModels, this)
    }

    private fun getCameraModels(cameraList: List<String>): List<CameraModel> {
        val listCameras = ArrayList<CameraModel>()
        for (cameraUid in cameraList) {
            val camera = mapViewModel.getCamera(cameraUid)
            // Strings with no matching camera are skipped, so the list can be shorter than the
            // input, or empty.
            camera?.let(listCameras::add)
        }
        return listCameras
    }
}
