/*
 * Shows the call layout over the lock screen, turns the screen on, and closes itself when the
 * call's state reaches Released. onCreate finishes at once, adding no layout or listener, when the
 * application is not set up or there is no current call. The listener added in onCreate is removed
 * in onDestroy.
 */
package org.linphone.activities.voip

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.linphone.LinphoneApplication
import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import ru.sybetra.skudmodule.R

/**
 * The intercom call's screen (call_nav_graph: ringing, then talking), shown over the lock screen;
 * it closes when the call is over.
 */
class CallActivity : AppCompatActivity() {
    private val listener = object : CoreListenerStub() {
        override fun onCallStateChanged(core: Core, call: Call, state: Call.State, message: String) {
            if (state == Call.State.Released) finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!LinphoneApplication.isInited() || LinphoneApplication.coreContext.core.currentCall == null) {
            finish()
            return
        }
        // setShowWhenLocked and setTurnScreenOn exist from API 27 (O_MR1), so older versions skip
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        }
        setContentView(R.layout.voip_call_activity)
        LinphoneApplication.coreContext.core.addListener(listener)
    }

    override fun onDestroy() {
        if (LinphoneApplication.isInited()) LinphoneApplication.coreContext.core.removeListener(listener)
        super.onDestroy()
    }
}
