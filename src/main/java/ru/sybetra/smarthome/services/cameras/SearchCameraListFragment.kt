/*
 * Searches cameras as the user types. Each edit cancels the previous search job, and only after a
 * pause of SEARCH_DELAY_MS does the search ask the camera server for the user's own matching
 * cameras. It also passes the query and the public numbers gathered by loadPublicCameras to
 * searchCameras. Own cameras come first, and public ones with the same number are dropped. results
 * holds the shown list, and both the player launch and the favourite refresh read it. The jobs run
 * in the view's lifecycle scope, so they end when the view is destroyed.
 */
package ru.sybetra.smarthome.services.cameras

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentCameraSearchBinding
import ru.sybetra.smarthome.player.PlayerActivity
import ru.sybetra.smarthome.services.cameras.adapter.SearchCameraListAdapter
import ru.sybetra.ucamsmodule.Callback
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Searches the user's cameras (by title, on the camera server) and, for users with the public
 * cameras service, the city's public cameras (loaded once, searched in memory). A camera opens in
 * the live player together with the other results; the star toggles its favourite mark.
 */
class SearchCameraListFragment : Fragment() {

    private var binding: FragmentCameraSearchBinding? = null
    private lateinit var adapter: SearchCameraListAdapter
    /**
     * Empty until the public cameras load, so a search before then passes no public numbers.
     */
    private var publicNumbers: List<String> = emptyList()
    private var results: List<CameraModel> = emptyList()
    private var searchJob: Job? = null

    /**
     * Read on each use, so it follows a change of active user; it is null when there is no active
     * user.
     */
    private val login get() = UserManager.get().activeUser?.login

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentCameraSearchBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        adapter = SearchCameraListAdapter(::openCamera, ::switchFavourite)
        b.rvCameraSearch.layoutManager = LinearLayoutManager(requireContext())
        b.rvCameraSearch.adapter = adapter
        b.ivCameraSearchBack.setOnClickListener { parentFragmentManager.popBackStack() }
        b.etCameraSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = search(s?.toString().orEmpty())
        })
        loadPublicCameras()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun loadPublicCameras() {
        // Only users whose services contain "public_cctv" get public results; for everyone else
        // publicNumbers stays empty.
        if (UserManager.get().activeUser?.services?.contains("public_cctv") != true) return
        viewLifecycleOwner.lifecycleScope.launch {
            // A failed group load, or no groups at all, leaves publicNumbers unchanged. A failed
            // camera load sets it to an empty list.
            val groups = UcamsManager.get().withGroups().loadPublicGroups(login).getOrNull() ?: return@launch
            val ids = groups.map { it.id }
            if (ids.isEmpty()) return@launch
            val cameras = UcamsManager.get().withCameras().loadPublicCamerasByGroups(login, ids).getOrNull()
            publicNumbers = cameras.orEmpty().map { it.number }
        }
    }

    /** Waits for a pause in typing, then searches; an empty query clears the list. */
    private fun search(query: String) {
        // The old job is cancelled even during its delay, so only the query that stands for 400 ms
        // reaches the server: typing "ca" and then "cam" within 400 ms searches only "cam".
        searchJob?.cancel()
        val q = query.trim()
        // A blank query clears the list without a network call. Passing false keeps the no-results
        // text hidden.
        if (q.isEmpty()) {
            binding?.pbCameraSearch?.visibility = View.GONE
            show(emptyList(), false)
            return
        }
        searchJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(SEARCH_DELAY_MS)
            binding?.pbCameraSearch?.visibility = View.VISIBLE
            val own = UcamsManager.get().withCameras()
                .loadPrivateCameras(login, null, 1, null, q).getOrNull()?.first.orEmpty()
            val public = UcamsManager.get().withCameras().searchCameras(q, publicNumbers).orEmpty()
                .filter { p -> own.none { it.number == p.number } }
            binding?.pbCameraSearch?.visibility = View.GONE
            show(own + public, true)
        }
    }

    private fun show(cameras: List<CameraModel>, searched: Boolean) {
        // Kept so that a tap and a favourite refresh act on exactly the list on screen.
        results = cameras
        adapter.update(cameras)
        binding?.tvCameraSearchEmpty?.visibility = if (searched && cameras.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun openCamera(camera: CameraModel) {
        // Opens the live player with every shown camera, starting at the tapped one.
        PlayerActivity.startMultiCameraLive(ArrayList(results.map { it.number }), camera.number, true)
    }

    private fun switchFavourite(camera: CameraModel) {
        // UI work is posted to the view, and it runs only while the binding or the fragment is
        // still there; with no view it is dropped.
        UcamsManager.get().withCameras().switchFavourite(login, camera.number, object : Callback.CallbackIs {
            override fun onSuccess(value: Boolean) {
                // Changes the shown model in place, then rebinds the same results list so the star
                // follows.
                camera.isFav = value
                view?.post { if (binding != null) adapter.update(results) }
            }

            override fun onError(code: Int, cause: String?) {
                view?.post { if (isAdded) Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_LONG).show() }
            }
        })
    }

    companion object {
        private const val SEARCH_DELAY_MS = 400L

        @JvmStatic
        fun getInstance() = SearchCameraListFragment()
    }
}
