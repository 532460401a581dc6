/*
 * Groups string ids under service kinds, some with several ids each. DEFAULT has none, so no id
 * leads to it.
 */
package ru.sybetra.smarthome.profile.balance.helpers

enum class ServiceType(val ids: List<String>) {
    TV(listOf("ctv")),
    SYBETRA_TV(listOf("sybetra_tv", "tvscope")),
    INET(listOf("inet")),
    PACKAGE(listOf("packet")),
    INTERCOM(listOf("df", "dfh")),
    SMART_HOME(listOf("smart_house")),
    TELEPHONE(listOf("phone")),
    IP_TELEPHONE(listOf("voice_ip")),
    VIDEO(listOf("cctv", "nsh")),
    DEFAULT(emptyList())
}
