/*
 * Plays one stream URL through either Media3 ExoPlayer or NodePlayer, both drawing into one
 * PlayerView. play(url) chooses the engine from the URL prefix and a stored RTSP player-type
 * setting. initNode and initExo each release the other engine before starting, so after either
 * returns only one of exoPlayer and nodeClient is non-null. Both engines report to the optional
 * PlayerEvent listener with the STATE_ constants and toggle the view's placeholder, while a
 * main-thread Runnable sends positions to PlayerTimeChanged during Exo playback. Set renderView
 * before playing, because several paths use it without a null check.
 */
package ru.sybetra.simpleplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.LivePlaybackSpeedControl;
import androidx.media3.exoplayer.PlayerMessage;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;

import cn.nodemedia.NodePlayer;
import cn.nodemedia.NodePlayerDelegate;

public class SimplePlayer implements NodePlayerDelegate {
    /**
     * Bound to the main looper, so the position updater and every callback it makes run on the UI
     * thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    private NodePlayer nodeClient;
    ExoPlayer exoPlayer;
    private ContentUnit content;
    private Context context;
    /**
     * Sticky flag: initNode and initExo read it when they create an engine, so a later engine also
     * starts silent.
     */
    private boolean mute = false;
    private PlayerEvent eventListener;
    private PlayerTimeChanged timeLisener;
    private PlayerView renderView;
    private Settings settings;
    /**
     * Backing store for Settings; each Settings getter reads from here, so values persist across
     * SimplePlayer instances.
     */
    private SharedPreferences sp;

    /**
     * Values stored under "pl_player_type"; play and both restartPlayer methods compare against
     * them.
     */
    public static final int PLAYER_RTSP_TYPE_NODE = 1; //Player for rtsp links: NodePlayer
    public static final int PLAYER_RTSP_TYPE_EXO = 2; //Player for rtsp links: ExoPlayer

    /**
     * Values stored under "pl_transport"; only initNode reads them, and the Exo RTSP source forces
     * TCP on its own.
     */
    public static final int TRANSPORT_MODE_TCP = 1; //Transport rtsp by TCP
    public static final int TRANSPORT_MODE_UDP = 2; //Transport rtsp by UDP

    /**
     * Codes passed to PlayerEvent.OnEvent by the Exo listener and by onEventCallback.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_PAUSE = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_STOPPED = 4;



    /**
     * Lazily created. Settings keeps no fields and reads through sp on every call, so any instance
     * returns the same stored values.
     */
    public Settings getSettings() {
        if (settings == null) {
            settings = new Settings();
        }
        return settings;
    }



