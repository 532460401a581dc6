/*
 * Builds the time zone list once, lazily, from the Joda zone ids and shows it in a list filtered
 * by the search text, scrolled to the default zone. A choice goes to onZoneChosen, which can first
 * save the zone on the server and then hands it back as the fragment result and closes. close
 * works whether the screen was opened through navigation or through a fragment transaction. The
 * binding exists only between onCreateView and onDestroyView.
 */
package ru.sybetra.smarthome.access.cameras.addCamera.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import org.joda.time.DateTimeZone
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.cameras.addCamera.adapters.TimeZoneSelectionAdapter
import ru.sybetra.smarthome.databinding.FragmentChooseTimezoneBinding
import ru.sybetra.ucamsmodule.Models.CameraSettings
import ru.sybetra.ucamsmodule.Network.response.ApiSuccess
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Picks a time zone. The choice goes back as the fragment result REQUEST_KEY with the zone id
 * under BUNDLE_KEY, then the screen closes. With shouldSendServerRequest and a cameraNumber the
 * zone is first saved as the camera's setting; a refusal keeps the screen open.
 */
class ChooseTimeZoneFragment : Fragment() {

    /**
     * Null outside the view's lifetime, which is why the code that runs later uses binding?.
     */
    private var binding: FragmentChooseTimezoneBinding? = null
    /**
     * Built on first use and reused by every search, keeping its sorted order.
     */
    private val allZones: List<Map.Entry<String, String>> by lazy { zoneEntries() }
    /**
     * Set in onViewCreated before the first showZones call, which needs it.
     */
    private lateinit var adapter: TimeZoneSelectionAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentChooseTimezoneBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stops here if there is no binding.
        val b = binding ?: return
        adapter = TimeZoneSelectionAdapter { zone -> onZoneChosen(zone) }
        b.rvTimezones.layoutManager = LinearLayoutManager(requireContext())
        b.rvTimezones.adapter = adapter
        b.ivTimezoneBack.setOnClickListener { close() }
        b.etTimezoneSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Filters the list again after every edit.
            override fun afterTextChanged(s: Editable?) = showZones(s?.toString().orEmpty())
        })

        // The full list is shown first, so an index in allZones matches the row position for the
        // scroll below.
        showZones("")
        val current = arguments?.getString(ARG_DEFAULT_TIMEZONE)
        val index = allZones.indexOfFirst { it.key == current }
        // An unknown or missing default zone gives -1, and the list is not scrolled.
        if (index >= 0) b.rvTimezones.scrollToPosition(index)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun showZones(query: String) {
        val q = query.trim()
        // Matches against the display label, ignoring case, so "moscow" or "+03:00" both find
        // "(UTC+03:00) Europe/Moscow"; a blank query shows every zone.
        adapter.submitList(if (q.isEmpty()) allZones else allZones.filter { it.value.contains(q, ignoreCase = true) })
    }

    private fun onZoneChosen(zone: String) {
        val number = arguments?.getString(ARG_CAMERA_NUMBER)
        // Saves on the server only when the flag is true and a camera number is given; otherwise
        // the zone is returned at once.
        if (arguments?.getBoolean(ARG_SEND_REQUEST, false) == true && number != null) {
            binding?.pbTimezone?.visibility = View.VISIBLE
            viewLifecycleOwner.lifecycleScope.launch {
                val login = UserManager.get().activeUser?.login
                val answer = UcamsManager.get().withCameras()
                    .changeCameraSettings(login, number, CameraSettings(timezone = zone))
                binding?.pbTimezone?.visibility = View.GONE
                // Only ApiSuccess returns the zone. Any other answer shows a toast and keeps the
                // screen open for another choice.
                if (answer is ApiSuccess) {
                    deliver(zone)
                } else if (isAdded) {
                    Toast.makeText(requireContext(), R.string.cam_timezone_saved_error, Toast.LENGTH_LONG).show()
                }
            }
        } else {
            deliver(zone)
        }
    }

    private fun deliver(zone: String) {
        // The result is set before closing, so the caller's listener gets it when it resumes; the
        // screen closes only while it is still attached.
        setFragmentResult(REQUEST_KEY, bundleOf(BUNDLE_KEY to zone))
        if (isAdded) close()
    }

    /** Back through the navigation graph when opened by it, else through the fragment back stack. */
    private fun close() {
        // findNavController throws IllegalStateException outside a NavHost, and runCatching turns
        // that into null.
        val nav = runCatching { findNavController() }.getOrNull()
        if (nav != null) nav.popBackStack() else parentFragmentManager.popBackStack()
    }

    companion object {
        const val REQUEST_KEY = "chosen_timezone_request_key"
        const val BUNDLE_KEY = "chosen_timezone_bundle_key"
        private const val ARG_CAMERA_NUMBER = "cameraNumber"
        private const val ARG_DEFAULT_TIMEZONE = "defaultTimezone"
        private const val ARG_SEND_REQUEST = "shouldSendServerRequest"

        @JvmStatic
        fun newInstance() = ChooseTimeZoneFragment()

        /** The region zones (Area/City) by offset, shown as "(UTC+03:00) Europe/Moscow". */
        private fun zoneEntries(): List<Map.Entry<String, String>> {
            val now = System.currentTimeMillis()
            // Keeps Area/City ids and drops the Etc/ and SystemV/ ones; an id without a slash,
            // such as "UTC", is also dropped.
            val zones = DateTimeZone.getAvailableIDs()
                .filter { it.contains('/') && !it.startsWith("Etc/") && !it.startsWith("SystemV/") }
                .map { DateTimeZone.forID(it) to it }
                .sortedWith(compareBy({ it.first.getOffset(now) }, { it.second }))
            // LinkedHashMap keeps the sorted order, and since the ids are unique no entry is
            // overwritten.
            val map = LinkedHashMap<String, String>()
            for ((zone, id) in zones) {
                // Converts milliseconds to minutes. For example, 10_800_000 becomes 180 and is
                // shown as "+03:00", while -12_600_000 becomes -210 and is shown as "-03:30".
                val offset = zone.getOffset(now) / 60_000
                val sign = if (offset < 0) "-" else "+"
                val abs = Math.abs(offset)
                map[id] = String.format("(UTC%s%02d:%02d) %s", sign, abs / 60, abs % 60, id)
            }
            return map.entries.toList()
        }
    }
}
