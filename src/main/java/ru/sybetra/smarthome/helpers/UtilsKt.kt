package ru.sybetra.smarthome.helpers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Coroutine helpers for Java callers. */
class UtilsKt {
    companion object {
        /**
         * Runs block once, on the main thread, as soon as the owner's lifecycle is at least state;
         * the job is cancelled when the owner is destroyed.
         */
        fun launchAtState(
            owner: LifecycleOwner,
            state: Lifecycle.State,
            block: suspend CoroutineScope.() -> Unit
        ): Job = owner.lifecycleScope.launch {
            owner.lifecycle.withStateAtLeast(state) {}
            block()
        }
    }
}
