/*
 * Maps each ServiceType to a drawable resource id. The when covers every enum constant, so adding
 * a constant to ServiceType stops this from compiling until it gets a branch here.
 */
package ru.sybetra.smarthome.profile.balance.helpers

import ru.sybetra.smarthome.R

class BalanceConstants {

    fun getServiceImageResource(serviceType: ServiceType): Int {
        return when (serviceType) {
            ServiceType.SMART_HOME -> R.drawable.ic_service_smarthome
            ServiceType.TV -> R.drawable.ic_service_sybetra_tv
            ServiceType.INET -> R.drawable.ic_service_inet
            ServiceType.INTERCOM -> R.drawable.ic_service_intercom
            ServiceType.TELEPHONE -> R.drawable.ic_service_tel
            ServiceType.VIDEO -> R.drawable.ic_service_video
            ServiceType.SYBETRA_TV -> R.drawable.ic_service_tv
            ServiceType.IP_TELEPHONE -> R.drawable.ic_service_tel_ip
            ServiceType.PACKAGE -> R.drawable.ic_service_package
            ServiceType.DEFAULT -> R.drawable.ic_service_any
        }
    }
}
