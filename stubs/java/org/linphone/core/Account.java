// Stand-in for the linphone SDK (not served by any registry): only the members the app calls.
package org.linphone.core;

/** A SIP account; its state is set by the core's registration. */
public class Account {
    private AccountParams params;
    volatile RegistrationState state = RegistrationState.None;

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
        return state;
    }
}
