package org.linphone.activities.voip.viewmodels;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.linphone.LinphoneApplication;
import org.linphone.core.AudioDevice;
import org.linphone.core.Core;

import ru.sybetra.skudmodule.SipManager;

/**
 * The call screens' controls: opening the intercom's door (through SipManager's open listener),
 * the call statistics and the audio route. Java, for Kotlin reads isOpening both as a field and
 * as isOpening().
 */
public class ControlsViewModel extends ViewModel {
    /** How long the open button rests after a press: the door answers through its own callback. */
    static final long OPENING_MS = 3000;

    /** True from a press of open until OPENING_MS has passed. */
    public final MutableLiveData<Boolean> isOpening = new MutableLiveData<>(false);

    public final MutableLiveData<Boolean> callStatsVisible = new MutableLiveData<>(false);

    private final Handler handler = new Handler(Looper.getMainLooper());

    public MutableLiveData<Boolean> isOpening() {
        return isOpening;
    }

    public void open() {
        SipManager.IOpen listener = SipManager.Companion.getOpenListener();
        if (listener == null || Boolean.TRUE.equals(isOpening.getValue())) {
            return;
        }
        isOpening.setValue(true);
        listener.OnOpenDoor();
        handler.postDelayed(() -> isOpening.setValue(false), OPENING_MS);
    }

    public void hideCallStats() {
        callStatsVisible.setValue(false);
    }

    /** Intercom calls are heard on the loudspeaker. */
    public void forceSpeakerAudioRoute() {
        Core core = LinphoneApplication.Companion.getCoreContext().getCore();
        for (AudioDevice device : core.getExtendedAudioDevices()) {
            if (device.getType() == AudioDevice.Type.Speaker) {
                core.setOutputAudioDevice(device);
                return;
            }
        }
    }

    @Override
    protected void onCleared() {
        handler.removeCallbacksAndMessages(null);
    }
}
