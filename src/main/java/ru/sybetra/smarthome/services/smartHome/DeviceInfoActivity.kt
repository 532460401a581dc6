/*
 * Shows one smart-home device's details, lets the user rename it or link a camera to it, and
 * offers to delete it. onCreate finds the device by the "id" extra and then its hub, and closes
 * the screen if either is missing. It then fills the views through initViews and loadData, and
 * watches the view model's list to feed the adapter. The edit menu opens a bottom sheet only when
 * the hub is not on guard. From that sheet come the rename and camera dialogs, which update the
 * cached Device and send an editDevice request.
 */
package ru.sybetra.smarthome.services.smartHome

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import kotlinx.coroutines.launch

import kotlin.jvm.JvmStatic

import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.events.adapter.AffectViewHolder
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.services.smartHome.Adapters.DeviceAffectsAdapter
import ru.sybetra.smarthome.services.smartHome.mvvm.DeviceInfoViewModel
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.smarthomemodule.Models.Affect
import ru.sybetra.smarthomemodule.Models.Device
import ru.sybetra.smarthomemodule.Models.Hub
import ru.sybetra.ucamsmodule.Network.CameraLoadingError
import ru.sybetra.ucamsmodule.UcamsManager

class DeviceInfoActivity() : AppCompatActivity(), AffectViewHolder.IEvClick {
    companion object {
        @JvmStatic
        fun startActivity(devId: Int) {
            val intent = Intent(BaseApp.getInstance(), DeviceInfoActivity::class.java)
            intent.putExtra("id", devId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            BaseApp.getInstance().startActivity(intent)
        }
    }

    /**
     * Stays 0 when the intent carries no "id" extra. The device lookup then decides whether the
     * screen stays open.
     */
    private var deviceId: Int = 0
    private var user: UserModel? = null
    private var hub: Hub? = null
    private var adapter: DeviceAffectsAdapter? = null
    private val viewModel: DeviceInfoViewModel by viewModels()
    private var numberDeviceTV: TextView? = null
    private var batteryStateTV: TextView? = null
    private var adressDeviceTV: TextView? = null
    private var versionDeviceTV: TextView? = null
    private var typeDeviceTV: TextView? = null
    private var cellStateTV: TextView? = null
    private var batteryLevelIV: ImageView? = null
    private var cellLevelIV: ImageView? = null
    private var device: Device? = null
    /**
     * Resolved on first access, which happens in initViews, after setContentView has inflated the
     * layout.
     */
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.rv) }
    private var toolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and inflation, or the views would be built
        // with the manifest theme.
        setTheme(BaseApp.getInstance().getCurrentTheme())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_info)
        deviceId = intent.getIntExtra("id", 0)
        user = UserManager.get()?.getActiveUser();
        device = HomeManager.get().withDevices().getDeviceById(deviceId)
        // A missing device or hub ends the screen before any view work. Later code uses device!!
        // and hub!! on the basis of these two checks.
        if (device == null) { finish(); return }
        hub = HomeManager.get().withHubs().getHubById(device!!.hub)
        if (hub == null) { finish(); return }
        // initViews must run first: it finds the views that loadData writes into and creates the
        // adapter the observer uses.
        initViews()
        loadData(device!!)

        viewModel.getLiveData().observe(this) { list -> adapter!!.setList(list) }
        viewModel.loadAffectsByDevice(device!!.hub, device!!.id)
    }

    private fun initViews() {
        batteryStateTV = findViewById(R.id.tv_battery_state)
        numberDeviceTV = findViewById(R.id.tv_number_device)
        adressDeviceTV = findViewById(R.id.tv_adress_device)
        versionDeviceTV = findViewById(R.id.tv_version_device)
        typeDeviceTV = findViewById(R.id.tv_type_device)
        cellStateTV = findViewById(R.id.tv_cell_state)
        cellLevelIV = findViewById(R.id.iv_cell_level)
        // For a device of type 8, the signal shown is the hub's gsmLevel. For every other type it
        // is the device's own signalLevel.
        val signalLevel: Int = if (device?.type == 8) hub!!.gsmLevel else device!!.signalLevel
        // setCell writes to cellStateTV and cellLevelIV, so both are looked up just above this
        // call.
        setCell(signalLevel)
        batteryLevelIV = findViewById(R.id.iv_battery_level)
        setIcBattery(device!!.batteryLevel)
        toolbar = findViewById(am.fnet.smarthome.R.id.toolbar)
        // A blank or whitespace-only name falls back to deviceReadableName, so the toolbar is
        // never left without a title.
        val str = device!!.name.trim()
        if (str.isEmpty())
            toolbar?.title = device?.deviceReadableName
        else
            toolbar?.title = device?.name

        setSupportActionBar(toolbar)
        // Glide is given the application instance, so the load is not tied to this activity's
        // lifecycle. If the icon cannot be loaded, the fixed error drawable is shown.
        Glide.with(BaseApp.getInstance()).load(device!!.icon)
            .error(R.drawable.sf_devpic_move)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(findViewById<ImageView>(R.id.dev_icon))
        addBackButton()
        val llm = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = llm

        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down)

        adapter = DeviceAffectsAdapter(this)
        recyclerView.adapter = adapter
    }

    private fun loadData(device: Device) {
        // A batteryLevel of 85 shows as "85%".
        batteryStateTV!!.text = "${device.batteryLevel}%"
        numberDeviceTV!!.text = device.number.toString()
        adressDeviceTV!!.text = hub!!.address
        typeDeviceTV!!.text = device.deviceReadableName

        // The version row appears only for type 8, and shows the hub's firmware. For other types
        // both the label and the value are hidden.
        if (device.type == 8) {
            versionDeviceTV!!.text = hub!!.firmware
        } else {
            findViewById<View>(R.id.tv__title_version_device).visibility = View.GONE
            versionDeviceTV!!.visibility = View.GONE
        }

        // The hub is looked up again here rather than taken from the hub field. On a virtual hub
        // the battery and signal views are all hidden.
        if (HomeManager.get().withHubs().getHubById(device.hub).isVirtual) {
            batteryStateTV!!.visibility = View.GONE
            batteryLevelIV!!.visibility = View.GONE
            cellStateTV!!.visibility = View.GONE
            cellLevelIV!!.visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.edit_device_bottom, menu)
        for (i in 0 until menu.size()) {
            // mutate() comes before setTint so the tint changes only this menu's copy of the icon,
            // not the shared drawable state.
            menu.getItem(i).icon?.apply {
                mutate()
                setTint(UtilsUI.getPrimaryColor(this@DeviceInfoActivity))
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.i_edit_device) {
            // The guard flag is read from a fresh lookup by hub id, so editing is refused while
            // the hub is on guard, even if that changed after this screen opened.
            if (HomeManager.get().withHubs().getHubById(hub!!.id).isOnGuard) {
                UtilsUI.CoolToast(getString(R.string.necessary_remove_guard), Toast.LENGTH_LONG)
            } else {
                showDialog()
            }
        }
        // The super result is returned for every item, including the edit item handled above.
        return super.onOptionsItemSelected(item)
    }

    private fun setCell(cellLevel: Int) {
        // The bounds are strict, so 70 falls to medium and 30 falls to low. Any value of 0 or
        // below, negatives included, shows the no-signal icon and text.
        if (cellLevel > 70) {
            cellLevelIV!!.setImageResource(R.drawable.ic_sh_cell_full)
            cellStateTV!!.setText(R.string.cell_full)
        } else if (cellLevel > 30) {
            cellLevelIV!!.setImageResource(R.drawable.ic_sh_cell_medium)
            cellStateTV!!.setText(getString(R.string.cell_medium))
        } else if (cellLevel > 0) {
            cellLevelIV!!.setImageResource(R.drawable.ic_sh_cell_low)
            cellStateTV!!.setText(getString(R.string.cell_low))
        } else {
            cellLevelIV!!.setImageResource(R.drawable.ic_sh_cell_no)
            cellStateTV!!.setText(getString(R.string.cell_no))
        }
    }

    private fun setIcBattery(batLevel: Int) {
        // The same strict bounds as setCell apply. A level of 0 or below sets no image, so the
        // layout's default stays.
        if (batLevel > 70) {
            batteryLevelIV!!.setImageResource(R.drawable.ic_sh_batt_full)
        } else if (batLevel > 30) {
            batteryLevelIV!!.setImageResource(R.drawable.ic_sh_batt_medium)
        } else if (batLevel > 0) {
            batteryLevelIV!!.setImageResource(R.drawable.ic_sh_batt_low)
        }
    }

    override fun OnClick(affect: Affect) {

    }

    private fun addBackButton() {
        toolbar!!.setNavigationOnClickListener { finish() }
    }

    private fun showDialog() {
        // The sheet's buttons are wired in the bind callback, so the listeners attach once the
        // dialog's view exists.
        val layout = BottomSheetLayout(R.layout.dialog_device_edit)
        layout.setTransparentBackground()
        layout.setOnBindViewListener { view ->
            val listener = View.OnClickListener { v ->
                when (v.id) {
                    // The follow-up sheet is shown before this one is dismissed. Both are separate
                    // BottomSheetLayout instances.
                    R.id.mb_rename_button -> {
                        showRenameDialog()
                        layout.dismiss()
                    }
                    R.id.mb_change_camera_button -> {
                        showChangeCameraDialog()
                        layout.dismiss()
                    }
                    R.id.mb_delete_button -> {
                        // Delete sends the remove request with the user's access token and leaves
                        // the sheet open. The result goes to DeviceRemoveResult.
                        HomeManager.get().withHubs().removeDevice(user!!.tokenAccess, deviceId, DeviceRemoveResult(this))
                    }
                }
            }
            view.findViewById<View>(R.id.mb_rename_button).setOnClickListener(listener)
            view.findViewById<View>(R.id.mb_change_camera_button).setOnClickListener(listener)
            view.findViewById<View>(R.id.mb_delete_button).setOnClickListener(listener)
        }
        layout.show(supportFragmentManager, null)
    }

    private fun showRenameDialog() {
        val layout = BottomSheetLayout(R.layout.dialog_rename_camera)
        layout.setTransparentBackground()
        layout.setOnBindViewListener { view ->
            val text = view.findViewById<EditText>(R.id.et)
            // With no saved name, the readable name appears only as a hint. The field stays empty,
            // so saving without typing just closes the sheet.
            if (device!!.name.trim().isEmpty())
                text.hint = device!!.deviceReadableName
            else text.setText(device!!.name)
            val listener = View.OnClickListener { v ->
                if (v.id == R.id.mb_save_button) {
                    // Input is trimmed before every check. For example, " Kitchen " equal to the
                    // current name "Kitchen" closes the sheet without a request.
                    val str: String = text.text.toString().trim()
                    if (str.isEmpty()) {
                        layout.dismiss()
                        return@OnClickListener
                    }
                    if (device!!.name == str) {
                        layout.dismiss()
                        return@OnClickListener
                    }
                    // Names over 30 characters show a toast and keep the sheet open so the user
                    // can shorten the name.
                    if (str.length > 30) {
                        UtilsUI.CoolToast(BaseApp.getInstance().getString(R.string.sf_max_name), Toast.LENGTH_LONG)
                        return@OnClickListener
                    }
                    // The cached device and the toolbar are updated before the request is sent.
                    // They show the new name whatever the request's outcome.
                    device!!.name = str
                    toolbar!!.title = str
                    HomeManager.get().withDevices().editDevice(user!!.tokenAccess, deviceId, str, device!!.camera, null)
                }
                // Cancel and a completed save both end here. The early returns above skip this
                // line but dismiss on their own.
                layout.dismiss()
            }
            view.findViewById<View>(R.id.mb_cancel_button).setOnClickListener(listener)
            view.findViewById<View>(R.id.mb_save_button).setOnClickListener(listener)
        }
        layout.show(supportFragmentManager, null)
    }

    private fun showChangeCameraDialog() {
        val layout = BottomSheetLayout(R.layout.dialog_change_camera)
        layout.setTransparentBackground()
        layout.setOnBindViewListener { view ->
            // Get view to add items
            val radioGroup = view.findViewById<RadioGroup>(R.id.radio_group)
            // Snapshot taken before any radio change. The checked listener below records the
            // choice in selected, so the save check compares it against this value, and
            // cancel restores it.
            val camera = device!!.camera
            var selected = camera
            radioGroup.setOnCheckedChangeListener { _: RadioGroup?, i: Int ->
                val rb = radioGroup.findViewById<RadioButton>(i)
                selected = rb.tag.toString()
            }
            val listener = View.OnClickListener { v ->
                val id = v.id
                // Save proceeds only when the checked camera differs from the snapshot. If no
                // radio button is checked, nothing is sent, though the sheet still closes.
                if (id == R.id.mb_save_button) {
                    // Check if user choose new cam
                    if (areEquals(camera, selected)) {
                        layout.dismiss()
                        return@OnClickListener
                    }
                    val rb = view.findViewById<RadioButton>(radioGroup.checkedRadioButtonId)
                    // Check for null to avoid NPE
                    if (rb != null) {
                        // The device's current name is sent along so only the camera changes. The
                        // cached camera is updated after the request is issued.
                        HomeManager.get().withDevices().editDevice(user!!.tokenAccess, deviceId, device!!.name, rb.tag.toString(), null)
                        device!!.camera = rb.tag.toString()
                    }
                } else device!!.camera = camera // cancelled: the cache keeps the saved camera
                layout.dismiss()
            }
            val btnSave = view.findViewById<View>(R.id.mb_save_button)
            btnSave.setOnClickListener(listener)
            view.findViewById<View>(R.id.mbCancelButton).setOnClickListener(listener)
            // Cameras load after the listeners are set, so the checks made while building the list
            // update selected.
            initCameras(view, radioGroup)
        }
        layout.show(supportFragmentManager, null)
    }

    /**
     * Two nulls are equal. A null and a non-null value in either order are not. Otherwise plain
     * string equality applies, so ("5", "5") is true and ("5", null) is false.
     */
    private fun areEquals(one: String?, two: String?): Boolean {
        if (one == null && two == null) {
            return true
        } else if (one == null && two != null) {
            return false
        }
        return two != null && one == two
    }

    private fun initCameras(v: View, rg: RadioGroup) {
        // Devices of type 8, 13 or 2562 get no camera list. The group keeps only what the layout
        // provides.
        if (device!!.type == 8 || device!!.type == 13 || device!!.type == 2562) {
            return
        }
        lifecycleScope.launch {
            // The call runs in lifecycleScope, so it is cancelled when the activity is destroyed.
            // The result is a Kotlin Result whose success value is a pair with the camera list
            // first.
            val res = UcamsManager.get().withCameras().loadPrivateCameras(user?.login, null, 1, null, null)
            res.onSuccess {
                val list = it.first
                if (list.isNotEmpty())
                    // The "no cameras" view is hidden through the app's handler, separately from
                    // the button building posted below.
                    BaseApp.getHandler().post { v.findViewById<View>(R.id.tv_no_cameras).visibility = View.GONE }
                Handler(Looper.getMainLooper()).post {
                    // ColorStateList picks the first matching state set. A negated attribute means
                    // "not checked", so unchecked buttons get textTertiary and checked ones get
                    // iconActive.
                    val colorStates = ColorStateList(
                        arrayOf(
                            intArrayOf(-android.R.attr.state_checked),
                            intArrayOf(android.R.attr.state_checked)
                        ),
                        intArrayOf(
                            ContextCompat.getColor(v.context, R.color.textTertiary),
                            ContextCompat.getColor(v.context, R.color.iconActive)
                        )
                    )
                    if (list.isEmpty())
                        // An empty list only changes the info text. No buttons are added, so save
                        // finds no checked button.
                        v.findViewById<TextView>(R.id.tv_info).setText(R.string.no_cameras)
                    else
                        for (c in list) {
                            // Create button
                            val rb = RadioButton(v.context)
                            rb.text = c.getTitle()
                            rb.buttonTintList = colorStates
                            rb.invalidate()
                            rb.textSize = 16f
                            rb.setTextColor(getResources().getColor(R.color.textSecondary))
                            val rp = RadioGroup.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            // setMargins takes pixels, so these margins do not scale with screen
                            // density.
                            rp.setMargins(16, 12, 0, 12)
                            rb.layoutParams = rp
                            // Set tag to identify button in future recalls
                            rb.tag = c.getNumber()
                            rg.addView(rb)
                            // Checking must come after addView so the RadioGroup tracks it and
                            // clears the others. This also fires the change listener, which records
                            // the same number as the current choice.
                            rb.isChecked = c.getNumber() == device!!.camera
                        }
                }
            }.onFailure {
                // A CameraLoadingError carries the server's message. Any other failure falls back
                // to its localized message, and the same text is both toasted and logged.
                val message = if (it is CameraLoadingError) it.responseMessage else it.localizedMessage
                Toast.makeText(this@DeviceInfoActivity, message, Toast.LENGTH_LONG).show()
                Utils.printError(message.toString())
            }

        }
    }
}
