package ru.sybetra.smarthome.services.cameras.map.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import ru.sybetra.smarthome.BaseApp

/**
 * View visibility helpers, both as calls (`MapUtils.gone(v)`) and as extensions
 * (`with(MapUtils) { v.gone() }` or an import of `MapUtils.gone`), and the map's bitmap and
 * network helpers.
 */
object MapUtils {

    fun gone(view: View) {
        view.visibility = View.GONE
    }

    fun visible(view: View) {
        view.visibility = View.VISIBLE
    }

    fun invisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    // The extensions have the same JVM signatures as the calls above, hence their own JVM names.
    @JvmName("goneExt")
    fun View.gone() = gone(this)

    @JvmName("visibleExt")
    fun View.visible() = visible(this)

    @JvmName("invisibleExt")
    fun View.invisible() = invisible(this)

    /** Draws a (vector) drawable at its intrinsic size into a new bitmap, e.g. for a map marker. */
    fun getBitmapFromVector(@DrawableRes drawableId: Int, context: Context): Bitmap {
        val drawable = requireNotNull(ContextCompat.getDrawable(context, drawableId)) { "no drawable $drawableId" }
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1),
            drawable.intrinsicHeight.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /** Whether the active network can reach the internet. */
    fun hasNetwork(): Boolean {
        val cm = BaseApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
