// Stand-in for the linphone SDK (not served by any registry): only the members the app calls.
package org.linphone.mediastream;

/** Media streamer settings of a core (returned by Core.getMediastreamerFactory). */
public class Factory {
    private String manufacturer;
    private String model;
    private String platform;
    private int flags;
    private int delay;
    private int rate;

    public Factory() {
    }

    /** Only kept: there are no sound devices for the values to tune. */
    public void setDeviceInfo(String manufacturer, String model, String platform, int flags,
                              int delay, int rate) {
        this.manufacturer = manufacturer;
        this.model = model;
        this.platform = platform;
        this.flags = flags;
        this.delay = delay;
        this.rate = rate;
    }
}
