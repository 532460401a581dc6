/*
 * Lists, creates, edits and deletes temperature-threshold notifications for the thermo sensors of
 * one hub. onCreate passes the hub id from the intent to the view model before runObservers,
 * because the device query there reads viewModel.hubId. Each emission from the view model's user
 * LiveData (new, non-null user) or from the hub's device LiveData makes loadData pull
 * notifications into the RecyclerView adapter. Tapping a row opens an edit/delete/cancel sheet.
 * Editing and the add button both use showAddDialog, which validates the inputs, writes
 * tempMax/tempMin onto a Device and saves it through the view model.
 */
package ru.sybetra.smarthome.services.smartHome.Thermo

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ActivityTermoNotificationsBinding
import ru.sybetra.smarthome.databinding.DialogThermoNotifAddBinding
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.services.smartHome.Thermo.adapters.ThermoNotifRVAdapter
import ru.sybetra.smarthome.services.smartHome.Thermo.mvvm.ThermoNotifViewModel
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.smarthomemodule.Models.Device

class TermoNotificationsActivity : BaseActivity(), ThermoNotifRVAdapter.onClickItem {
    private lateinit var binding: ActivityTermoNotificationsBinding
    private lateinit var viewModel: ThermoNotifViewModel
    /**
     * The adapter gets this activity as its click listener, so row taps arrive in OnClick and open
     * showDialog.
     */
    private val adapter = ThermoNotifRVAdapter(this)

