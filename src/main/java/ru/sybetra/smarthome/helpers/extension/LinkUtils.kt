package ru.sybetra.smarthome.helpers.extension

import android.content.Context

/** The plain-call form of [String.openTelegaLink]: `openTelegaLink(url, context)`. */
@JvmName("openTelegaLinkOf")
fun openTelegaLink(url: String?, context: Context) = url.openTelegaLink(context)
