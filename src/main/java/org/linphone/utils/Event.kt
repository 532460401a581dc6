package org.linphone.utils

import java.util.concurrent.atomic.AtomicBoolean

/** A one-time event carried by LiveData: its content is handled by the first consumer only. */
open class Event<out T>(private val content: T) {
    private val handled = AtomicBoolean(false)

    fun consume(handleContent: (T) -> Unit) {
        if (!handled.getAndSet(true)) {
            handleContent(content)
        }
    }
}
