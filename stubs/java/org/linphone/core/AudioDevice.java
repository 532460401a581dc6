// Stand-in for the linphone SDK (not served by any registry): only the members the app calls.
package org.linphone.core;

/** A sound card. The stand-in core lists none. */
public class AudioDevice {
    public enum Type {
        Speaker
    }

    private final Type type;
    private final String driverName;

    AudioDevice(Type type, String driverName) {
        this.type = type;
        this.driverName = driverName;
    }

    public Type getType() {
        return type;
    }

    public String getDriverName() {
        return driverName;
    }
}