    companion object {
        @JvmStatic
        fun start(context: Context?, hubId: Int) {
            val intent = Intent(context, TermoNotificationsActivity::class.java)
                .putExtra("hubId", hubId)
            context?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTermoNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.toolbar.navigationIcon?.setTint(UtilsUI.getPrimaryColor(this))
        viewModel = ViewModelProvider(this).get(ThermoNotifViewModel::class.java)
        // Without extras setHub is never called; with extras but no "hubId" key the hub id becomes
        // -1.
        intent.extras?.let {
            viewModel.setHub(it.getInt("hubId", -1))
        }
        initViews()
        runObservers()
    }

    fun initViews() {
        binding.notifRV.layoutManager = LinearLayoutManager(this)
        binding.notifRV.adapter = adapter
        binding.addBtn.setOnClickListener {
            showAddDialog(null)
        }
        binding.swiper.setOnRefreshListener {
            loadData()
            // The spinner is stopped right after loadData, which fills the list synchronously from
            // the view model's return value.
            binding.swiper.isRefreshing = false
        }
    }

    fun runObservers() {
        viewModel.user_2.observe(this) {
            // Comparing with the stored user stops a reload when the same user is emitted again.
            if (viewModel.user != it && it != null) {
                viewModel.user = it
                loadData()
            }
        }
        // Any change to this hub's device list triggers a full reload of the notifications.
        HomeManager.get().withDevices().getDevicesByHubLD(viewModel.hubId).observe(this) {
            loadData()
        }
    }

    fun loadData() {
        val list = viewModel.loadNotifications()
        // On an empty list only the placeholder text changes; the adapter still gets the empty
        // list, which clears old rows.
        if (list.isEmpty()) {
            binding.textHolder.text = getString(R.string.no_data)
            binding.textHolder.visibility = View.VISIBLE
        } else {
            binding.swiper.isEnabled = true
            binding.textHolder.visibility = View.GONE
        }
        adapter.setData(list)
    }

    private fun showDialog(model: Device) {
        val items = mapOf(
            getString(R.string.edit) to true,
            getString(R.string.delete) to true,
            getString(R.string.cancel) to true
        )
        // The callback index follows the map's insertion order: 0 is edit, 1 is delete, 2 is
        // cancel.
        BottomSheetLayout.createListDialog(this, items) { dialog, i ->
            when (i) {
                0 -> {
                    dialog?.dismiss()
                    showAddDialog(model)
                }

                1 -> {
                    dialog?.dismiss()
                    AlertDialog.Builder(this)
                        .setTitle(R.string.delete)
                        .setMessage(R.string.confirm_remove)
                        .setPositiveButton(R.string.ok) { d, i ->
                            viewModel.deleteNotifications(model.id).observe(this) {
                                // On success the list is reloaded before the dialog closes. On
                                // error a toast is shown and the dialog closes. Other statuses are
                                // ignored.
                                when (it.status) {
                                    Status.SUCCESS -> {
                                        loadData()
                                        d?.dismiss()
                                    }

                                    Status.ERROR -> {
                                        UtilsUI.CoolToast(getString(R.string.error), 2)
                                        d?.dismiss()
                                    }

                                    else -> {}
                                }
                            }
                        }.setNegativeButton(R.string.cancel) { d, i ->
                            d?.dismiss()
                        }.show()
                }

                2 -> {
                    dialog?.dismiss()
                }
            }
        }.show(supportFragmentManager, null)
    }

    fun showAddDialog(model: Device?) {
        var selectedDev: Device? = null
        // -999 marks a sensor that has no threshold configured yet
        var thermoDevs =
            HomeManager.get().withDevices().getThermoDevicesByHub(viewModel.hubId).filter {
                it.tempMax == Device.TEMP_UNSET && it.tempMin == Device.TEMP_UNSET
            }
        // Only adding is blocked when no free sensor exists; editing an existing notification
        // continues even with an empty list.
        if (model == null && thermoDevs.isEmpty()) {
            UtilsUI.CoolToast("У вас нет свободных датчиков для добавления", Toast.LENGTH_LONG)
            return
        }
        val b = DialogThermoNotifAddBinding.inflate(layoutInflater)
        val dialog = BottomSheetLayout(b.root)
        if (model == null) {
            b.devTE.setAdapter(
                ArrayAdapter(
                    this,
                    android.R.layout.simple_list_item_1,
                    thermoDevs.map { it.name ?: it.deviceReadableName }
                )
            )
            // The position i indexes thermoDevs directly, because the adapter was built from that
            // same list in the same order. If the user types a name without picking from the list,
            // selectedDev stays null.
            b.devTE.setOnItemClickListener { adapterView, view, i, l ->
                selectedDev = thermoDevs[i]
            }
        } else {
            b.devTE.setAdapter(
                ArrayAdapter(
                    this,
                    android.R.layout.simple_list_item_1,
                    listOf(model.name ?: model.deviceReadableName)
                )
            )
            // The name is set 50 ms later through the view's message queue, so it replaces any
            // text set earlier in this method.
            b.devTE.postDelayed({
                b.devTE.setText(model.name ?: model.deviceReadableName)
            }, 50)
        }
        // Each switch only expands or collapses its input field. Turning a switch off does not
        // clear the value already typed.
        b.topTempSw.setOnCheckedChangeListener { compoundButton, b1 ->
            if (b1) UtilsUI.expandView(b.topTempTIL) else UtilsUI.collapse(b.topTempTIL)
        }
        b.lowTempSw.setOnCheckedChangeListener { compoundButton, b1 ->
            if (b1) UtilsUI.expandView(b.lowTempTIL) else UtilsUI.collapse(b.lowTempTIL)
        }
        b.saveBtn.setOnClickListener {
            // Both fields must be filled even if only one switch is on. For example, top "30" with
            // low empty is rejected.
            if (b.topTempEd.text!!.isEmpty() || b.lowTempEd.text!!.isEmpty()
            ) {
                UtilsUI.CoolToast(
                    getString(R.string.chech_input),
                    Toast.LENGTH_LONG
                )
                return@setOnClickListener
            }
            if (b.topTempSw.isChecked) {
                if (b.lowTempSw.isChecked) {
                    // When both bounds are enabled, top must be strictly greater than low. Top 25
                    // with low 25 is rejected; 26 with 25 passes.
                    if ((b.topTempEd.text?.toString()?.toFloat() ?: 0f) <=
                        (b.lowTempEd.text?.toString()?.toFloat() ?: 0f)
                    ) {
                        UtilsUI.CoolToast(
                            getString(R.string.chech_input),
                            Toast.LENGTH_LONG
                        )
                        return@setOnClickListener
                    }
                }
            }
            if (b.topTempSw.isChecked || b.lowTempSw.isChecked) {
                val top = b.topTempEd.text?.toString()?.toFloat() ?: 0f
                val low = b.lowTempEd.text?.toString()?.toFloat() ?: 0f
                // The -100..200 range, inclusive at both ends, is checked when either switch is
                // on, and then it covers both fields.
                if (top <= 200 &&
                    top >= -100 &&
                    low <= 200 &&
                    low >= -100
                ) {
                } else {
                    UtilsUI.CoolToast(
                        getString(R.string.chech_input),
                        Toast.LENGTH_LONG
                    )
                    return@setOnClickListener
                }
            }
            // Saving needs at least one switch on, plus either a picked sensor (add) or an
            // existing model (edit). If both switches are off, the final else shows the input
            // toast.
            if ((b.topTempSw.isChecked || b.lowTempSw.isChecked) && (selectedDev != null || model != null)) {
                // Both branches share this observer. Success closes the sheet with
                // dismissAllowingStateLoss. Error leaves the sheet open so the user can change the
                // input and retry.
                val obs = Observer<Event<Void>> {
                    when (it.status) {
                        Status.SUCCESS -> {
                            UtilsUI.CoolToast(getString(R.string.notification_created), Toast.LENGTH_LONG)
                            dialog.dismissAllowingStateLoss()
                        }

                        Status.ERROR -> {
                            UtilsUI.CoolToast(
                                getString(R.string.notification_not_created),
                                2
                            )
                        }

                        else -> {}
                    }
                }
                // For a new notification only checked switches overwrite a threshold; an unchecked
                // one keeps its current value, which is -999 for a sensor taken from the free list.
                // An edit resets an unchecked bound to -999.
                if (model == null) {
                    if (b.topTempSw.isChecked) selectedDev?.tempMax =
                        b.topTempEd.text.toString().toFloat()
                    if (b.lowTempSw.isChecked) selectedDev?.tempMin =
                        b.lowTempEd.text.toString().toFloat()
                    // selectedDev is non-null here: model is null, so the check above required
                    // selectedDev to be set.
                    viewModel.saveNotifications(selectedDev!!).observe(this, obs)
                } else {
                    model.tempMax = if (b.topTempSw.isChecked)
                        b.topTempEd.text.toString().toFloat() else Device.TEMP_UNSET
                    model.tempMin = if (b.lowTempSw.isChecked)
                        b.lowTempEd.text.toString().toFloat() else Device.TEMP_UNSET
                    viewModel.saveNotifications(model).observe(this, obs)
                }
            } else {
                UtilsUI.CoolToast(
                    getString(R.string.chech_input),
                    Toast.LENGTH_LONG
                )
            }
        }
        // A new notification starts with both input fields collapsed until a switch is turned on.
        if (model == null) {
            UtilsUI.collapse(b.topTempTIL)
            UtilsUI.collapse(b.lowTempTIL)
        }
        if (model != null) {
            // The id is looked up only in the free-sensor list. The delayed setText posted earlier
            // runs after this and overwrites the field with model's name.
            if (model.id > 0) {
                b.devTE.text = thermoDevs.firstOrNull {
                    it.id == model.id
                }?.deviceReadableName?.toEditable()
            }
            // A bound above TEMP_UNSET counts as set. Checking the switch fires its listener,
            // which expands the field, and the stored value is filled in. An unset bound leaves
            // its field collapsed and its switch as inflated.
            if (model.tempMin > Device.TEMP_UNSET) {
                b.lowTempSw.isChecked = true
                b.lowTempEd.text = model.tempMin.toString().toEditable()
            } else {
                UtilsUI.collapse(b.lowTempTIL)
            }
            if (model.tempMax > Device.TEMP_UNSET) {
                b.topTempSw.isChecked = true
                b.topTempEd.text = model.tempMax.toString().toEditable()
            } else {
                UtilsUI.collapse(b.topTempTIL)
            }
        }
        dialog.show(supportFragmentManager, null)
    }

    /**
     * Wraps a String as an Editable so it can be assigned to an EditText's text.
     */
    fun String.toEditable(): Editable {
        return Editable.Factory.getInstance().newEditable(this)
    }

    /**
     * Called by ThermoNotifRVAdapter when a row is tapped; it opens the edit/delete/cancel sheet
     * for that device.
     */
    override fun OnClick(model: Device) {
        showDialog(model)
    }
}
