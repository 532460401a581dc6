// Stand-in for the NodeMedia player SDK (cn.nodemedia, not served by any registry): only the members the app calls.
package cn.nodemedia;

import android.content.Context;
import android.view.View;

/**
 * Live stream player. The stand-in has no network stack and no decoder: it keeps its settings and
 * whether it was started, shows nothing and sends no events to the delegate.
 */
public class NodePlayer {
    private final Context context;
    private NodePlayerDelegate delegate;
    private View playerView;
    private String inputUrl;
    private String rtspTransport;
    private int bufferTime;
    private int maxBufferTime;
    private boolean audioEnabled = true;
    private boolean started;
    private boolean released;

    public NodePlayer(Context context) {
        this.context = context;
    }

    public void setNodePlayerDelegate(NodePlayerDelegate delegate) {
        this.delegate = delegate;
    }

    public void setPlayerView(View playerView) {
        this.playerView = playerView;
    }

    public void setInputUrl(String inputUrl) {
        this.inputUrl = inputUrl;
    }

    /** "tcp" or "udp". */
    public void setRtspTransport(String rtspTransport) {
        this.rtspTransport = rtspTransport;
    }

    public void setBufferTime(int bufferTime) {
        this.bufferTime = bufferTime;
    }

    public void setMaxBufferTime(int maxBufferTime) {
        this.maxBufferTime = maxBufferTime;
    }

    public void setAudioEnable(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    /** Counts as started only with an input URL and while not released. */
    public void start() {
        started = !released && inputUrl != null;
    }

    public void pause() {
        started = false;
    }

    public void stop() {
        started = false;
    }

    public void release() {
        started = false;
        released = true;
        delegate = null;
        playerView = null;
    }

    public boolean isPlaying() {
        return started;
    }

    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        return 0;
    }
}
