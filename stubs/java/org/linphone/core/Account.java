// Stand-in for the linphone SDK (not served by any registry): only the members the app calls.
package org.linphone.core;

/** A SIP account. The stand-in never registers, so its state stays None. */
public class Account {
    private AccountParams params;

    Account(AccountParams params) {
        this.params = params;
    }

    public AccountParams getParams() {
        return params;
    }

    public void setParams(AccountParams params) {
        this.params = params;
    }

    public RegistrationState getState() {
        return RegistrationState.None;
    }
}
