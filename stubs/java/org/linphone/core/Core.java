// Stand-in for the linphone SDK (not served by any registry): only the members the app calls.
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds accounts, credentials and audio settings. There is no SIP stack and no sound hardware:
 * there are never calls or audio devices, and accounts never register.
 */
public class Core {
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
        return new AudioDevice[0];
    }

    public AudioDevice getOutputAudioDevice() {
        return outputAudioDevice;
    }

    public void setOutputAudioDevice(AudioDevice device) {
        this.outputAudioDevice = device;
    }

    public org.linphone.mediastream.Factory getMediastreamerFactory() {
        return mediastreamerFactory;
    }

    public void reloadSoundDevices() {
    }

    public Call[] getCalls() {
        return new Call[0];
    }

    public Call getCurrentCall() {
        return null;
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
