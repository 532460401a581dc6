/*
 * Exposes two build-variant flags, each derived by checking whether the fixed name Fnet appears in
 * a hard-coded list of build names.
 */
package ru.sybetra.smarthome.helpers

class WhitelabelUtils {
    companion object {
        private const val FNET = "Fnet"
        private val fnetsBuilds = listOf("Fnet", "FnetHMS")
        private val almaBuilds = listOf("AlmaTV", "AlmaTvHMS", "Fnet", "FnetHMS")
        val isNoMascot: Boolean
            get() = fnetsBuilds.contains(FNET)
        val isNoApplyByAddress: Boolean
            get() = almaBuilds.contains(FNET)
    }
}
