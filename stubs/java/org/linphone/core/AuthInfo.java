// Stand-in for the linphone SDK (not served by any registry): only the members the app calls.
package org.linphone.core;

/** Credentials for one account. */
public class AuthInfo {
    private final String username;
    private final String userId;
    private final String password;
    private final String ha1;
    private final String realm;
    private final String domain;
    private final String algorithm;

    AuthInfo(String username, String userId, String password, String ha1, String realm,
             String domain, String algorithm) {
        this.username = username;
        this.userId = userId;
        this.password = password;
        this.ha1 = ha1;
        this.realm = realm;
        this.domain = domain;
        this.algorithm = algorithm;
    }

    String getUsername() {
        return username;
    }

    String getPassword() {
        return password;
    }
}
