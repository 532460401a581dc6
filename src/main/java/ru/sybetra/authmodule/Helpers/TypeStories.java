package ru.sybetra.authmodule.Helpers;

/**
 * What the provider's mobile content ("mobile_content") offers on the favourites tab: VideoDozor's
 * stories (VIDEO_WATCH) or the provider's own (STORIES); unknown names map to UNAVAILABLE.
 */
public enum TypeStories {
    UNAVAILABLE,
    VIDEO_WATCH,
    STORIES
}
