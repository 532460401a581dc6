package ru.sybetra.smarthome.services.cameras.map.openStreetMap.helpers

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.os.Looper
import androidx.core.content.ContextCompat
import ru.sybetra.smarthome.R

/**
 * The device's position for the map, from the platform's location service. getLastLocation
 * reports the freshest known fix of any enabled provider at once; without one it asks the
 * enabled providers for a single fix. The listener gets onError without the location
 * permission or with no provider enabled.
 */
class LocationManager(private val context: Context) {

    private var listener: ILocationListener? = null
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager?

    fun setLocationListener(listener: ILocationListener) {
        this.listener = listener
    }

    @SuppressLint("MissingPermission")
    fun getLastLocation() {
        val manager = manager
        if (!hasPermission()) {
            listener?.onError(context.getString(R.string.permission_request_denied_toast))
            return
        }
        val providers = manager?.getProviders(true).orEmpty()
        if (providers.isEmpty()) {
            listener?.onError(context.getString(R.string.location_disabled))
            return
        }
        val last = providers.mapNotNull { manager!!.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (last != null) {
            report(last)
            return
        }
        val single = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                manager!!.removeUpdates(this)
                report(location)
            }
        }
        providers.forEach { manager!!.requestLocationUpdates(it, 0L, 0f, single, Looper.getMainLooper()) }
    }

    private fun report(location: Location) {
        listener?.onLocationChanged(location.latitude, location.longitude)
    }

    private fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
}
