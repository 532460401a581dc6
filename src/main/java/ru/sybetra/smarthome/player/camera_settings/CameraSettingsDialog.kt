/*
 * Dialog editing two kinds of settings. The player part is filled from the arguments, and each
 * toggle or stream chip goes straight to the PlayerSettingsActions given through
 * setPlayerInteractor. The camera part stays hidden until loadCameraSettings succeeds;
 * fillCameraPart then shows it and wires its listeners. Every camera change goes through save,
 * which sends only the changed field, merges the server's answer into settings and refills the
 * views from it, with the updating flag keeping that refill from being sent back as new changes.
 */
package ru.sybetra.smarthome.player.camera_settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.joda.time.DateTimeZone
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.DialogCameraSettingsBinding
import ru.sybetra.smarthome.player.PlayerSettingsActions
import ru.sybetra.ucamsmodule.Models.CameraSettings
import ru.sybetra.ucamsmodule.Network.response.ApiSuccess
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Settings of the live player (stream, realtime, legacy RTSP player, UDP), told to the player at
 * once, and of the camera itself (video, sound, night mode, resolution, bitrate, time zone), saved
 * on the camera server. The camera part shows once its settings are loaded and stays hidden when
 * they can't be. section is a time zone id when the time zone chooser has just answered: it is
 * saved as the camera's zone.
 */
class CameraSettingsDialog : DialogFragment() {

    private var binding: DialogCameraSettingsBinding? = null
    private var interactor: PlayerSettingsActions? = null
    private var settings: CameraSettings? = null
    /**
     * True only while fillCameraPart sets the switches, whose listeners ignore changes made then.
     */
    private var updating = false

    fun setPlayerInteractor(actions: PlayerSettingsActions?) {
        interactor = actions
    }

    /**
     * Read from the arguments at each use; a missing number becomes an empty string.
     */
    private val login get() = requireArguments().getString(ARG_LOGIN)
    private val number get() = requireArguments().getString(ARG_NUMBER).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DialogCameraSettingsBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        val args = requireArguments()
        initPlayerPart(b, args)

        b.enableVideofeed.setText(R.string.cam_set_video)
        b.enableSound.setText(R.string.cam_set_sound)
        b.switchNightMode.setText(R.string.cam_set_night)
        b.tvResolutionTitle.setText(R.string.cam_set_resolution)
        b.tvBitrateTitle.setText(R.string.cam_set_bitrate)
        b.tvTimezoneTitle.setText(R.string.cam_timezone_title)
        showCameraPart(b, false)

