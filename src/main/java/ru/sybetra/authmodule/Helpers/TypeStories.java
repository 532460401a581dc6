package ru.sybetra.authmodule.Helpers;

/** What the provider's mobile content ("mobile_content") offers; unknown names map to UNAVAILABLE. */
public enum TypeStories {
    UNAVAILABLE,
    VIDEO_WATCH
}
