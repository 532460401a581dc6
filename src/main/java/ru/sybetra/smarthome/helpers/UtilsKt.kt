package ru.sybetra.smarthome.helpers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.player.TimeBar.RecordDataExistTimeSegment
import ru.sybetra.ucamsmodule.Models.Analytic.BaseEvent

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
        /** How long an analytics event lasts on the archive timeline, ms. */
        private const val EVENT_LENGTH_MS = 5_000L

        /** The events (BaseEvent) as timeline stretches of EVENT_LENGTH_MS from each event's time; others are skipped. */
        fun mapToList(events: List<*>?): List<RecordDataExistTimeSegment> =
            events.orEmpty().filterIsInstance<BaseEvent>()
                .map { RecordDataExistTimeSegment(it, it.time, it.time + EVENT_LENGTH_MS) }

        /** The stretches by start time, overlapping or touching ones joined. */
        @JvmStatic
        fun sortArch(segments: List<RecordDataExistTimeSegment>): List<RecordDataExistTimeSegment> {
            val result = ArrayList<RecordDataExistTimeSegment>()
            for (s in segments.sortedBy { it.startTimeInMillisecond }) {
                val last = result.lastOrNull()
                if (last != null && s.startTimeInMillisecond <= last.endTimeInMillisecond) {
                    if (s.endTimeInMillisecond > last.endTimeInMillisecond) {
                        result[result.size - 1] =
                            RecordDataExistTimeSegment(last.tag, last.startTimeInMillisecond, s.endTimeInMillisecond)
                    }
                } else {
                    result.add(s)
                }
            }
            return result
        }
    }
}
