/*
 * Sets up the toolbar and the wizard's navigation host, then inflates nav_graph and sets it on the
 * controller. The optional device extra decides the start destination and arguments. start sends
 * no device, so the graph opens at its own start. startChangeTariff sends a device, so the graph
 * starts at selectTariffAndPaymentFragment with that device.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.R

/**
 * Hosts the add-camera-or-intercom wizard (nav_graph). With a device it opens on that device's
 * tariff screen instead of the type choice.
 */
class AddCameraIntercomActivity : BaseActivity() {

    companion object {
        /**
         * The same "camera" string is the argument name under which the device reaches the tariff
         * screen.
         */
        private const val EXTRA_DEVICE = "camera"

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, AddCameraIntercomActivity::class.java))
        }

        @JvmStatic
        fun startChangeTariff(context: Context, device: Device) {
            context.startActivity(Intent(context, AddCameraIntercomActivity::class.java).putExtra(EXTRA_DEVICE, device))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_camera_intercom)
        toolbar = findViewById(R.id.toolbar)
        setTitleText(getString(R.string.addcam_title)).showBackButton(true)
        // The cast throws if add_cam_nav_host in activity_add_camera_intercom is not a
        // NavHostFragment.
        val controller = (supportFragmentManager.findFragmentById(R.id.add_cam_nav_host) as NavHostFragment).navController
        val graph = controller.navInflater.inflate(R.xml.nav_graph)
        @Suppress("DEPRECATION")
        val device = intent.getParcelableExtra<Device>(EXTRA_DEVICE)
        // Set again after a restart too: the controller then restores its back stack onto it.
        if (device == null) {
            controller.setGraph(graph, null)
        } else {
            // Changes the start only on this freshly inflated graph, so the resource's own start
            // stays for the plain start() path.
            graph.setStartDestination(R.id.selectTariffAndPaymentFragment)
            // The tariff screen receives type 1 and isNewDevice false, along with the device under
            // "camera", as its start arguments.
            controller.setGraph(graph, bundleOf("type" to 1, "isNewDevice" to false, "camera" to device))
        }
    }
}
