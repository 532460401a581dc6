/*
 * Gathers compile-time keys for SharedPreferences and last-visit records, page identifiers and
 * fixed default values that are shared across the app. The object holds no logic, and every entry
 * is a constant except the provider array.
 */
package ru.sybetra.smarthome

object Constants {
    /**
     * JvmField exposes the array to Java as a plain static field, and since it is an array its
     * elements can still be changed at runtime.
     */
    @JvmField
    val SYBETRA_PROVIDERS = intArrayOf(77, 311, 310)
    const val DEFAULT_LANGUAGE = "ru"
    const val LOCAL_LANGUAGE = "local_language"
    const val LAST_CITY = "last_city"
    const val DEFAULT_CITY = "г. Уфа"
    const val NEED_TO_REAUTHORIZE = "need_to_reauthorize"

    /**
     * This equals the first entry of SYBETRA_PROVIDERS, which is 77.
     */
    const val SYBETRA_PROVIDER_ID = 77
    const val DOMAIN_WEB_SUCCESS = "https://success.com/"
    const val DOMAIN_WEB_FAIL = "https://failure.com/"

    const val PAGE_CALL_HISTORY = "call_history"
    const val PAGE_SERVICES_SMARTHOME = "services_smarthome"
    const val PAGE_SH_EVENT = "smarthome_affect"
    const val PAGE_INFO_MESSAGE = "info_messages"
    /**
     * Последние посещения разделов.
     * */
    const val SKUD_LAST_VIEW = "skud_last_view"
    const val BARRIER_LAST_VIEW = "barrier_last_view"
    const val CAMS_LAST_VIEW = "cams_last_view"
    const val TELEMETRY_LAST_VIEW = "telemetry_last_view"
    /**
     * SharedPreferences
     */
    const val ALREADY_ASKED_SKUD_PERMISSIONS = "perms_skud_asked_2"
    const val SP_TRY_PIN_COUNT = "try_pin_count"
    const val SP_TRY_PIN_TIME = "ty_pin_time"
    const val SP_INFO_MESSAGES = "info_messages"
    const val APP_LAST_SHOWN = "app_last_start"
    const val APP_START_COUNT = "app_start_count"
    const val THEME = "theme_modes"
    const val SELECTED_CAMERA_FILTERS = "selected_camera_filters"
    const val SHARING_GENERATED_PREFIX = "sybetra_shared"
    const val SHARING_GENERATED_PREFIX_OWNER = "sybetra_owner"
    const val ADDING_GENERATED_PREFIX_HUB = "sybetra_hub"
    const val ADDING_GENERATED_TYPE_INTERCOM_OLD_GUEST = "guest"
    const val ADDING_GENERATED_TYPE_INTERCOM = "intercom"
    const val ADDING_GENERATED_TYPE_HUB = "hub"
    const val FAV_SORT = "fav_sort"
    const val SAVE_PATH = "/Smarthome/"

}
