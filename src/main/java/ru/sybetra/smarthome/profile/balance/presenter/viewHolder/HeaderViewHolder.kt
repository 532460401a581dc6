/*
 * Shows a section header row whose title is the string resource passed to bind.
 */
package ru.sybetra.smarthome.profile.balance.presenter.viewHolder

import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.Delegates
import ru.sybetra.smarthome.databinding.HeaderItemBinding

class HeaderViewHolder(private val binding: HeaderItemBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Reading this before bind throws, as the notNull delegate has no initial value.
     */
    private var stringRes by Delegates.notNull<Int>()

    fun bind(stringRes: Int) {
        this.stringRes = stringRes
        configureViews()
    }

    private fun configureViews() {
        configureTitleTV()
    }

    private fun configureTitleTV() = binding.tvTitle.setText(stringRes)
}
