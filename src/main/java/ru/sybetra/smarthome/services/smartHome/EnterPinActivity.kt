package ru.sybetra.smarthome.services.smartHome

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.Constants
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.UtilsUI

/**
 * The active user's PIN, which guards a hub's guard switch (the widget's disarming): set once (startSetPin), asked before the
 * action (requestPin). The action runs only after the right PIN; three wrong tries in a row lock
 * the screen for a minute (the count and the lock's end under Constants.SP_TRY_PIN_*).
 */
class EnterPinActivity : BaseActivity() {

    companion object {
        private const val EXTRA_SET = "set_pin"
        private const val MIN_LENGTH = 4
        private const val MAX_TRIES = 3
        private const val LOCK_MS = 60_000L
        private var pending: (() -> Unit)? = null

        /** Lets the user choose a PIN, stores it with the user, then runs onSet. */
        fun startSetPin(onSet: () -> Unit) = start(true, onSet)

        /** Asks for the user's PIN; onPassed runs once it matches. */
        fun requestPin(onPassed: () -> Unit) = start(false, onPassed)

        /** Widgets call from a receiver: the screen starts in its own task. */
        private fun start(set: Boolean, action: () -> Unit) {
            pending = action
            val app = BaseApp.getInstance()
            app.startActivity(Intent(app, EnterPinActivity::class.java)
                .putExtra(EXTRA_SET, set).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(BaseApp.instance.currentTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_pin)
        val setting = intent.getBooleanExtra(EXTRA_SET, false)
        findViewById<TextView>(R.id.tvPinTitle).setText(if (setting) R.string.pin_set_title else R.string.pin_enter_title)
        val field = findViewById<EditText>(R.id.etPin)
        findViewById<View>(R.id.btnPinOk).setOnClickListener {
            val user = UserManager.get()?.activeUser
            val pin = field.text.toString()
            val prefs = BaseApp.getSharedPreferences()
            when {
                user == null -> finish()
                setting && pin.length < MIN_LENGTH -> UtilsUI.coolToast(getString(R.string.pin_too_short))
                setting -> {
                    user.pin = pin
                    UserManager.get().insertUser(user)
                    passed()
                }
                System.currentTimeMillis() < prefs.getLong(Constants.SP_TRY_PIN_TIME, 0) ->
                    UtilsUI.coolToast(getString(R.string.sh_pin_locked))
                pin == user.pin -> {
                    prefs.edit().remove(Constants.SP_TRY_PIN_COUNT).apply()
                    passed()
                }
                else -> {
                    // The third wrong try in a row locks the screen for a minute.
                    val tries = prefs.getInt(Constants.SP_TRY_PIN_COUNT, 0) + 1
                    val edit = prefs.edit().putInt(Constants.SP_TRY_PIN_COUNT, tries % MAX_TRIES)
                    if (tries >= MAX_TRIES) edit.putLong(Constants.SP_TRY_PIN_TIME, System.currentTimeMillis() + LOCK_MS)
                    edit.apply()
                    field.text.clear()
                    UtilsUI.coolToast(getString(R.string.pin_wrong))
                }
            }
        }
    }

    private fun passed() {
        val action = pending
        pending = null
        finish()
        action?.invoke()
    }
}
