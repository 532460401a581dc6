/*
 * Shows the tariffs on offer for one Device and lets the user connect a tariff or toggle intercom
 * extras. The device type decides which list is used: camera tariffs or intercom tariffs. setData
 * must run before the RecyclerView asks for the item count, because getItemCount and bind both
 * read the lateinit device. Camera rows list their features and mark the device's current tariff.
 * Intercom rows list the main-option features and add one switch for each extra option, with a
 * price equal to the main price plus the enabled extras. Toggling a switch writes the new state
 * into the option object and reports it through onTariffChanged. featureIntercomList lets a toggle
 * uncheck the switches of options that conflict with it.
 */
package ru.sybetra.smarthome.access.addNewDevice.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.dalmevia.camagentmodule.models.TariffCamera
import ru.dalmevia.camagentmodule.models.TariffIntercom
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemAddCamTariffBinding
import ru.sybetra.smarthome.databinding.ItemTariffIntercomOptionBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.setBackgroundTint
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

class TariffAdapter(
    val onItemClick: (tariffCamera: TariffCamera?, tariffIntercom: TariffIntercom?) -> Unit,
    val onTariffChanged: (TariffIntercom, TariffIntercom.Option) -> Unit,
) : RecyclerView.Adapter<TariffAdapter.TariffViewHolder>() {

    /**
     * Assigned only in setData; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var device: Device

    /** The switch shown for each extra option, found by the option itself. */
    private val featureIntercomList = mutableMapOf<TariffIntercom.Option, SwitchMaterial>()

    fun setData(device: Device) {
        this.device = device
        notifyDataSetChanged()
    }

    inner class TariffViewHolder(val binding: ItemAddCamTariffBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // Picks the list that matches the device type and indexes it with the holder's own
            // adapter position.
            when (device.type) {
                DeviceType.CAMERA -> {
                    procTariffCamera(
                        binding = binding,
                        tariff = device.availableTariffCameras[absoluteAdapterPosition]
                    )
                }

                DeviceType.INTERCOM -> {
                    procTariffIntercom(
                        binding = binding,
                        tariff = device.availableTariffIntercom[absoluteAdapterPosition]
                    )
                }

                else -> {}
            }
        }
    }

    private fun procTariffCamera(binding: ItemAddCamTariffBinding, tariff: TariffCamera) {
        val context = binding.root.context
        binding.title.setText(tariff.name)
        binding.price.setText(
            context.getString(
                R.string.price_per_month_roubles,
                tariff.price.toString()
            )
        )

        // A row counts as current only when the device already has a camera tariff with the same
        // id. Its button then turns green, is relabelled and is disabled.
        val currentTariff = device.tariffCamera
        if (currentTariff != null && currentTariff.id == tariff.id) {
            binding.mbConnect.setBackgroundTint(context, R.color.green_color)
            binding.mbConnect.setText(context.getString(R.string.current_tariff))
            binding.mbConnect.isEnabled = false
        } else {
            // Every other row gets the primary color, its label and its enabled state back, which
            // undoes any current-tariff look left on a recycled row.
            binding.mbConnect.backgroundTintList = ColorStateList.valueOf(UtilsUI.getPrimaryColor(context))
            binding.mbConnect.setText(R.string.addcam_connect_tariff)
            binding.mbConnect.isEnabled = true
        }

        val features = tariff.features

        // Cleared first because a recycled row still holds the feature lines of the tariff it
        // showed before.
        binding.container.removeAllViews()
        features.forEach {
            binding.container.addView(createFeatureLine(it, context))
        }

        binding.mbConnect.setOnClickListener {
            // Camera rows pass the tariff as the first argument and null as the intercom one.
            onItemClick.invoke(tariff, null)
        }
    }

    private fun createIntercomOptionLine(
        intercom: TariffIntercom,
        binding: ItemAddCamTariffBinding,
        option: TariffIntercom.Option,
        context: Context,
    ): ViewGroup {
        // Inflated without a parent, so the layout params of the root in the XML are not applied.
        val intercomOptionBinding = ItemTariffIntercomOptionBinding.inflate(
            LayoutInflater.from(context)
        )
        intercomOptionBinding.title.setText(option.description.title)
        intercomOptionBinding.price.setText("+${option.price} ₽/мес")

        // The switch is checked only for ENABLED; every other state shows it off.
        intercomOptionBinding.switcher.isChecked = when (option.state) {
            TariffIntercom.State.ENABLED -> true
            else -> false
        }

        if (!option.description.summary.isNullOrEmpty()) {
            intercomOptionBinding.summary.setText(option.description.summary!!)
        } else {
            with(MapUtils) {
                intercomOptionBinding.summary.gone()
            }
        }

        // Attached after isChecked is set above, so the initial value does not fire this listener.
        intercomOptionBinding.switcher.setOnCheckedChangeListener { _, isChecked ->
            option.state = when (isChecked) {
                true -> TariffIntercom.State.ENABLED
                false -> TariffIntercom.State.DISABLED
            }
            onTariffChanged.invoke(intercom, option)
            // Example: options A and B share one scope and B is ENABLED. Turning A on sets B to
            // DISABLED, unchecks B's switch and reports B, so the price then counts A but not B.
            if (option.state == TariffIntercom.State.ENABLED) {

                // Enabling an option disables the other options of the same scope
                intercom.extraOptions
                    .filter {
                        it != option
                                && it.scope == option.scope
                                && it.state != TariffIntercom.State.DISABLED
                    }
                    .forEach {
                        it.state = TariffIntercom.State.DISABLED
                        featureIntercomList[it]?.isChecked = false
                        onTariffChanged.invoke(intercom, it)
                    }
            }
            // Runs after every toggle, so the price also goes down when an option is switched off.
            recalcPrice(binding, intercom)
        }

        // Registered under the option object itself, so a later toggle of another option in the
        // same scope can find and uncheck this switch.
        featureIntercomList[option] = intercomOptionBinding.switcher
        return intercomOptionBinding.root
    }

    private fun procTariffIntercom(binding: ItemAddCamTariffBinding, tariff: TariffIntercom) {
        val context = binding.root.context
        // The row title comes from the main options' summary, not from a tariff name.
        binding.title.setText(tariff.mainOptions.description.summary)
        // Computed before any switch exists, from the option states already stored in the tariff.
        recalcPrice(binding, tariff)

        val features = tariff.mainOptions.description.features
        binding.container.removeAllViews()
        // Both containers are emptied because a recycled row keeps the feature lines and option
        // switches of its previous tariff.
        binding.intercomOptions.removeAllViews()
        features.forEach {
            binding.container.addView(createFeatureLine(it, context))
        }

        tariff.extraOptions.forEach {
            binding.intercomOptions.addView(
                createIntercomOptionLine(
                    tariff,
                    binding,
                    it,
                    context
                )
            )
        }

        binding.mbConnect.setOnClickListener {
            // Intercom rows pass null first and the tariff second, including any option states the
            // switches changed.
            onItemClick.invoke(null, tariff)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TariffViewHolder {
        return ItemAddCamTariffBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let { binding -> TariffViewHolder(binding) }
    }

    override fun onBindViewHolder(holder: TariffViewHolder, position: Int) {
        holder.bind()
    }

    override fun getItemCount(): Int {
        // Counts the list that matches the device type, the same list bind() reads.
        return when (device.type) {
            DeviceType.CAMERA -> device.availableTariffCameras.size
            DeviceType.INTERCOM -> device.availableTariffIntercom.size
            else -> maxOf(
                device.availableTariffCameras.size,
                device.availableTariffIntercom.size
            )
        }
    }

    /**
     * Builds one feature line in code: a check icon followed by the text. The text has a start and
     * bottom margin, and its size is 16 in dp units rather than sp.
     */
    private fun createFeatureLine(str: String, ctx: Context): ViewGroup {
        val root = LinearLayout(ctx)
        root.orientation = LinearLayout.HORIZONTAL

        val img = ImageView(ctx)
        img.setImageResource(R.drawable.ic_check)
        root.addView(img)

        val description = TextView(ctx).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = UtilsUI.dpToPx(16)
                bottomMargin = UtilsUI.dpToPx(16)
            }
        }
        description.text = str
        description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        root.addView(description)
        return root
    }

    private fun recalcPrice(
        binding: ItemAddCamTariffBinding,
        tariff: TariffIntercom
    ) {
        // Example: a main price of 300 and two extras priced 50 and 100, with only the first
        // ENABLED, give a total of 350 shown through price_per_month_roubles.
        var total = tariff.mainOptions.price
        tariff.extraOptions.forEach {
            if (it.state == TariffIntercom.State.ENABLED) {
                total += it.price
            }
        }
        binding.price.setText(
            binding.root.context.getString(
                R.string.price_per_month_roubles,
                total.toString()
            )
        )
    }
}
