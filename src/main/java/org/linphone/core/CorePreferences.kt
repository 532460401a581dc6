package org.linphone.core

import android.content.Context
import java.io.File
import java.io.FileNotFoundException

/**
 * The SIP core's settings files: the user config and the factory config, copied from the app's
 * assets (linphonerc_default, linphonerc_factory) into its files folder, plus the log and echo
 * canceller settings given before the core starts.
 */
class CorePreferences(private val context: Context) {
    lateinit var config: Config

    val configPath: String
        get() = context.filesDir.absolutePath + "/.linphonerc"

    val factoryConfigPath: String
        get() = context.filesDir.absolutePath + "/linphonerc"

    var debugLogs = false
        private set

    var logcatLogsOutput = false
        private set

    /** Echo canceller delay in ms; -1 asks the core to calibrate it. */
    var echoCancellerCalibration = -1
        private set

    fun setDebugLogs(enabled: Boolean) {
        debugLogs = enabled
    }

    fun setLogcatLogsOutput(enabled: Boolean) {
        logcatLogsOutput = enabled
    }

    fun echoCancellerCalibration(delayMs: Int) {
        echoCancellerCalibration = delayMs
    }

    /** The user config is kept when it exists; the factory config is always refreshed. */
    fun copyAssetsFromPackage() {
        copy("linphonerc_default", configPath, false)
        copy("linphonerc_factory", factoryConfigPath, true)
    }

    private fun copy(asset: String, to: String, overwrite: Boolean) {
        val target = File(to)
        if (target.exists() && !overwrite) return
        try {
            context.assets.open(asset).use { input ->
                target.outputStream().use { input.copyTo(it) }
            }
        } catch (e: FileNotFoundException) {
            // No such asset: the core starts from its built-in defaults with an empty file.
            if (!target.exists()) target.createNewFile()
        }
    }
}
