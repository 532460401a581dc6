/*
 * Shows the signed-in account's sharing screen: the user's name, how many parent accounts share
 * with it, a list of child accounts given access, and a list of added cameras. The view model
 * loads all three through loadData. LiveData observers then push each response into the adapters,
 * the section titles and the one shared refresh spinner. Tapping a row opens an options sheet for
 * that row. Adding a child account goes through a chain of bottom sheets (choice, login and
 * password, confirmation) that signal each other with fragment results keyed by REQUEST_CLOSE and
 * REQUEST_UPDATE_CHILD, each carrying a true EVENT flag.
 */
package ru.sybetra.smarthome.access.cameras.ucamsSharing.fragments

import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.Constants
import ru.sybetra.smarthome.MainActivity
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.navigateToChooseTimeZoneFragment
import ru.sybetra.smarthome.access.addNewDevice.presentation.AddCameraIntercomActivity
import ru.sybetra.smarthome.access.cameras.ucamsSharing.activity.ParentAccountsActivity
import ru.sybetra.smarthome.access.cameras.ucamsSharing.adapters.CameraAddedAdapter
import ru.sybetra.smarthome.access.cameras.ucamsSharing.adapters.ChildAccountsAdapter
import ru.sybetra.smarthome.access.cameras.ucamsSharing.viewModels.UcamsSharingViewModel
import ru.sybetra.smarthome.databinding.BottomDialogConfirmGiveAccessBinding
import ru.sybetra.smarthome.databinding.DialogAddChildAccountBinding
import ru.sybetra.smarthome.databinding.DialogAddChildAccountByLogpassBinding
import ru.sybetra.smarthome.databinding.FragmentAccessVideoBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.WhitelabelUtils
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.hide
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils.gone
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils.visible
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.ucamsmodule.Models.ShareModel

