// Stand-in for the linphone SDK (not served by any registry): only the members the app calls.
package org.linphone.core;

import android.content.Context;

/** Entry point that creates the other SDK objects. */
public class Factory {
    private static Factory instance;

    private String logCollectionPath;
    private LogCollectionState logCollectionState;

    private Factory() {
    }

    public static synchronized Factory instance() {
        if (instance == null) {
            instance = new Factory();
        }
        return instance;
    }

    public void setLogCollectionPath(String path) {
        this.logCollectionPath = path;
    }

    public void enableLogCollection(LogCollectionState state) {
        this.logCollectionState = state;
    }

    public Config createConfigWithFactory(String path, String factoryPath) {
        return new Config(path, factoryPath);
    }

    /**
     * Not called by the app code itself: it is here so the app's CoreContext can obtain a Core.
     * The stand-in core does not read the config or the context.
     */
    public Core createCoreWithConfig(Config config, Context context) {
        return new Core();
    }

    public AuthInfo createAuthInfo(String username, String userId, String password, String ha1,
                                   String realm, String domain, String algorithm) {
        return new AuthInfo(username, userId, password, ha1, realm, domain, algorithm);
    }

    /** Returns null when the text is not a sip: or sips: address. */
    public Address createAddress(String address) {
        if (address == null) {
            return null;
        }
        if (!address.startsWith("sip:") && !address.startsWith("sips:")) {
            return null;
        }
        return new Address(address);
    }
}
