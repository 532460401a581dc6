/*
 * Runs one key auto-collection attempt for the intercom in the "skudID" argument, using
 * IntercomKeysCollectionViewModel. The view model's secondsLeft drives the countdown text, and its
 * collection events switch between the timer and the failure views. When the event carries data
 * true, a toast shows and the screen closes. A failure fills the error texts from the error class,
 * and the retry button starts the whole attempt again.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.helpers.IntercomKeysCollectionUIError
import ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel.IntercomKeysCollectionViewModel
import ru.sybetra.smarthome.databinding.FragmentIntercomKeysCollectionBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

/**
 * Adds a physical key of the intercom (argument "skudID"): collection is switched on and the
 * screen counts down while the user touches the reader; the added key closes the screen.
 */
class IntercomKeysCollectionFragment : BaseFragment(R.layout.fragment_intercom_keys_collection) {
    private val binding by FragmentViewBindingDelegate(FragmentIntercomKeysCollectionBinding::class.java, this)
    private lateinit var viewModel: IntercomKeysCollectionViewModel
    /**
     * It is 0 when the argument is missing; that value is still passed to start.
     */
    private val skudID: Int get() = arguments?.getInt("skudID", 0) ?: 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.hideToolbar(true)
        viewModel = ViewModelProvider(this).get(IntercomKeysCollectionViewModel::class.java)
        binding.apply {
            toolbar.setNavigationIcon(R.drawable.ic_back_button)
            toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
            toolbar.setTitle(R.string.access_keys_collection_title)
            ivIntercomKeyPerson.setImageResource(R.drawable.ic_service_intercom)
            tvKeyPropmpt.setText(R.string.access_keys_collection_prompt)
            tvTimerTitle.setText(R.string.access_keys_collection_time_left)
            mbRetry.setText(R.string.access_keys_collection_retry)
            mbRetry.setOnClickListener { viewModel.start(skudID) }
        }
        // Shown as minutes and zero-padded seconds: 120 gives "2:00" and 75 gives "1:15".
        viewModel.secondsLeft.observe(viewLifecycleOwner) { left ->
            binding.timerText.text = String.format("%d:%02d", left / 60, left % 60)
        }
        viewModel.collection.observe(viewLifecycleOwner) { event ->
            val failed = event.status == Status.ERROR
            // The failure image and message are visible only while the event is ERROR.
            listOf(binding.cvFailImage, binding.errorToast).forEach { if (failed) MapUtils.visible(it) else MapUtils.gone(it) }
            // The timer is visible on any SUCCESS, which includes success(false) while the screen
            // waits for the key; it is hidden while collection is switched on and after a failure.
            listOf(binding.tvTimerTitle, binding.timerText).forEach {
                if (event.status == Status.SUCCESS) MapUtils.visible(it) else MapUtils.gone(it)
            }
            if (failed) showError(event.throwable, event.error)
            // success(false) only means that collection is on, and only data true means a key was
            // added.
            if (event.status == Status.SUCCESS && event.data == true) {
                Toast.makeText(requireContext(), R.string.access_keys_collection_added, Toast.LENGTH_LONG).show()
                findNavController().popBackStack()
            }
        }
        // A recreated view, for example after rotation, keeps the view model's running attempt
        // instead of starting a new one; only the first view or the retry button calls start.
        if (viewModel.collection.value == null) viewModel.start(skudID)
    }

    /**
     * The event's throwable selects the texts. A key-adding error shows the title and body from
     * the push, a timeout or a block shows fixed strings, and anything else, including null, shows
     * a generic title with the cause text or nothing.
     */
    private fun showError(error: Throwable?, cause: String?) {
        val (title, description) = when (error) {
            is IntercomKeysCollectionUIError.KeyAddingError -> error.title to error.body
            is IntercomKeysCollectionUIError.TimeRanOut -> getString(R.string.access_keys_collection_time_ran_out) to
                getString(R.string.access_keys_collection_time_ran_out_description)
            is IntercomKeysCollectionUIError.UserBlocked -> getString(R.string.access_keys_collection_blocked) to
                getString(R.string.access_keys_collection_blocked_description)
            else -> getString(R.string.access_keys_collection_failed) to cause.orEmpty()
        }
        binding.tvErrorText.text = title
        binding.tvErrorDescription.text = description
    }
}