    public SimplePlayer(Context context) {
        this.context = context;
        this.sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Prefers ExoPlayer when both fields could be set, and returns 0 when neither engine exists.
     */
    public long getDuration() {
        if (exoPlayer != null) {
            return exoPlayer.getDuration();
        }

        if (nodeClient != null) {
            return nodeClient.getDuration();
        }
        return 0;
    }

    public long getPosition() {
        if (exoPlayer != null) {
            return exoPlayer.getCurrentPosition();
        }

        if (nodeClient != null) {
            return nodeClient.getCurrentPosition();
        }
        return 0;
    }


    /**
     * Seeks only on ExoPlayer; with NodePlayer the call does nothing. Playback resumes after the
     * seek even if it was paused before.
     */
    public void setPosition(long time) {
        if (exoPlayer != null) {
            exoPlayer.pause();
            exoPlayer.seekTo(time);
            exoPlayer.play();
        }
    }


    public void setRenderView(PlayerView renderView) {
        this.renderView = renderView;
    }

    public void setEventListener(PlayerEvent eventListener) {
        this.eventListener = eventListener;
    }

    public void setTimeLisener(PlayerTimeChanged timeLisener) {
        this.timeLisener = timeLisener;
    }


    /**
     * Last URL accepted by play or restartPlayer. release keeps it, but play only resumes when an
     * engine also exists, so after release the same URL builds a fresh engine.
     */
    private String currentUrl; //Текущий url


    /**
     * Routes the URL to an engine. An "http" prefix also matches "https". A repeated URL with a
     * live engine only resumes it. Null or empty input shows the placeholder and returns.
     */
    public void play(String urlToPlay) {
        if (settings == null) {
            settings = new Settings();
        }


        if (urlToPlay == null || urlToPlay.isEmpty()) {
            renderView.showPlaceholder(true);
            return;
        }

        if (urlToPlay.equals(currentUrl) && (nodeClient != null || exoPlayer != null)) {
            resume();
            return;
        } else {
            currentUrl = urlToPlay;
        }

        //if Https
        if (urlToPlay.startsWith("http")) {
            initExo(urlToPlay, false);
            Utils.printInfo("Start EXO " + urlToPlay);
        } else if (urlToPlay.startsWith("rtsp")) {
            // getRtspPlayerType only returns NODE or EXO, so one of these two branches always runs
            // for RTSP.
            if (settings.getRtspPlayerType() == PLAYER_RTSP_TYPE_NODE) {
                Utils.printInfo("Start RTSP NODE " + urlToPlay);
                initNode(urlToPlay);
            } else if (settings.getRtspPlayerType() == PLAYER_RTSP_TYPE_EXO) {
                Utils.printInfo("Start RTSP EXO " + urlToPlay);
                initExo(urlToPlay, false);
            }

        } else {
            // currentUrl has already been replaced at this point, but the running engine is left
            // as it was.
            Utils.printInfo("Unknown source " + urlToPlay);
            return;
        }

        if (renderView != null) {
            renderView.setKeepScreenOn(true);
        }

    }

    /**
     * Exo is muted here through setDeviceMuted, while engines created later are muted through
     * setVolume(0) or setAudioEnable(false).
     */
    public void mute() {
        mute = true;

        if (nodeClient != null) {
            nodeClient.setAudioEnable(false);
        }
        if (exoPlayer != null) {
            exoPlayer.setDeviceMuted(true);
        }
    }

    /**
     * NodePlayer is stopped rather than paused; resume calls start on the same instance to
     * continue.
     */
    public void pause() {
        if (nodeClient != null) {
            nodeClient.stop();
        }

        if (exoPlayer != null) {
            exoPlayer.pause();
        }
        if (renderView != null) {
            renderView.setKeepScreenOn(false);
        }

    }

    /**
     * Removes the pending position updater first so it no longer polls a released player. Both
     * fields are nulled, which lets the next play rebuild.
     */
    public void release() {
        if (updater != null) {
            uiHandler.removeCallbacks(updater);
        }

        if (nodeClient != null) {
            nodeClient.release();
            nodeClient = null;
        }

        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }

        if (renderView != null) {
            renderView.setKeepScreenOn(false);
        }


        Utils.printInfo("Player releasing");
    }


    /**
     * Restarts whichever engine exists; it does nothing to engines when neither field is set.
     */
    public void resume() {

        if (nodeClient != null) {
            nodeClient.start();
        }

        if (exoPlayer != null) {
            exoPlayer.play();
        }


        if (renderView != null) {
            renderView.setKeepScreenOn(true);
        }
    }


    /**
     * ExoPlayer is paused and stopped only while isPlaying() is true, so an Exo instance that is
     * buffering or paused keeps its state.
     */
    public void stop() {
        if (nodeClient != null) {
            nodeClient.pause();
            nodeClient.stop();
        }

        if (exoPlayer != null) {
            if (exoPlayer.isPlaying()) {
                exoPlayer.pause();
                exoPlayer.stop();
            }

        }


        if (renderView != null) {
            renderView.setKeepScreenOn(false);
        }
    }

    /**
     * Exo only; PlaybackParameters(speed) leaves pitch at 1.
     */
    public void setSpeed(float speed) {
        if (exoPlayer != null) {
            exoPlayer.setPlaybackParameters(new PlaybackParameters(speed));
        }
    }

    public void setContent(ContentUnit contentUnit) {
        this.content = contentUnit;
    }


    /**
     * Starts NodePlayer with a null input URL through the same teardown as other engine starts.
     */
    public void play() {
        initNode(null);
    }

    /**
     * Schedules a one-time message that the player delivers on the main looper once playback
     * reaches 10 ms into window 0. It then seeks to the position and notifies the time listener.
     * Does nothing when ExoPlayer does not exist yet.
     */
    public void setPositionAfterStart(final long position) {
        if (exoPlayer != null) {
            exoPlayer.createMessage(new PlayerMessage.Target() {
                        @Override
                        public void handleMessage(int messageType, Object payload) throws ExoPlaybackException {
                            exoPlayer.seekTo(position);
                            if (timeLisener != null) {
                                timeLisener.OnTimeChangedEvent(position);
                            }
                            Log.e("sdfdf", "setted");

                        }
                    }).setLooper(Looper.getMainLooper())
                    .setPosition(0, 10)
                    .setDeleteAfterDelivery(true)
                    .send();
        }
    }


