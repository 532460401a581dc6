package ru.sybetra.smarthome.player;

/**
 * What the camera option and settings dialogs ask of the player that opened them. Every action
 * does nothing by default; a player overrides those it can carry out.
 */
public interface PlayerSettingsActions {
    /** Realtime (low-latency) playback switched on or off. */
    default void onEnableNoDelay(boolean isRealtime) {}

    default void onRtspLegacyPlayer(boolean isLegacy) {}

    default void onEnableUDP(boolean isEnabled) {}

    /** Stream number chosen, 1 = main. */
    default void onChangeStream(int currentStream) {}

    default void onRestartPlayer() {}

    default void onLoading(boolean isLoading) {}

    /** Opens the camera settings at section (null = top). */
    default void onOpenCameraSettings(String section) {}

    default void onNavigateToTimezone() {}

    default void onRenameCamera() {}
}
