/*
 * Binds one billing contract to a list row: title, address, a "current" badge and a row of service
 * icons. A tap on the row passes the contract id to the callback. bind must run before any
 * configure step, because each one reads the lateinit contract. It rebuilds every view, so a
 * reused holder keeps nothing from its previous contract.
 */
package ru.sybetra.smarthome.profile.balance.presenter.viewHolder

import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.Models.balance.ContractBilling
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemPayContractBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.context
import ru.sybetra.smarthome.profile.balance.helpers.BalanceConstants
import ru.sybetra.smarthome.profile.balance.helpers.ServiceType
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

/**
 * currentId is public and mutable, so the owner can change which contract is marked current; the
 * change appears on the next bind.
 */
class ContractViewHolder(
    private val binding: ItemPayContractBinding,
    private val onContractClick: (id: Int) -> Unit,
    var currentId: Int,
    private val login: String
) : RecyclerView.ViewHolder(binding.root) {

    private lateinit var contract: ContractBilling

    /**
     * Square icon params whose side equals the services container height, with a right gap of
     * ICON_MARGIN_RIGHT pixels; this one object is given to every icon except the last.
     */
    private val serviceLayoutParam: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
        binding.llServices.layoutParams.height,
        binding.llServices.layoutParams.height
    ).apply { setMargins(0, 0, ICON_MARGIN_RIGHT, 0) }

    /**
     * Same square size with no margins, so the last icon leaves no trailing gap.
     */
    private val serviceLayoutParamForLastIcon: RelativeLayout.LayoutParams =
        RelativeLayout.LayoutParams(
            binding.llServices.layoutParams.height,
            binding.llServices.layoutParams.height
        ).apply { setMargins(0, 0, 0, 0) }

    fun bind(contract: ContractBilling) {
        this.contract = contract
        configureViews()
        initListeners()
    }

    private fun configureViews() {
        configureTitleTV()
        configureAddressTV()
        configureSelectTV()
        configureServicesLL()
    }

    private fun configureTitleTV() {
        binding.tvTitle.apply { text = contract.title }
    }

    private fun configureAddressTV() {
        binding.tvAddress.apply { text = contract.addressString }
    }

    /**
     * The badge shows when the contract id equals currentId, or when currentId is -1 and the title
     * equals login. Otherwise the badge is hidden.
     */
    private fun configureSelectTV() {
        when {
            currentId == contract.id -> setSelectStyle(
                R.string.current,
                UtilsUI.getPrimaryColor(context())
            )
            contract.title == login && currentId == -1 -> setSelectStyle(
                R.string.current,
                UtilsUI.getPrimaryColor(context())
            )

            else -> MapUtils.gone(binding.tvSelect)
        }
    }

    private fun setSelectStyle(stringID: Int, color: Int) {
        binding.tvSelect.apply {
            MapUtils.visible(this)
            setText(stringID)
            backgroundTintList = ColorStateList.valueOf(color)
        }
    }

    /**
     * Old icons are removed first because the holder is reused. Each service id maps to the first
     * ServiceType listing it, or to DEFAULT. Null services give no icons.
     */
    private fun configureServicesLL() = binding.llServices.removeAllViews().also {
        val list = (contract.services ?: listOf()).map { serviceID ->
            ServiceType.values().find { it.ids.contains(serviceID) } ?: ServiceType.DEFAULT
        }.distinct()

        list.forEach {
            val imageView = ImageView(context())
            imageView.imageTintList = ColorStateList.valueOf(UtilsUI.getPrimaryColor(context()))
            // The list is distinct, so indexOf gives each type its own position; for types [A, B,
            // C] only C gets the margin-free params.
            imageView.layoutParams = if (list.indexOf(it) != list.lastIndex) {
                serviceLayoutParam
            } else {
                serviceLayoutParamForLastIcon
            }
            imageView.setImageResource(BalanceConstants().getServiceImageResource(it))
            binding.llServices.addView(imageView)
        }
    }

    private fun initListeners() = setRootClick()

    private fun setRootClick() = binding.root.setOnClickListener { onContractClick(contract.id) }

    private companion object {
        const val ICON_MARGIN_RIGHT = 14
    }
}
