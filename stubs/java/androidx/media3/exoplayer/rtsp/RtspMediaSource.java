// Stand-in for media3's RTSP module (androidx.media3:media3-exoplayer-rtsp, not served): only the members the app calls.
package androidx.media3.exoplayer.rtsp;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.WrappingMediaSource;

/**
 * A media source for an rtsp:// item. There is no RTSP protocol here: it wraps a progressive
 * source over the item's URI, read through an HTTP data source. An rtsp:// URI cannot be opened
 * that way, so the player reports a source error once it tries to load.
 */
public final class RtspMediaSource extends WrappingMediaSource {

    private RtspMediaSource(MediaSource mediaSource) {
        super(mediaSource);
    }

    public static final class Factory {
        private boolean debugLoggingEnabled;
        private boolean forceUseRtpTcp;

        public Factory() {
        }

        /** Kept only: there is no RTSP session to log. */
        public Factory setDebugLoggingEnabled(boolean debugLoggingEnabled) {
            this.debugLoggingEnabled = debugLoggingEnabled;
            return this;
        }

        /** Kept only: there is no RTP transport to choose. */
        public Factory setForceUseRtpTcp(boolean forceUseRtpTcp) {
            this.forceUseRtpTcp = forceUseRtpTcp;
            return this;
        }

        public RtspMediaSource createMediaSource(MediaItem mediaItem) {
            MediaSource inner = new ProgressiveMediaSource.Factory(new DefaultHttpDataSource.Factory())
                    .createMediaSource(mediaItem);
            return new RtspMediaSource(inner);
        }
    }
}
