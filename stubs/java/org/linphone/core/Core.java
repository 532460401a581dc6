// Stand-in for the linphone SDK (not served by any registry): only the members the app calls.
package org.linphone.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Holds accounts, credentials and audio settings, and talks to the SIP peer. There is no SIP
 * stack and no sound hardware: once started, the core registers the default account and follows
 * its calls through the peer's HTTP face (POST sip/register, GET and POST sip/calls/ID[/ACTION] at
 * the account's server address), every 200 ms on a worker thread; listeners hear on the main thread.
 */
public class Core {
    private final List<CoreListenerStub> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ScheduledExecutorService worker;
    private volatile Call currentCall;
    private final List<Account> accounts = new ArrayList<>();
    private final List<AuthInfo> authInfos = new ArrayList<>();
    private final org.linphone.mediastream.Factory mediastreamerFactory =
            new org.linphone.mediastream.Factory();
    private Account defaultAccount;
    private AudioDevice outputAudioDevice;
    private boolean echoCancellationEnabled;
    private boolean echoLimiterEnabled;
    private boolean adaptiveRateControlEnabled;
    private float micGainDb;
    private float playbackGainDb;

    Core() {
    }

    /**
     * Like the other audio setters below, this only stores the value, whereas the linphone core
     * applies it to call audio; nothing in this stub reads these fields.
     */
    public void setEchoCancellationEnabled(boolean enabled) {
        this.echoCancellationEnabled = enabled;
    }

    public void setEchoLimiterEnabled(boolean enabled) {
        this.echoLimiterEnabled = enabled;
    }

    public void setAdaptiveRateControlEnabled(boolean enabled) {
        this.adaptiveRateControlEnabled = enabled;
    }

    public void setMicGainDb(float gain) {
        this.micGainDb = gain;
    }

    public void setPlaybackGainDb(float gain) {
        this.playbackGainDb = gain;
    }

    public AudioDevice[] getExtendedAudioDevices() {
        // Always empty in this stub, unlike the linphone core, which lists the device's sound
        // cards.
        return new AudioDevice[0];
    }

    public AudioDevice getOutputAudioDevice() {
        return outputAudioDevice;
    }

    /**
     * Only stored; the linphone core routes call audio to this device, and this stub has no audio.
     */
    public void setOutputAudioDevice(AudioDevice device) {
        this.outputAudioDevice = device;
    }

    public org.linphone.mediastream.Factory getMediastreamerFactory() {
        return mediastreamerFactory;
    }

    /**
     * Empty body: the linphone core rescans the sound devices here, and this stub has none to
     * rescan.
     */
    public void reloadSoundDevices() {
    }

    /**
     * Holds at most one call here, while the linphone core can hold several calls at once.
     */
    public Call[] getCalls() {
        Call call = currentCall;
        return call == null ? new Call[0] : new Call[]{call};
    }

    public Call getCurrentCall() {
        return currentCall;
    }

    public void addListener(CoreListenerStub listener) {
        listeners.add(listener);
    }

    public void removeListener(CoreListenerStub listener) {
        listeners.remove(listener);
    }

    public synchronized void start() {
        if (worker != null) return;
        worker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "linphone-core");
            t.setDaemon(true);
            return t;
        });
        worker.scheduleWithFixedDelay(this::iterate, 0, 200, TimeUnit.MILLISECONDS);
    }

    public synchronized void stop() {
        if (worker != null) worker.shutdownNow();
        worker = null;
        currentCall = null;
    }

    /** Registers the default account, takes a call the peer offers, and follows the peer's hang-up. */
    private void iterate() {
        Account account = defaultAccount;
        if (account == null || !account.getParams().getRegisterEnabled() || account.state == RegistrationState.Failed) return;
        try {
            Call call = currentCall;
            if (call != null) {
                String state = request("GET", "sip/calls/" + call.id, null).get("state").getAsString();
                if (state.equals("missed") || state.equals("ended")) ended(call);
                return;
            }
            JsonObject body = new JsonObject();
            String username = account.getParams().getIdentityAddress().getUsername();
            body.addProperty("username", username);
            for (AuthInfo info : authInfos) {
                if (info.getUsername().equals(username)) body.addProperty("password", info.getPassword());
            }
            JsonArray offered = request("POST", "sip/register", body).getAsJsonArray("calls");
            if (account.state != RegistrationState.Ok) {
                account.state = RegistrationState.Ok;
                main.post(() -> { for (CoreListenerStub l : listeners) l.onAccountRegistrationStateChanged(this, account, RegistrationState.Ok, "Registration successful"); });
            }
            if (offered.size() > 0) {
                call = new Call(this, offered.get(0).getAsJsonObject().get("id").getAsString());
                currentCall = call;
                changed(call, Call.State.IncomingReceived);
            }
        } catch (IOException e) {
            if (currentCall != null) {
                ended(currentCall);
            } else {
                account.state = RegistrationState.Failed;
                main.post(() -> { for (CoreListenerStub l : listeners) l.onAccountRegistrationStateChanged(this, account, RegistrationState.Failed, e.getMessage()); });
            }
        }
    }

    /** A call's request to the peer (accept, terminate, dtmf), made on the worker thread. */
    void act(Call call, String action, String digits) {
        ScheduledExecutorService w = worker;
        if (w == null) return;
        w.execute(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("digits", digits);
            try {
                request("POST", "sip/calls/" + call.id + "/" + action, body);
                if (action.equals("accept")) {
                    changed(call, Call.State.Connected);
                    changed(call, Call.State.StreamsRunning);
                } else if (action.equals("terminate")) {
                    ended(call);
                }
            } catch (IOException e) {
                if (!action.equals("dtmf")) changed(call, Call.State.Error);
            }
        });
    }

    private void ended(Call call) {
        if (currentCall == call) currentCall = null;
        changed(call, Call.State.End);
        changed(call, Call.State.Released);
    }

    private void changed(Call call, Call.State state) {
        call.state = state;
        main.post(() -> { for (CoreListenerStub l : listeners) l.onCallStateChanged(this, call, state, state.name()); });
    }

    private JsonObject request(String method, String path, JsonObject body) throws IOException {
        String server = defaultAccount.getParams().getServerAddress().toString().replaceFirst("^sips?:", "");
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + server + "/" + path).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        if (c.getResponseCode() != 200) throw new IOException("SIP " + c.getResponseCode());
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    public Account getDefaultAccount() {
        return defaultAccount;
    }

    public void setDefaultAccount(Account account) {
        this.defaultAccount = account;
    }

    /** A copy, so accounts may be removed while looping over it. */
    public Account[] getAccountList() {
        return accounts.toArray(new Account[0]);
    }

    public AccountParams createAccountParams() {
        return new AccountParams();
    }

    public Account createAccount(AccountParams params) {
        return new Account(params);
    }

    public void addAccount(Account account) {
        if (!accounts.contains(account)) {
            accounts.add(account);
        }
    }

    public void removeAccount(Account account) {
        accounts.remove(account);
        if (defaultAccount == account) {
            defaultAccount = null;
        }
    }

    public void clearAccounts() {
        accounts.clear();
        defaultAccount = null;
    }

    public void addAuthInfo(AuthInfo authInfo) {
        authInfos.add(authInfo);
    }

    public void clearAllAuthInfo() {
        authInfos.clear();
    }
}
