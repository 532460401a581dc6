/*
 * Lists the two kinds, header and body, that each ContractType value carries.
 */
package ru.sybetra.smarthome.profile.balance.model

enum class ContractItemViewType {
    TYPE_HEADER,
    TYPE_BODY
}