    /**
     * A live Exo item counts as playing even while paused or buffering. The results are ORed, so
     * either engine can make this true.
     */
    public boolean isPlaying() {
        boolean playing = false;
        if (exoPlayer != null) {
            playing = exoPlayer.isPlaying() || exoPlayer.isCurrentMediaItemLive();
        }

        if (nodeClient != null) {
            playing = nodeClient.isPlaying() || playing;
        }
        return playing;
    }


    private String liveUrl;

    /**
     * Releases any existing engine of either kind, then builds a new NodePlayer with the stored
     * transport, this class as delegate, the current view and the mute flag.
     */
    private void initNode(String liveUrl) {
        this.liveUrl = liveUrl;

        if (nodeClient != null) {
            nodeClient.stop();
            nodeClient.release();
            nodeClient = null;
        }

        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }

        nodeClient = new NodePlayer(context);

        // A stored transport that is neither UDP nor TCP skips both calls, leaving NodePlayer's
        // own default.
        if (getSettings().getTransport() == TRANSPORT_MODE_UDP) {
            nodeClient.setRtspTransport("udp");
        }

        if (getSettings().getTransport() == TRANSPORT_MODE_TCP) {
            nodeClient.setRtspTransport("tcp");
        }

        nodeClient.setNodePlayerDelegate(this);

        nodeClient.setBufferTime(100);
        nodeClient.setMaxBufferTime(1000);

        // stop is called before configuring the new instance; start then runs with the URL, view
        // and audio flag set.
        nodeClient.stop();
        nodeClient.setPlayerView(renderView);
        nodeClient.setInputUrl(liveUrl);
        nodeClient.setAudioEnable(!mute);
        nodeClient.start();

