package ru.sybetra.ucamsmodule

import ru.sybetra.ucamsmodule.Models.ShareModel
import ru.sybetra.ucamsmodule.Network.AccountBody
import ru.sybetra.ucamsmodule.Network.TokenBody
import ru.sybetra.ucamsmodule.Network.response.ApiSuccess
import ru.sybetra.ucamsmodule.UcamsManager.asResult

/** Signing in to the camera server with the token of the provider's auth server. */
class UcamsUser internal constructor() {

    /**
     * Exchanges token for a session of the camera server, on this thread. True when the server
     * took it; the session then serves the login the server named.
     */
    fun authByTokenBlocking(token: String?): Boolean {
        if (token.isNullOrEmpty()) return false
        val result = UcamsManager.callOpen { it.auth(TokenBody(token)) }
        if (result !is ApiSuccess) return false
        val session = result.data.session ?: return false
        val login = result.data.login ?: return false
        UcamsManager.putSession(login, session)
        return true
    }

    /** authByTokenBlocking for callers that go on either way (the next requests then fail with 401). */
    fun authByTokenBlockingNoResult(token: String?) {
        authByTokenBlocking(token)
    }

    /** Asks the server, on this thread, whether login's session is still good. */
    fun authServerCheck(login: String?): Boolean {
        if (!UcamsManager.hasSession(login)) return false
        val result = UcamsManager.call(login) { api, auth -> api.me(auth) }
        return result is ApiSuccess && result.data.login == login
    }

    /** The accounts that share their cameras with login; their cameras are in login's list. */
    suspend fun loadParentAccounts(login: String?): Result<List<ShareModel>> =
        UcamsManager.callIO(login) { api, auth -> api.parentAccounts(auth) }.asResult()

    /** The accounts login shares his cameras with. */
    suspend fun loadChildAccounts(login: String?): Result<List<ShareModel>> =
        UcamsManager.callIO(login) { api, auth -> api.childAccounts(auth) }.asResult()

    /** Shares login's cameras with the camera account childLogin, whose password proves it is wanted. */
    suspend fun addChildAccount(login: String?, childLogin: String, childPassword: String): Result<ShareModel> =
        UcamsManager.callIO(login) { api, auth -> api.addChildAccount(auth, AccountBody(childLogin, childPassword)) }.asResult()

    /** Stops sharing login's cameras with child. */
    suspend fun deleteChildAccount(login: String?, child: ShareModel): Result<ShareModel> =
        UcamsManager.callIO(login) { api, auth -> api.deleteChildAccount(auth, child.username) }.asResult()
}
