/*
 * Six lists, each with an adapter created with the fragment, are filled from the LiveData of
 * IntercomListViewModel. The intercom list drives the own and guest address lists and the
 * face-photo upload switches, while photos, guest counts and applications arrive separately. load
 * asks the view model for everything and fetches the devices from the camera agent itself. Taps go
 * back into the view model or to navigation. A broadcast receiver, registered in onViewCreated and
 * unregistered in onDestroyView, reloads the photos, and a picked image goes through a cache file
 * to uploadPhoto.
 */
package ru.sybetra.smarthome.access.intercom.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Models.PhotoModel
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.adapters.ApplicationsByAddressAdapter
import ru.sybetra.smarthome.access.adapters.FacePhotosAdapter
import ru.sybetra.smarthome.access.adapters.GuestAddressesAdapter
import ru.sybetra.smarthome.access.adapters.ManagePhotosByIntercomAdapter
import ru.sybetra.smarthome.access.adapters.MyDevicesAdapter
import ru.sybetra.smarthome.access.adapters.MySkudAdapter
import ru.sybetra.smarthome.access.intercom.viewModel.IntercomListViewModel
import ru.sybetra.smarthome.databinding.FragmentIntercomListBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.navigateToAddIntercomFragment
import ru.sybetra.smarthome.navigateToAddNewCamera
import ru.sybetra.smarthome.navigateToApplicationDetailsFragment
import ru.sybetra.smarthome.navigateToIntercomChoiceFragment
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import java.io.File

/**
 * The intercom page of the access tab: own addresses with their guest counts (a tap shares
 * access), guest addresses (a tap gives the guest access up), applications by address, devices
 * added by QR code, the face photos (where an intercom recognises faces: whether it may upload
 * them, by address, and the photos to confirm, delete or upload), and adding an intercom.
 */
class IntercomListFragment : BaseFragment(R.layout.fragment_intercom_list) {
    private val binding by FragmentViewBindingDelegate(FragmentIntercomListBinding::class.java, this)
    private lateinit var viewModel: IntercomListViewModel

