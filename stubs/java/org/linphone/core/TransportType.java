// Stand-in for the linphone SDK (not served by any registry): only the members the app calls.
package org.linphone.core;

public enum TransportType {
    Udp,
    Tls
}