class CamerasListFragment : BaseFragment(R.layout.fragment_access_video),
    SwipeRefreshLayout.OnRefreshListener {

    private val binding: FragmentAccessVideoBinding by FragmentViewBindingDelegate(
        FragmentAccessVideoBinding::class.java,
        this
    )
    private val viewModel by viewModels<UcamsSharingViewModel>()
    private lateinit var adapterChildAccs: ChildAccountsAdapter
    private lateinit var adapterCameras: CameraAddedAdapter

    /**
     * Fragment result keys and the bundle key shared by every dialog in this screen. A result only
     * counts when the bundle's EVENT value is true; a missing EVENT reads as false and is ignored.
     */
    val REQUEST_CLOSE = "close_response"
    val REQUEST_UPDATE_CHILD = "update_child_response"
    val EVENT = "event"
    /**
     * Parent count from the latest successful parent-accounts response. It stays 0 until the first
     * one arrives, so the account row ignores taps until then.
     */
    private var parentCount = 0

    /** Any device change reported by CamAgentManager reloads both lists; removed at destroy. */
    private val newDeviceListener = object : CamAgentManager.NewDeviceAdded {
        override fun onDeviceChanged() {
            viewModel.loadData()
        }
    }

    override fun onDestroy() {
        CamAgentManager.getInstance().removeNewDeviceListener(newDeviceListener)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Setup runs only while fragmentCreated is false. Later resumes skip it, so listeners,
        // adapters and observers are not added twice. Data is reloaded after that only by refresh,
        // device changes or result events.
        if (fragmentCreated.not()) {
            initView()
            setListeners()
            initAdapters()
            runObservers()
            viewModel.loadData()
            fragmentCreated = true
        }
    }

    private fun initView() {
        // The username comes from the view model at setup time only and is not updated later.
        binding.tvMyAccountUsername.text = viewModel.getUsername()
    }

    private fun initAdapters() {
        // Both adapters share one click handler that takes Any; showOptionDialog picks the menu
        // from the row's runtime type.
        adapterChildAccs = ChildAccountsAdapter(::onAccountClick)
        binding.rvChildAccounts.adapter = adapterChildAccs

        adapterCameras = CameraAddedAdapter(::onAccountClick)
        binding.rvAddedCams.adapter = adapterCameras
    }

    private fun runObservers() {
        // When no user manager is available, the safe calls skip this observer and the view model
        // never receives a user. checkLogPas then compares against a null login.
        UserManager.get()?.activeUserLD?.observe(viewLifecycleOwner) { model ->
            viewModel.setUser(model)
        }

        // Registered once, thanks to the onResume guard, and removed in onDestroy.
        CamAgentManager.getInstance().addNewDeviceListener(newDeviceListener)

        // Only the size of the parent list is used. Loading and any other status leave the count
        // row as it was.
        viewModel.parentAccountsResponse.observe(viewLifecycleOwner) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    response.data?.let { data ->
                        updateParentCount(data.size)
                    }
                }

                Status.ERROR -> {
                    UtilsUI.CoolToast(getString(R.string.error), Toast.LENGTH_LONG)
                }

                else -> {}
            }
        }

        // The child list and the camera list both drive the same SwipeRefreshLayout, so whichever
        // response arrives last decides the spinner. For example, a child SUCCESS after a camera
        // LOADING stops the spinner while cameras are still loading.
        viewModel.childrenAccountsResponse.observe(viewLifecycleOwner) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    binding.srlAccessVideo.isRefreshing = false

                    response.data?.let { data ->
                        adapterChildAccs.setData(data)
                        // An empty list hides the section title, but setData has already cleared
                        // the rows.
                        if (data.isEmpty()) {
                            binding.tvChildAccountsTitle.gone()
                        } else {
                            binding.tvChildAccountsTitle.visible()
                        }
                    }
                }

                Status.LOADING -> {
                    binding.srlAccessVideo.isRefreshing = true
                }

                Status.ERROR -> {
                    binding.srlAccessVideo.isRefreshing = false
                    UtilsUI.CoolToast(getString(R.string.error), Toast.LENGTH_LONG)
                }
            }
        }

        // Mirrors the child-accounts observer for the added-camera list and its title.
        viewModel.addedDeviceResponse.observe(viewLifecycleOwner) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    binding.srlAccessVideo.isRefreshing = false

                    response.data?.let { data ->
                        adapterCameras.setData(data)
                        if (data.isEmpty()) {
                            binding.tvAddedCamsTitle.gone()
                        } else {
                            binding.tvAddedCamsTitle.visible()
                        }
                    }
                }

                Status.LOADING -> {
                    binding.srlAccessVideo.isRefreshing = true
                }

                Status.ERROR -> {
                    binding.srlAccessVideo.isRefreshing = false
                    UtilsUI.CoolToast(getString(R.string.error), Toast.LENGTH_LONG)
                }
            }
        }
    }

    private fun updateParentCount(parentCount: Int) {
        this.parentCount = parentCount
        // Zero hides the count text and both icons together, so the row never shows a count of 0.
        if (parentCount == 0) {
            hideParentCount()
        } else {
            showParentCount()
            setParentCount(parentCount)
        }
    }

    private fun setParentCount(parentCount: Int) {

        // Counts whose last digit is 1, except those ending in 11, use the "_1" ending; all others
        // use the plain ending. For example, 1 and 21 take ucams_shared_count_end_1, while 2, 11
        // and 12 take ucams_shared_count_end.
        val str = if (parentCount % 10 != 1 || parentCount % 100 == 11) {
            getString(R.string.ucams_shared_count_end)
        } else {
            getString(R.string.ucams_shared_count_end_1)
        }

        "${getString(R.string.ucams_shared_count_start)} $parentCount $str".apply {
            binding.tvMyAccountShareCount.text = this
        }
    }

    private fun hideParentCount() {
        with(binding) {
            tvMyAccountShareCount.gone()
            ivPerson.gone()
            ivArrow.gone()
        }
    }

    private fun showParentCount() {
        with(binding) {
            tvMyAccountShareCount.visible()
            ivPerson.visible()
            ivArrow.visible()
        }
    }

    private fun setListeners() {
        // The account row reacts only when parentCount is above zero; see handleMyAccountClick.
        binding.clMyAccount.setOnClickListener { handleMyAccountClick() }
        binding.btnAddChildAccount.setOnClickListener {
            showAddDialog()
        }
        binding.srlAccessVideo.setOnRefreshListener(this)

        // Reloads the lists when a true update event reaches the child manager under
        // REQUEST_UPDATE_CHILD. Registering again for the same key on the same manager, as
        // showAddDialog and addAccByLogopassDialog do, replaces this listener.
        childFragmentManager.setFragmentResultListener(
            REQUEST_UPDATE_CHILD,
            this
        ) { _, bundle ->
            if (bundle.getBoolean(EVENT, false)) {
                viewModel.loadData()
            }
        }
    }

    private fun showAddDialog() {
        // view!! requires the fragment's view to exist, so this can only run while the view is
        // attached. The same holds for the other dialog builders. The sheet is inflated without
        // being attached to the parent.
        val addDialogBinding = DialogAddChildAccountBinding.inflate(
            layoutInflater,
            view!!.findViewById<LinearLayout>(R.id.parent),
            false
        )
        val addDialog = BottomSheetLayout(addDialogBinding.root)
        addDialog.setTransparentBackground()

        // Adding a camera is offered only to users of the listed providers
        val isCanAddCamera = Constants.SYBETRA_PROVIDERS.any { UserManager.get()?.activeUser?.providerId == it }
        addDialogBinding.clAddCamera.visibility = if (isCanAddCamera) View.VISIBLE else View.GONE
        addDialogBinding.clAddCamera.setOnClickListener {
            AddCameraIntercomActivity.start(requireContext())
            addDialog.dismiss()
        }
        addDialogBinding.ivCloseButton.setOnClickListener {
            // Close is posted to the parent manager under REQUEST_CLOSE; this sheet then dismisses
            // itself directly.
            parentFragmentManager.setFragmentResult(
                REQUEST_CLOSE,
                bundleOf(EVENT to true)
            )
            addDialog.dialog?.dismiss()
        }
        addDialogBinding.clByLogpass.setOnClickListener { addAccByLogopassDialog() }

        // Replaces the update listener from setListeners while this sheet is open. A true update
        // is forwarded to the parent manager, and the add sheet closes.
        childFragmentManager.setFragmentResultListener(
            REQUEST_UPDATE_CHILD,
            this
        ) { _, bundle ->
            if (bundle.getBoolean(EVENT, false)) {
                parentFragmentManager.setFragmentResult(
                    REQUEST_UPDATE_CHILD,
                    bundleOf(EVENT to true)
                )
                addDialog.dialog?.dismiss()
            }
        }

        // A close event posted to the child manager dismisses the add sheet. closeStackFragments
        // sends this event until the login sheet registers its own REQUEST_CLOSE listener and
        // replaces this one.
        childFragmentManager.setFragmentResultListener(
            REQUEST_CLOSE,
            this
        ) { _, bundle ->
            if (bundle.getBoolean(EVENT, false)) {
                addDialog.dismiss()
            }
        }

        addDialog.show(childFragmentManager, null)
    }

    private fun addAccByLogopassDialog() {
        val addByLogpassDialogBinding = DialogAddChildAccountByLogpassBinding.inflate(
            layoutInflater,
            view!!.findViewById<LinearLayout>(R.id.parent),
            false
        )
        val addByLogpassDialog = BottomSheetLayout(addByLogpassDialogBinding.root)

        // Back closes only this sheet, leaving the add sheet beneath it open. Close goes through
        // closeStackFragments, which also notifies REQUEST_CLOSE listeners.
        addByLogpassDialogBinding.ivBackButton.setOnClickListener {
            addByLogpassDialog.dialog?.dismiss()
        }
        addByLogpassDialogBinding.ivCloseButton.setOnClickListener {
            closeStackFragments(addByLogpassDialog)
        }

        addByLogpassDialogBinding.btnContinue.setOnClickListener {
            val login = getLogin(addByLogpassDialogBinding)
            val pass = getPassword(addByLogpassDialogBinding)

            // Raw input is validated first. The confirm sheet then gets the same text with all
            // whitespace removed, so " user 1 " is passed on as "user1".
            if (checkLogPas(addByLogpassDialogBinding, login, pass)) {
                showConfirmDialog(
                    getWithSpacesRemoved(getLogin(addByLogpassDialogBinding)),
                    getWithSpacesRemoved(getPassword(addByLogpassDialogBinding))
                )
            } else {
                UtilsUI.CoolToast(getString(R.string.empty_logpass), Toast.LENGTH_LONG)
            }
        }

        // These two registrations replace the listeners that showAddDialog put on the same keys.
        // From then on, a close event dismisses every dialog in the child manager, and an update
        // event forwards the update and closes this sheet.
        childFragmentManager.setFragmentResultListener(
            REQUEST_CLOSE,
            this
        ) { _, bundle ->
            if (bundle.getBoolean(EVENT, false)) {
                closeAllDialogs(childFragmentManager)
            }
        }
        childFragmentManager.setFragmentResultListener(
            REQUEST_UPDATE_CHILD,
            this
        ) { _, bundle ->
            if (bundle.getBoolean(EVENT, false)) {
                updateChildAccounts(addByLogpassDialog)
            }
        }
        addByLogpassDialog.show(childFragmentManager, null)
        // show only schedules the transaction. Running it now creates the dialog, so its window
        // can be given pan mode for the keyboard; without this, dialog may still be null and the
        // call is skipped.
        childFragmentManager.executePendingTransactions()
        addByLogpassDialog.dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    private fun showConfirmDialog(
        login: String,
        password: String
    ) {
        val confirmAddingDialogBinding = BottomDialogConfirmGiveAccessBinding.inflate(
            layoutInflater,
            view!!.findViewById<LinearLayout>(R.id.parent),
            false
        )
        val alertDialog = BottomSheetLayout(confirmAddingDialogBinding.rootView)

        if (WhitelabelUtils.isNoMascot) {
            confirmAddingDialogBinding.ivPreview.hide()
        }

        confirmAddingDialogBinding.ivBackButton.setOnClickListener { alertDialog.dismiss() }
        confirmAddingDialogBinding.ivCloseButton.setOnClickListener {
            closeStackFragments(alertDialog)
        }
        // The add button follows the checkbox, so access can be granted only after the box is
        // checked.
        confirmAddingDialogBinding.cbConfirmAccess.setOnCheckedChangeListener { _, isChecked ->
            confirmAddingDialogBinding.mvAddAccount.isEnabled = isChecked
        }

        confirmAddingDialogBinding.mvAddAccount.setOnClickListener {
            // The login and password were captured when the sheet was built, so later edits in the
            // login sheet do not reach this request.
            addChildAccount(login, password, alertDialog)
        }

        alertDialog.show(childFragmentManager, null)
    }

    private fun handleMyAccountClick() {
        if (parentCount > 0) {
            // Opens the parent-accounts screen only when at least one parent account was reported.
            ParentAccountsActivity.startForMyAccount()
        }
    }

    override fun onRefresh() {
        viewModel.loadData()
    }

    /**
     * Row taps from both adapters end here; the item is a ShareModel or a Device.
     */
    private fun onAccountClick(account: Any) {
        showOptionDialog(account)
    }

    private fun showOptionDialog(item: Any) {
        if (item is ShareModel) {
            // mapOf keeps insertion order, so the callback's position matches the order of the
            // entries. A ShareModel has one entry, so only position 0 does anything.
            val optionsDialog = BottomSheetLayout.createListDialog(
                requireContext(),
                mapOf(getString(R.string.remove_access) to true)
            ) { menuDialog, position ->
                if (position == 0) {
                    deleteChildAccount(item)
                    menuDialog.dismiss()
                }
            }
            optionsDialog.show(childFragmentManager, null)
        }
        // A Device gets three entries. Positions 0, 1 and 2 map to tariff change, time zone and
        // delete, and each closes the menu after acting. Items of any other type open no menu.
        if (item is Device) {
            val optionsDialog = BottomSheetLayout.createListDialog(
                requireContext(),
                mapOf(
                    "Сменить тариф" to true,
                    getString(R.string.change_timezone) to true,
                    getString(R.string.delete) to true
                )
            ) { menuDialog, position ->
                when (position) {
                    0 -> {
                        AddCameraIntercomActivity.startChangeTariff(requireContext(), item)
                        menuDialog.dismiss()
                    }

                    //Time zone
                    1 -> {
                        // The time zone screen gets the camera's number and is told to send the
                        // change to the server itself.
                        navigateToChooseTimeZoneFragment(
                            cameraNumber = item.number,
                            shouldSendServerRequest = true
                        )
                        menuDialog.dismiss()
                    }

                    2 -> {
                        deleteCamera(item)
                        menuDialog.dismiss()
                    }
                }
            }
            optionsDialog.show(childFragmentManager, null)
        }
    }

    private fun deleteChildAccount(childAccount: ShareModel) {
        // Each delete observes a new LiveData from the view model for the view's lifetime. A
        // success stops the spinner and reloads both lists.
        viewModel.deleteChildAccount(childAccount).observe(viewLifecycleOwner) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    binding.srlAccessVideo.isRefreshing = false
                    viewModel.loadData()
                }

                Status.LOADING -> {
                    binding.srlAccessVideo.isRefreshing = true
                }

                Status.ERROR -> {
                    binding.srlAccessVideo.isRefreshing = false
                    // A blank or null server message is replaced by the generic error text.
                    UtilsUI.CoolToast(response.error.orEmpty().ifBlank { getString(R.string.error) }, Toast.LENGTH_LONG)
                }
            }
        }
    }

    private fun deleteCamera(device: Device) {
        // Same flow as deleteChildAccount, but it removes an added camera. The error toast uses
        // the server text when it is not blank.
        viewModel.deleteAddedCamera(device).observe(viewLifecycleOwner) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    binding.srlAccessVideo.isRefreshing = false
                    viewModel.loadData()
                }

                Status.LOADING -> {
                    binding.srlAccessVideo.isRefreshing = true
                }

                Status.ERROR -> {
                    binding.srlAccessVideo.isRefreshing = false
                    UtilsUI.CoolToast(response.error.orEmpty().ifBlank { getString(R.string.error) }, Toast.LENGTH_LONG)
                }
            }
        }
    }

    private fun getLogin(binding: DialogAddChildAccountByLogpassBinding): String =
        binding.etLogin.text.toString()

    private fun getPassword(binding: DialogAddChildAccountByLogpassBinding): String =
        binding.etPassword.text.toString()

    /**
     * Removes every regex whitespace character, including tabs and newlines, not only spaces. For
     * example, "a b\tc" becomes "abc".
     */
    private fun getWithSpacesRemoved(string: String): String =
        string.replace("\\s".toRegex(), "")

    private fun checkLogPas(
        binding: DialogAddChildAccountByLogpassBinding,
        login: String,
        password: String
    ): Boolean {
        val currentUser = viewModel.getUser()

        // All three must hold: the login is not blank, the password is not blank, and the
        // space-stripped login is not the current user's own login. This rejects, for example,
        // sharing with yourself by typing your login with extra spaces.
        return login.isNullOrBlank().not() &&
                password.isNullOrBlank().not() &&
                getWithSpacesRemoved(getLogin(binding)).contentEquals(currentUser?.login).not()
    }

    private fun addChildAccount(
        login: String,
        password: String,
        dialog: BottomSheetLayout
    ) {
        // The activity's wait indicator is shown during the request and hidden on both success and
        // error.
        viewModel.addChildAccount(login, password).observe(viewLifecycleOwner) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    (requireActivity() as MainActivity).showWait(false)
                    // On success, an update event is posted, every dialog in the child manager is
                    // closed, and onRefresh reloads both lists.
                    updateChildAccounts(dialog)
                    closeAllDialogs(childFragmentManager)
                    onRefresh()

                }

                Status.LOADING -> {
                    (requireActivity() as MainActivity).showWait(true)
                }

                Status.ERROR -> {
                    (requireActivity() as MainActivity).showWait(false)
                    // A blank or missing error is shown as a connection problem. Any non-blank
                    // error is shown as wrong credentials, whatever its text. All dialogs close in
                    // both cases.
                    if (response.error.isNullOrBlank()) {
                        UtilsUI.CoolToast(getString(R.string.connection_error), Toast.LENGTH_LONG)
                    } else {
                        UtilsUI.CoolToast(getString(R.string.login_pass_wrong), Toast.LENGTH_LONG)
                    }
                    closeAllDialogs(childFragmentManager)
                }
            }
        }
    }

    private fun updateChildAccounts(dialog: BottomSheetLayout) {
        // The update event goes to the parent manager, not the child manager where this fragment's
        // own listeners are registered.
        parentFragmentManager.setFragmentResult(
            REQUEST_UPDATE_CHILD,
            bundleOf(EVENT to true)
        )
        dialog.dialog?.dismiss()
    }

    private fun closeStackFragments(dialog: BottomSheetLayout) {
        // The close event goes to the child manager, where the most recently registered
        // REQUEST_CLOSE listener handles it. The given sheet is then dismissed directly as well.
        childFragmentManager.setFragmentResult(
            REQUEST_CLOSE,
            bundleOf(EVENT to true)
        )
        dialog.dialog?.dismiss()
    }

    private fun closeAllDialogs(manager: FragmentManager) {
        // Dismisses the dialog of every DialogFragment currently in the manager, whichever sheet
        // opened it. Other fragments are left alone.
        for (dialog in manager.fragments) {
            if (dialog is DialogFragment) dialog.dialog?.dismiss()
        }
    }
}
