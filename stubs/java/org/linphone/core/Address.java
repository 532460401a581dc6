// Stand-in for the linphone SDK (not served by any registry): only the members the app calls.
package org.linphone.core;

/** A SIP address such as "sip:user@domain". */
public class Address {
    private final String text;
    private TransportType transport = TransportType.Udp;

    Address(String text) {
        this.text = text;
    }

    /** The part between the scheme and '@', or null when the address has no user part. */
    public String getUsername() {
        int start = text.indexOf(':') + 1;
        int at = text.indexOf('@', start);
        if (at <= start) {
            return null;
        }
        return text.substring(start, at);
    }

    public TransportType getTransport() {
        return transport;
    }

    public void setTransport(TransportType transport) {
        this.transport = transport;
    }

    @Override
    public String toString() {
        return text;
    }
}
