/*
 * Menu dialog offering camera info, settings and rename, with the settings and rename rows shown
 * according to the notLive and isOwner arguments. It must be created through newInstance so the
 * arguments bundle exists; setPlayerActions supplies the callbacks, and without them the rows only
 * dismiss. On view creation it starts loading the camera's settings and keeps the options behind a
 * shimmer until the request returns, whatever the outcome; showInfo later reads the stored result.
 */
package ru.sybetra.smarthome.player.camera_settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.DialogCameraOptionsMenuBinding
import ru.sybetra.smarthome.player.PlayerSettingsActions
import ru.sybetra.ucamsmodule.Models.CameraSettings
import ru.sybetra.ucamsmodule.Network.response.ApiSuccess
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * The player's settings button menu: camera info, settings (live player only) and rename (owner
 * only). The camera's settings are loaded first, under a shimmer; info shows its firmware and
 * status. The camera server has no reboot or firmware-upgrade call, so those rows stay hidden.
 */
class CameraOptionMenuDialog : DialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the load coroutine reads it again
     * through ?. after the suspending call.
     */
    private var binding: DialogCameraOptionsMenuBinding? = null
    private var playerActions: PlayerSettingsActions? = null
    /**
     * Null until a load succeeds and stays null after a failed one.
     */
    private var settings: CameraSettings? = null

    fun setPlayerActions(actions: PlayerSettingsActions?) {
        playerActions = actions
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DialogCameraOptionsMenuBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        // Throws when the dialog was created without arguments.
        val args = requireArguments()
        val notLive = args.getBoolean(ARG_NOT_LIVE)
        val isOwner = args.getBoolean(ARG_IS_OWNER)

        b.mbCameraInfo.setText(R.string.cam_opt_info)
        b.mbCameraSettings.setText(R.string.cam_opt_settings)
        b.mbRenameCamera.setText(R.string.cam_opt_rename)
        b.mbCameraSettings.visibility = if (notLive) View.GONE else View.VISIBLE
        b.mbRenameCamera.visibility = if (isOwner) View.VISIBLE else View.GONE
        b.mbRebootCamera.visibility = View.GONE
        b.mbUpgradeCamera.visibility = View.GONE

        b.mbCameraInfo.setOnClickListener { showInfo() }
        b.mbCameraSettings.setOnClickListener {
            playerActions?.onOpenCameraSettings(null)
            dismiss()
        }
        b.mbRenameCamera.setOnClickListener {
            playerActions?.onRenameCamera()
            dismiss()
        }

        b.llLoadedOptions.visibility = View.GONE
        b.cameraOptionsShimmer.visibility = View.VISIBLE
        b.cameraOptionsShimmer.startShimmer()
        viewLifecycleOwner.lifecycleScope.launch {
            // A missing number becomes an empty string, while login is passed as it stands,
            // possibly null.
            val answer = UcamsManager.get().withCameras()
                .loadCameraSettings(args.getString(ARG_LOGIN), args.getString(ARG_NUMBER).orEmpty())
            // Any answer other than ApiSuccess leaves settings null.
            settings = (answer as? ApiSuccess)?.data
            // The shimmer stops and the options appear on failure too, so the menu stays usable.
            binding?.let {
                it.cameraOptionsShimmer.stopShimmer()
                it.cameraOptionsShimmer.visibility = View.GONE
                it.llLoadedOptions.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun showInfo() {
        val s = settings
        // With settings null the whole message is the load error; missing firmware or status
        // fields show as a dash.
        val text = if (s == null) getString(R.string.camera_load_data_error) else getString(
            R.string.cam_info_text,
            requireArguments().getString(ARG_NUMBER).orEmpty(),
            s.firmwareVersion ?: "—",
            s.cameraStatus ?: "—",
        )
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.cam_opt_info)
            .setMessage(text)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    companion object {
        private const val ARG_LOGIN = "login"
        private const val ARG_NUMBER = "number"
        private const val ARG_NOT_LIVE = "not_live"
        private const val ARG_IS_OWNER = "is_owner"

        /**
         * Lets Java callers write CameraOptionMenuDialog.newInstance without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance(login: String?, number: String?, notLive: Boolean, isOwner: Boolean) =
            CameraOptionMenuDialog().apply {
                arguments = bundleOf(
                    ARG_LOGIN to login,
                    ARG_NUMBER to number,
                    ARG_NOT_LIVE to notLive,
                    ARG_IS_OWNER to isOwner,
                )
            }
    }
}
