// Stand-in for the linphone SDK (not served by any registry): only the members the app calls.
package org.linphone.core;

/** A call that the SIP peer offered to the core; its media is a device's work and is not made. */
public class Call {
    public enum State {
        IncomingReceived,
        Connected,
        StreamsRunning,
        End,
        Released,
        Error;

        public int toInt() {
            return ordinal();
        }
    }

    private final Core core;
    final String id;
    volatile State state = State.IncomingReceived;

    Call(Core core, String id) {
        this.core = core;
        this.id = id;
    }

    public State getState() {
        return state;
    }

    public int accept() {
        core.act(this, "accept", null);
        return 0;
    }

    public int terminate() {
        core.act(this, "terminate", null);
        return 0;
    }

    /** The tones go to the peer as SIP INFO; the peer acts on them. */
    public void sendDtmfs(String dtmfs) {
        core.act(this, "dtmf", dtmfs);
    }
}
