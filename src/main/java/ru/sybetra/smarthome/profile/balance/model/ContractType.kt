/*
 * Tags an item of any type as header or body; the item's type goes unchecked.
 */
package ru.sybetra.smarthome.profile.balance.model

data class ContractType(
    val type: ContractItemViewType,
    val item: Any
)