        viewLifecycleOwner.lifecycleScope.launch {
            val answer = UcamsManager.get().withCameras().loadCameraSettings(login, number)
            // A failed load ends here, leaving the camera part hidden and section unused.
            val loaded = (answer as? ApiSuccess)?.data ?: return@launch
            settings = loaded
            binding?.let { fillCameraPart(it, loaded) }
            val section = args.getString(ARG_SECTION)
            // Saved only when it is a valid id that differs from the loaded zone, so reopening
            // with the same section sends nothing.
            if (section != null && isZoneId(section) && section != loaded.timezone) {
                save(CameraSettings(timezone = section))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun initPlayerPart(b: DialogCameraSettingsBinding, args: Bundle) {
        // Defaults are one stream with stream 1 current; at most three chips exist, and only as
        // many as there are streams are shown.
        val streams = args.getInt(ARG_STREAMS, 1)
        val current = args.getInt(ARG_CURRENT_STREAM, 1)
        val chips = listOf(b.option1, b.option2, b.option3)
        b.tvVideofeedType.setText(R.string.cam_set_stream)
        chips.forEachIndexed { i, chip ->
            val stream = i + 1
            chip.text = getString(if (stream == 1) R.string.cam_set_stream_main else R.string.cam_set_stream_n, stream)
            chip.isCheckable = true
            chip.visibility = if (stream <= streams) View.VISIBLE else View.GONE
            chip.isChecked = stream == current
            chip.setOnClickListener {
                // Chips act as one group by hand: tapping one unchecks the others, then the player
                // gets the 1-based stream number.
                chips.forEachIndexed { j, other -> other.isChecked = j == i }
                interactor?.onChangeStream(stream)
            }
        }
        // With a single stream the chooser and its title are hidden.
        val several = streams > 1
        b.tvVideofeedType.visibility = if (several) View.VISIBLE else View.GONE
        b.cgVideofeedType.visibility = if (several) View.VISIBLE else View.GONE

        b.noDelay.setText(R.string.cam_set_realtime)
        b.tvNoDelayHint.setText(R.string.cam_set_realtime_hint)
        // The value is set before the listener is attached, so the starting state is not reported
        // to the player.
        b.noDelay.isChecked = args.getBoolean(ARG_REALTIME)
        b.noDelay.setOnCheckedChangeListener { _, on -> interactor?.onEnableNoDelay(on) }

        b.plRtsp.setText(R.string.cam_set_legacy_rtsp)
        b.plRtspHint.setText(R.string.cam_set_legacy_rtsp_hint)
        b.plRtsp.isChecked = args.getBoolean(ARG_LEGACY_RTSP)
        b.plRtsp.setOnCheckedChangeListener { _, on -> interactor?.onRtspLegacyPlayer(on) }

        b.transport.setText(R.string.cam_set_udp)
        b.tvUdpHint.setText(R.string.cam_set_udp_hint)
        b.transport.isChecked = args.getBoolean(ARG_UDP)
        b.transport.setOnCheckedChangeListener { _, on -> interactor?.onEnableUDP(on) }
    }

    private fun showCameraPart(b: DialogCameraSettingsBinding, show: Boolean) {
        val v = if (show) View.VISIBLE else View.GONE
        listOf(b.dialogDivider, b.enableVideofeed, b.enableSound, b.switchNightMode, b.clResolution, b.clBitrate, b.clTimezone)
            .forEach { it.visibility = v }
    }

    private fun fillCameraPart(b: DialogCameraSettingsBinding, s: CameraSettings) {
        // On refills after save the listeners from the earlier call are already attached; without
        // this flag, setting isChecked would send each value back to the server.
        updating = true
        // == true turns a null field into an unchecked switch; such switches are hidden below.
        b.enableVideofeed.isChecked = s.videoEnabled == true
        b.enableSound.isChecked = s.audioEnabled == true
        b.switchNightMode.isChecked = s.nightModeEnabled == true
        b.tvResolution.text = s.videoResolution?.stringRepr ?: "—"
        b.tvBitrate.text = s.videoBitrate?.let { getString(R.string.cam_set_kbps, it.kbPerSecond) } ?: "—"
        b.tvTimezone.text = s.timezone ?: "—"
        updating = false
        showCameraPart(b, true)
        b.enableVideofeed.visibility = if (s.videoEnabled == null) View.GONE else View.VISIBLE
        b.enableSound.visibility = if (s.audioEnabled == null) View.GONE else View.VISIBLE
        b.switchNightMode.visibility = if (s.nightModeEnabled == null) View.GONE else View.VISIBLE

        // Each change sends a CameraSettings with only that one field set.
        b.enableVideofeed.setOnCheckedChangeListener { _, on -> if (!updating) save(CameraSettings(videoEnabled = on)) }
        b.enableSound.setOnCheckedChangeListener { _, on -> if (!updating) save(CameraSettings(audioEnabled = on)) }
        b.switchNightMode.setOnCheckedChangeListener { _, on -> if (!updating) save(CameraSettings(nightModeEnabled = on)) }
        b.clResolution.setOnClickListener {
            val values = CameraSettings.VideoResolution.values()
            // indexOf gives -1 for an unknown resolution, so no item is preselected.
            choose(R.string.cam_set_resolution, values.map { it.stringRepr }, values.indexOf(settings?.videoResolution)) {
                save(CameraSettings(videoResolution = values[it]))
            }
        }
        b.clBitrate.setOnClickListener {
            val values = CameraSettings.VideoBitrate.values()
            choose(R.string.cam_set_bitrate, values.map { getString(R.string.cam_set_kbps, it.kbPerSecond) }, values.indexOf(settings?.videoBitrate)) {
                save(CameraSettings(videoBitrate = values[it]))
            }
        }
        b.clTimezone.setOnClickListener {
            // The dialog closes so the player can move on to the zone chooser.
            interactor?.onNavigateToTimezone()
            dismiss()
        }
    }

    private fun choose(title: Int, items: List<String>, checked: Int, onChosen: (Int) -> Unit) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setSingleChoiceItems(items.toTypedArray(), checked) { dialog, which ->
                dialog.dismiss()
                // Picking the item already checked only closes the list and sends nothing.
                if (which != checked) onChosen(which)
            }
            .show()
    }

    /** Sends change; the answer is the camera's settings after it. The player restarts for the new stream. */
    private fun save(change: CameraSettings) {
        // onLoading(false) is in finally, so it runs also when the request throws or the coroutine
        // is cancelled.
        interactor?.onLoading(true)
        viewLifecycleOwner.lifecycleScope.launch {
            val answer = try {
                UcamsManager.get().withCameras().changeCameraSettings(login, number, change)
            } finally {
                interactor?.onLoading(false)
            }
            // Read after the request; null when the view was destroyed meanwhile.
            val b = binding
            if (answer is ApiSuccess) {
                // The answer is combined with the kept settings through CameraSettings' plus
                // operator; on failure settings stay as they were, and the refill below returns a
                // just-flipped switch to its saved state.
                settings = (settings ?: CameraSettings()) + answer.data
                interactor?.onRestartPlayer()
            } else if (isAdded) {
                Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_LONG).show()
            }
            val s = settings
            if (b != null && s != null) fillCameraPart(b, s)
        }
    }

    private fun isZoneId(id: String) = try {
        // forID throws on an unknown id; a known id counts only if it has a '/', so "UTC" parses
        // but is rejected.
        DateTimeZone.forID(id); id.contains('/')
    } catch (e: IllegalArgumentException) {
        false
    }

    companion object {
        private const val ARG_LOGIN = "login"
        private const val ARG_NUMBER = "number"
        private const val ARG_SECTION = "section"
        private const val ARG_REALTIME = "realtime"
        private const val ARG_LEGACY_RTSP = "legacy_rtsp"
        private const val ARG_UDP = "udp"
        private const val ARG_STREAMS = "streams"
        private const val ARG_CURRENT_STREAM = "current_stream"

        @JvmStatic
        fun newInstance(
            login: String?, number: String?, section: String?, realtime: Boolean, legacyRtsp: Boolean,
            udp: Boolean, streams: Int, currentStream: Int,
        ) = CameraSettingsDialog().apply {
            arguments = bundleOf(
                ARG_LOGIN to login, ARG_NUMBER to number, ARG_SECTION to section, ARG_REALTIME to realtime,
                ARG_LEGACY_RTSP to legacyRtsp, ARG_UDP to udp, ARG_STREAMS to streams, ARG_CURRENT_STREAM to currentStream,
            )
        }
    }
}
