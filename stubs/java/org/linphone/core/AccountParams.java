// Stand-in for the linphone SDK (not served by any registry): only the members the app calls.
package org.linphone.core;

/** Settings of one account. Edit a clone and give it back to Account.setParams. */
public class AccountParams {
    private Address identityAddress;
    private Address serverAddress;
    private int expires;
    private boolean registerEnabled;

    AccountParams() {
    }

    @Override
    public AccountParams clone() {
        AccountParams copy = new AccountParams();
        copy.identityAddress = identityAddress;
        copy.serverAddress = serverAddress;
        copy.expires = expires;
        copy.registerEnabled = registerEnabled;
        return copy;
    }

    public Address getIdentityAddress() {
        return identityAddress;
    }

    public void setIdentityAddress(Address identityAddress) {
        this.identityAddress = identityAddress;
    }

    public Address getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(Address serverAddress) {
        this.serverAddress = serverAddress;
    }

    public int getExpires() {
        return expires;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }

    public boolean getRegisterEnabled() {
        return registerEnabled;
    }

    public void setRegisterEnabled(boolean registerEnabled) {
        this.registerEnabled = registerEnabled;
    }
}
