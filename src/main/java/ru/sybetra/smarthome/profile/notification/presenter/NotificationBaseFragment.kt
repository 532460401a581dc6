/*
 * Feeds the notifications stored in shared preferences under "info_messages" to subclasses through
 * updateData. onViewCreated posts the stored list into liveDataItems, observes it for the view's
 * lifetime and registers a preference listener. Any later write to that key, such as
 * addNotification or setRead, reposts the freshly decoded list. The listener is unregistered in
 * onDestroy.
 */
package ru.sybetra.smarthome.profile.notification.presenter

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonArray
import ru.sybetra.authmodule.Models.NotificationModel
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.BaseFragment
import ru.sybetra.smarthome.helpers.Utils

abstract class NotificationBaseFragment : BaseFragment(),
    SharedPreferences.OnSharedPreferenceChangeListener {
    private val liveDataItems: MutableLiveData<List<NotificationModel>> =
        MutableLiveData<List<NotificationModel>>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // postValue sets the value on the main thread. The observer added next still receives it,
        // because LiveData gives the latest value to a new active observer.
        liveDataItems.postValue(storedInfoPush)
        liveDataItems.observe(
            viewLifecycleOwner
        ) { updateData(it) }
        BaseApp.Companion.getSharedPreferences().registerOnSharedPreferenceChangeListener(this)
    }

    abstract fun updateData(notificationList: List<NotificationModel>)
    /**
     * Reads the stored list once, reposts it so the subclass refreshes, then counts the entries
     * whose isRead() is false. For example, three stored notifications with one read give 2.
     */
    fun getCountUnReadableNotification(): Int {
        val notifications = storedInfoPush
        liveDataItems.postValue(notifications)
        var count = 0
        for (notification in notifications) {
            if (!notification.isRead()) count++
        }
        return count
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // String?.equals returns false for a null key, so only changes to "info_messages" trigger
        // a reload.
        if (key.equals("info_messages")) {
            liveDataItems.postValue(storedInfoPush)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        BaseApp.Companion.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this)
    }

    // Notifications are kept in preferences as a JSON array of serialized models
    companion object {
        /**
         * Marks every stored notification as read and replaces the whole array. Each element is
         * the model's JSON text added as a string element. apply() writes to disk in the
         * background, but the change is visible and listeners are notified right away.
         */
        fun setRead() {
            val infoPushList = storedInfoPush
            val newInfoPushList = JsonArray()
            for (i in infoPushList.indices) {
                infoPushList[i].isRead = true
                newInfoPushList.add(
                    Gson().toJson(
                        infoPushList[i]
                    )
                )
            }
            BaseApp.Companion.getSharedPreferences().edit()
                .putString("info_messages", newInfoPushList.toString())
                .apply()
        }

        /**
         * Decodes the list again on each access and returns a new list. Changing its items does
         * not persist until the list is written back. A missing key falls back to "[]", which
         * gives an empty list.
         */
        val storedInfoPush: MutableList<NotificationModel>
            get() {
                val resultList: MutableList<NotificationModel> = ArrayList<NotificationModel>()
                val storedJsons = Utils.jsonToStringList(
                    BaseApp.Companion.getSharedPreferences().getString(
                        "info_messages",
                        "[]"
                    )
                )
                for (json in storedJsons) {
                    val infoPush: NotificationModel =
                        Utils.jsonToObject(json, NotificationModel::class.java)
                    resultList.add(infoPush)
                }
                return resultList
            }

        /**
         * Appends to the end of the stored array, starting from an empty array if the key is
         * missing. Nothing is deduplicated, so adding the same model twice stores two entries.
         */
        fun addNotification(infoPush: NotificationModel) {
            val infoPushJsons = Gson().fromJson(
                BaseApp.Companion.getSharedPreferences().getString(
                    "info_messages",
                    JsonArray().toString()
                ), JsonArray::class.java
            )
            infoPushJsons.add(Gson().toJson(infoPush))
            BaseApp.Companion.getSharedPreferences().edit()
                .putString("info_messages", infoPushJsons.toString())
                .apply()
        }

        /**
         * Gives the same count as getCountUnReadableNotification but does not repost to
         * liveDataItems. Two unread entries out of five give 2.
         */
        val unReadableCount: Int
            get() {
                val infoPushList = storedInfoPush
                val unreadableNotifications: MutableList<NotificationModel> =
                    ArrayList<NotificationModel>()
                for (infoPush in infoPushList) {
                    if (!infoPush.isRead) {
                        unreadableNotifications.add(infoPush)
                    }
                }
                return unreadableNotifications.size
            }
    }
}
