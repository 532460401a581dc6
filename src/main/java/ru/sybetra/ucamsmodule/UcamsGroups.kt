package ru.sybetra.ucamsmodule

import ru.sybetra.ucamsmodule.Models.GroupModel
import ru.sybetra.ucamsmodule.UcamsManager.asResult
import ru.sybetra.ucamsmodule.UcamsManager.deliver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Camera groups: the user's own (filter of the camera list) and the public ones (cities). */
class UcamsGroups internal constructor() {

    /** The groups of login's cameras, each listing only the cameras login has. */
    fun loadGroups(login: String?, callback: Callback.GroupListCallback) = UcamsManager.async {
        UcamsManager.call(login) { api, auth -> api.groups(auth) }
            .deliver(callback::onError) { callback.onSuccess(it) }
    }

    /** The public groups; layout is the city a group belongs to. They are the same for every login. */
    suspend fun loadPublicGroups(login: String?): Result<List<GroupModel>> = withContext(Dispatchers.IO) {
        UcamsManager.callOpen { it.publicGroups() }.asResult()
    }
}