    /**
     * The adapters are fields, so they outlive the view. A recreated view attaches them to new
     * lists, and they keep their rows until the next load.
     */
    private val myAddressesAdapter = MySkudAdapter { navigateToIntercomChoiceFragment(it.contract) }
    /**
     * Only the dialog's positive button calls removeGuestAccess; cancel does nothing.
     */
    private val guestAddressesAdapter = GuestAddressesAdapter { address ->
        MaterialAlertDialogBuilder(requireContext()).setMessage(getString(R.string.access_remove_guest_access, address.address))
            .setPositiveButton(R.string.delete) { _, _ -> viewModel.removeGuestAccess(address) }
            .setNegativeButton(R.string.cancel, null).show()
    }
    private val applicationsAdapter = ApplicationsByAddressAdapter { navigateToApplicationDetailsFragment(it) }
    private val devicesAdapter = MyDevicesAdapter { navigateToAddNewCamera(it) }
    /**
     * The switch is set from the answer only: a non-null allowed value sets it, while null leaves
     * it and shows the cause.
     */
    private val photoUploadAdapter = ManagePhotosByIntercomAdapter { enable, addressId, switch ->
        viewModel.setPhotoUpload(addressId, enable) { allowed, cause ->
            if (allowed != null) switch.isChecked = allowed else toast(cause)
        }
    }
    private val photosAdapter = FacePhotosAdapter { photoActions(it) }
    /**
     * The Activity Result API needs registration before the fragment starts, hence a field. A
     * cancelled pick gives null and nothing happens.
     */
    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) upload(uri)
    }
    // A push tells that the intercom has taken photos to confirm.
    private val photosUpdated = object : BroadcastReceiver() {
        // viewModel is lateinit, and the receiver is registered only after it is set in
        // onViewCreated.
        override fun onReceive(context: Context, intent: Intent) = viewModel.loadPhotos()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to the fragment keeps the view model and its LiveData across view recreation.
        viewModel = ViewModelProvider(this).get(IntercomListViewModel::class.java)
        binding.apply {
            setList(rvMyAddresses, myAddressesAdapter)
            setList(rvGuestAddresses, guestAddressesAdapter)
            setList(rvApplications, applicationsAdapter)
            setList(rvMyDevices, devicesAdapter)
            setList(rvPhotoUpload, photoUploadAdapter)
            setList(rvFacePhotos, photosAdapter)
            srlIntercomList.setOnRefreshListener { load() }
            mbAddIntercom.setOnClickListener { navigateToAddIntercomFragment() }
            mbUploadPhoto.setOnClickListener { pickPhoto.launch("image/*") }
        }
        val filter = IntentFilter("update_photos")
        // From Android 13, RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent by this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(photosUpdated, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            requireContext().registerReceiver(photosUpdated, filter)
        }
        observe()
        load()
    }

    private fun setList(list: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
    }

    private fun observe() {
        // Only SUCCESS fills the lists. ERROR toasts and leaves the earlier rows, and LOADING only
        // drives the spinner.
        viewModel.intercoms.observe(viewLifecycleOwner) { event ->
            binding.srlIntercomList.isRefreshing = event.status == Status.LOADING
            if (event.status == Status.ERROR) toast(event.error)
            if (event.status != Status.SUCCESS) return@observe
            val intercoms = event.data.orEmpty()
            val contracts = viewModel.contracts()
            // Both address lists get the same contracts; only the flag passed to houseIds differs,
            // false for own addresses and true for guest ones.
            myAddressesAdapter.setData(contracts, viewModel.houseIds(intercoms, false))
            guestAddressesAdapter.setData(contracts, viewModel.houseIds(intercoms, true))
            showSection(binding.tvMyAddressesTitle, myAddressesAdapter.itemCount)
            showSection(binding.tvGuestAddressesTitle, guestAddressesAdapter.itemCount)
            // Only intercoms with face detection count here. With none, the whole face-photo block
            // is hidden.
            val faceHouses = viewModel.houseIds(intercoms.filter { it.isHasFaceDetect }, false)
            photoUploadAdapter.setData(contracts, faceHouses)
            showSection(binding.llFacePhotos, faceHouses.size)
        }
        viewModel.photos.observe(viewLifecycleOwner) { event ->
            if (event.status == Status.SUCCESS) photosAdapter.setData(event.data.orEmpty())
            if (event.status == Status.ERROR) toast(event.error)
        }
        // Guest counts go to the own-address adapter through updateGuestCount, and non-success
        // states are ignored.
        viewModel.guests.observe(viewLifecycleOwner) { event ->
            if (event.status == Status.SUCCESS) myAddressesAdapter.updateGuestCount(event.data.orEmpty())
        }
        viewModel.applications.observe(viewLifecycleOwner) { event ->
            if (event.status != Status.SUCCESS) return@observe
            applicationsAdapter.setData(event.data.orEmpty())
            showSection(binding.tvApplicationsTitle, applicationsAdapter.itemCount)
        }
    }

    private fun load() {
        viewModel.load()
        // With no active user or token, the devices are not fetched, though the view model's load
        // has already started.
        val token = UserManager.get()?.activeUser?.tokenAccess ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            // A failed device request is ignored, so the list and its title keep their earlier
            // state.
            CamAgentManager.instance.getDevices(token).onSuccess {
                devicesAdapter.setData(it)
                showSection(binding.tvMyDevicesTitle, it.size)
            }
        }
    }

    override fun onDestroyView() {
        // This pairs with the registration in onViewCreated, so each view registers the receiver
        // once.
        requireContext().unregisterReceiver(photosUpdated)
        super.onDestroyView()
    }

    /** The picked image is copied to a file of the app's, then uploaded under its own name. */
    private fun upload(uri: Uri) {
        // The fixed name means each upload overwrites the previous copy in the cache directory.
        val file = File(requireContext().cacheDir, "face_photo.jpg")
        // When the resolver gives no stream, the method returns without uploading.
        requireContext().contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        } ?: return
        // The upload name is the URI's last path segment, so a path ending in /images/42 gives
        // "42". Without a segment, it is face_photo.jpg.
        viewModel.uploadPhoto(uri.lastPathSegment ?: file.name, file)
    }

    /** A photo waiting for confirmation can be confirmed or deleted, a confirmed one deleted. */
    private fun photoActions(photo: PhotoModel) {
        // listOfNotNull drops the confirm entry for a confirmed photo, so actions holds two or one
        // items and which indexes into it. For a confirmed photo, which = 0 is delete.
        val actions = listOfNotNull(
            R.string.access_photo_confirm.takeIf { photo.status != FacePhotosAdapter.STATUS_CONFIRMED },
            R.string.delete
        )
        MaterialAlertDialogBuilder(requireContext()).setTitle(photo.name)
            .setItems(actions.map { getString(it) }.toTypedArray()) { _, which ->
                if (actions[which] == R.string.access_photo_confirm) viewModel.confirmPhoto(photo)
                else viewModel.deletePhoto(photo)
            }.show()
    }

    private fun toast(cause: String?) {
        // isAdded skips the toast when an answer arrives after the fragment is detached, since
        // getString would fail then. A null cause falls back to the generic error text.
        if (isAdded) UtilsUI.CoolToast(cause ?: getString(R.string.error), Toast.LENGTH_SHORT)
    }

    /** A section's title shows only when the section has rows. */
    private fun showSection(title: View, count: Int) {
        // A count of 0 hides the section's title view, and any other count shows it.
        if (count > 0) MapUtils.visible(title) else MapUtils.gone(title)
    }
}
