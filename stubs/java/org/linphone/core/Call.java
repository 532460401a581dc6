// Stand-in for the linphone SDK (not served by any registry): only the members the app calls.
package org.linphone.core;

/** A call. The stand-in core never has calls, so none are created. */
public class Call {
    public enum State {
        StreamsRunning;

        public int toInt() {
            return ordinal();
        }
    }

    private final State state;

    Call(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }

    /** No media stream to send the tones on: does nothing. */
    public void sendDtmfs(String dtmfs) {
    }
}