        if (renderView != null) {
            renderView.setKeepScreenOn(true);
        }

    }


    /**
     * Builds or reuses an ExoPlayer for url. forceCodecSelector forces a rebuild that uses
     * CustomMediaCodecSelector; the Exo error path uses it after a MediaCodecVideoRenderer error.
     */
    private void initExo(final String url, boolean forceCodecSelector) {
        // Periodically reports the playback position to the time listener
        if (updater != null) {
            uiHandler.removeCallbacks(updater);
        }
        // Polls every 500 ms after an initial 1500 ms delay and reports only while Exo is playing
        // and the position differs from lastPosition. This keeps a stalled stream from repeating
        // the same time.
        updater = new Runnable() {
            @Override
            public void run() {
                if (exoPlayer != null) {
                    long timeTo = exoPlayer.getCurrentPosition();

                    if (timeLisener != null && exoPlayer != null) {
                        if (exoPlayer.isPlaying()) {
                            if (lastPosition != timeTo) {
                                timeLisener.OnTimeChangedEvent(timeTo);
                                lastPosition = timeTo;
                            }

                        }
                    }
                }

                // Reposts itself whether or not exoPlayer exists, so only release or the next
                // initExo stops the loop.
                uiHandler.postDelayed(this, 500);
            }
        };

        uiHandler.postDelayed(updater, 1500);


        if (renderView != null) {
            renderView.showPlaceholder(true);
        }

        if (nodeClient != null) {
            nodeClient.release();
            nodeClient = null;
        }

        // A new player is built when none exists or a codec retry is requested; otherwise the
        // existing player and its listener are reused.
        if(exoPlayer == null | forceCodecSelector) {
            if (exoPlayer != null) {
                exoPlayer.release();
            }
            ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(context);

            // URLs containing ".ll." get live speed control that adds 900 ms to the target offset
            // after each rebuffer.
            if (url.contains(".ll.")) {
                LivePlaybackSpeedControl control = new DefaultLivePlaybackSpeedControl.Builder()
                        .setTargetLiveOffsetIncrementOnRebufferMs(900)
                        .setMinPossibleLiveOffsetSmoothingFactor(.5f)
                        .build();

                playerBuilder.setLivePlaybackSpeedControl(control);
            }

            if (forceCodecSelector) {
                playerBuilder.setRenderersFactory(new DefaultRenderersFactory(context).setMediaCodecSelector(new CustomMediaCodecSelector()));
            }

            exoPlayer = playerBuilder.build();


            // This listener belongs to the player built here and is never removed, so its captured
            // url stays fixed even when the player is reused for a later URL.
            exoPlayer.addListener(new Player.Listener() {
                @Override
                public void onEvents(Player player, Player.Events events) {
                    Player.Listener.super.onEvents(player, events);

                    // Error handling is chosen by message text. "Source error" switches to
                    // NodePlayer on the same URL, a video renderer error rebuilds Exo with the
                    // custom codec selector, and anything else reports STATE_ERROR and shows the
                    // placeholder.
                    if (events.contains(Player.EVENT_PLAYER_ERROR)) {
                        if (player.getPlayerError() != null && player.getPlayerError().getMessage() != null) {
                            if (player.getPlayerError().getMessage().contains("Source error")) {
                                Utils.printError(":: Playback error :: аварийный запуск NODE");
                                initNode(url);
                            } else if (player.getPlayerError().getMessage().contains("MediaCodecVideoRenderer error")) {
                                Utils.printError(":: Playback error :: Ошибка кодека, аварийный запуск NODE");
                                initExo(url, true);
                            } else {
                                if (eventListener != null) {
                                    eventListener.OnEvent(STATE_ERROR);
                                }

                                Utils.printError(":: Playback error :: at URL" + currentUrl);
                                renderView.showPlaceholder(true);
                            }
                        }


                    }


                }

                @Override
                public void onVideoSizeChanged(VideoSize videoSize) {
                    Player.Listener.super.onVideoSizeChanged(videoSize);
                    renderView.setVideoSize(videoSize.width, videoSize.height);
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    Player.Listener.super.onPlayerError(error);
                    Throwable cause = error.getCause();

                    if (eventListener != null) {
                        eventListener.OnEvent(STATE_ERROR);
                    }

                    if (renderView.getRenderView() != null) {
                        boolean decoderInitFailed = cause instanceof MediaCodecRenderer.DecoderInitializationException;
                    }
                }

                @Override
                public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
                    Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
                }

                @Override
                public void onSurfaceSizeChanged(int width, int height) {
                    Player.Listener.super.onSurfaceSizeChanged(width, height);
                }

                @Override
                public void onMetadata(Metadata metadata) {
                    Player.Listener.super.onMetadata(metadata);
                }

                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    Player.Listener.super.onPlaybackStateChanged(playbackState);

                    // Maps Exo states to the placeholder, the wake lock and the listener. READY
                    // hides the placeholder and reports STATE_PLAYING.
                    switch (playbackState) {
                        case Player.STATE_IDLE:
                            renderView.showPlaceholder(true);
                            Utils.printInfo("EXO event: Idle");
                            keepScreenOn(false);
                            break;
                        case Player.STATE_BUFFERING:
                            Utils.printInfo("EXO event: Buffering");
                            keepScreenOn(true);
                            break;
                        case Player.STATE_READY:
                            if (eventListener != null) {
                                eventListener.OnEvent(STATE_PLAYING);
                            }
                            renderView.showPlaceholder(false);
                            Utils.printInfo("EXO event: Buffering");
                            keepScreenOn(true);
                            break;
                        case Player.STATE_ENDED:
                            // An ended RTSP stream calls initExo again on the same player with the
                            // same URL. STATE_STOPPED is still reported and the placeholder shown
                            // below it.
                            if (url.startsWith("rtsp")) {
                                Utils.printInfo("EXO event: Ended RTSP. Restarting...");
                                initExo(url, false);
                            }

                            if (eventListener != null) {
                                eventListener.OnEvent(STATE_STOPPED);
                            }

                            renderView.showPlaceholder(true);
                            Utils.printInfo("EXO event: Ended");
                            keepScreenOn(false);
                            break;

                    }
                }
            });
        } else { // If exo already was created
            // On reuse, the player is stopped only when it is actively playing before its media
            // source is replaced below.
            if(exoPlayer.isPlaying()){
                exoPlayer.stop();
            }
        }

        // Only http(s) and rtsp URLs get a media source here; play never routes any other prefix
        // to this method.
        if (url.startsWith("http")) {
            DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory()
                    .setUserAgent(Utils.getDeviceUserAgent());

            MediaItem.Builder builder = new MediaItem.Builder()
                    .setMimeType(MimeTypes.VIDEO_H264)
                    .setUri(url);

            //Если тип потока Low latency
            if (url.contains(".ll.")) {
                // Low-latency live target: 900 ms behind live, at most 2500 ms, with speed allowed
                // between 1x and 18x to catch up.
                MediaItem.LiveConfiguration llConf = new MediaItem.LiveConfiguration.Builder()
                        .setMaxOffsetMs(2500)
                        .setMaxPlaybackSpeed(18)
                        .setMinPlaybackSpeed(1)
                        .setTargetOffsetMs(900)
                        .build();

                builder.setLiveConfiguration(llConf);
            }

            MediaItem mediaItem = builder.build();

            // HLS playlists go through a data source that sends the device user agent. Other http
            // URLs use a default factory without it and a MediaItem rebuilt from the URI, so the
            // MIME type and live config set above do not apply there.
            if (url.contains(".m3u8")) {
                HlsMediaSource mediaSource = new HlsMediaSource.Factory(factory)
                        .setAllowChunklessPreparation(true)
                        .createMediaSource(mediaItem);
                exoPlayer.setMediaSource(mediaSource);
            } else {
                DefaultHttpDataSource.Factory dataSourceFactory =
                        new DefaultHttpDataSource.Factory();
                MediaSource mediaSource =
                        new DefaultMediaSourceFactory(dataSourceFactory)
                                .createMediaSource(MediaItem.fromUri(url));
                exoPlayer.setMediaSource(mediaSource);
            }
        } else if (url.startsWith("rtsp")) {
            // RTSP is kept very close to live, with a 10 ms target and a 100 ms bound. It starts
            // 1000 ms from the default live position on a key frame.
            MediaItem mediaItem = new MediaItem.Builder()
                    .setUri(url)
                    .setLiveConfiguration(new MediaItem.LiveConfiguration.Builder()
                            .setMaxOffsetMs(100)
                            .setMinPlaybackSpeed(2.10f)
                            .setTargetOffsetMs(10)
                            .setMinOffsetMs(100)
                            .build())
                    .setClippingConfiguration(new MediaItem.ClippingConfiguration.Builder()
                            .setStartPositionMs(1000)
                            .setRelativeToLiveWindow(true)
                            .setRelativeToDefaultPosition(true)
                            .setStartsAtKeyFrame(true)
                            .build())
                    .build();

            RtspMediaSource mediaSource = new RtspMediaSource.Factory()
                    .setDebugLoggingEnabled(false)
                    .setForceUseRtpTcp(true)
                    .createMediaSource(mediaItem);

            exoPlayer.setMediaSource(mediaSource);
        }

        // NEXT_SYNC makes seeks snap to the next sync frame at or after the target, trading
        // accuracy for faster decode start.
        exoPlayer.setVideoSurfaceView(renderView.getRenderView());
        exoPlayer.setSeekParameters(SeekParameters.NEXT_SYNC);
        exoPlayer.setVolume(mute ? 0 : 1);
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true);

        if (renderView != null) {
            renderView.setKeepScreenOn(true);
        }


    }

    /**
     * Last position sent by the updater; it suppresses repeated reports of the same value.
     */
    private long lastPosition;
    private Runnable updater;

    /**
     * Synchronized because Exo and NodePlayer callbacks both call it. A partial wake lock keeps
     * the CPU running; the screen itself is handled by renderView.setKeepScreenOn. Each acquire
     * times out after 20 * 60 * 1000 = 1,200,000 ms, or 20 minutes.
     */
    private synchronized void keepScreenOn(boolean keep) {
        if (keep) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A new lock object replaces the field on every keep=true call, so release only
            // affects the lock created most recently.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyWakelockTag");
            wakeLock.acquire(20 * 60 * 1000);
        } else {
            // Exceptions from releasing the lock are swallowed so that playback callbacks keep
            // running.
            try {
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
            } catch (Exception ex) {
            }
        }
    }


    protected PowerManager.WakeLock wakeLock;

    /**
     * Receives one of the STATE_ constants.
     */
    public interface PlayerEvent {
        void OnEvent(int state);
    }

    /**
     * Receives the playback position in milliseconds.
     */
    public interface PlayerTimeChanged {
        void OnTimeChangedEvent(long timeMs);
    }

    /**
     * Inner class so it can reach sp. Each setter writes with apply, so the value is visible to
     * the next getter at once while the disk write runs in the background.
     */
    public class Settings {
        public int getTransport() {

            return sp.getInt("pl_transport", TRANSPORT_MODE_TCP);
        }

        public void setTransport(int transportType) {
            sp.edit().putInt("pl_transport", transportType).apply();
        }

        public int getRtspPlayerType() {
            // Any unknown stored value falls back to EXO; for example, a stored 5 reads as 2.
            int value = sp.getInt("pl_player_type", PLAYER_RTSP_TYPE_EXO);

            if (value != PLAYER_RTSP_TYPE_NODE && value != PLAYER_RTSP_TYPE_EXO) {
                value = PLAYER_RTSP_TYPE_EXO;
            }
            return value;
        }

        public void setRtspPlayerType(int type) {
            sp.edit().putInt("pl_player_type", type).apply();
        }

        /**
         * Reads the "pl_rtsp" key that setRtsp writes, defaulting to true.
         */
        public boolean getRealtime() {
            return sp.getBoolean("pl_rtsp", true);
        }

        public void setRtsp(boolean useRtsp) {
            sp.edit().putBoolean("pl_rtsp", useRtsp).apply();
        }
    }

    /**
     * Stops the engines, then either re-creates NodePlayer when one already exists for currentUrl,
     * or rebuilds Exo and seeks to fromPosition once playback passes 10 ms.
     */
    @Deprecated
    public void restartPlayer(boolean useNode, long fromPosition) {
        stop();

        if (useNode && settings.getRtspPlayerType() == PLAYER_RTSP_TYPE_NODE) {
            if (currentUrl != null && nodeClient != null) {
                initNode(currentUrl);
            }
        } else {
            initExo(currentUrl, false);
            setPositionAfterStart(fromPosition);
        }
    }


    /**
     * Stores TCP as the transport, releases both engines, then starts NodePlayer for RTSP with the
     * NODE setting. Every other case goes to Exo with the custom codec selector forced.
     */
    public void restartPlayer(String contentUrl) {
        this.currentUrl = contentUrl;
        getSettings().setTransport(SimplePlayer.TRANSPORT_MODE_TCP);

        release();

        if ((currentUrl.startsWith("rtsp") && settings.getRtspPlayerType() == PLAYER_RTSP_TYPE_NODE)) {
            initNode(currentUrl);
        } else {
            initExo(currentUrl, true);
        }
    }

    public void showLoading(boolean show) {
        renderView.showPlaceholder(show);
    }


    /**
     * Handles NodePlayer codes. 1000 shows the placeholder, and 1001 reports STATE_PLAYING and
     * hides it. 1004 releases the wake lock, and 1005 reports STATE_ERROR without touching the
     * view. 1101 reports STATE_LOADING, shows the placeholder and takes the wake lock, and 1102
     * hides it. Any other code is only logged.
     */
    @Override
    public void onEventCallback(NodePlayer nodePlayer, int i, String s) {
        Log.e("event", "code " + i + " msg " + s);

        switch (i) {
            case 1000:
                renderView.showPlaceholder(true);
                break;
            case 1001:
                if (eventListener != null) {
                    eventListener.OnEvent(STATE_PLAYING);
                }
                renderView.showPlaceholder(false);
                Utils.printInfo("NODE event: Connect OK");
                break;

            case 1004:
                keepScreenOn(false);
                Utils.printInfo("NODE event: Buffer OK");
                break;
            case 1005:
                if (eventListener != null) {
                    eventListener.OnEvent(STATE_ERROR);
                }
                Utils.printInfo("NODE event: Network troubles");
                break;
            case 1101:

                if (eventListener != null) {
                    eventListener.OnEvent(STATE_LOADING);
                }

                renderView.showPlaceholder(true);

                Utils.printInfo("NODE event: Buffering");
                keepScreenOn(true);
                break;
            case 1102:
                renderView.showPlaceholder(false);
                Utils.printInfo("NODE event: Buffer OK");
                break;

        }
    }
}
