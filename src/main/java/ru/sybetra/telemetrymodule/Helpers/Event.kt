/*
 * Wraps one result as a status with its data or error text; each companion factory fills only the
 * fields its status uses and leaves the others null.
 */
package ru.sybetra.telemetrymodule.Helpers

data class Event<out T>(
    val status: Status,
    val data: T?,
    val error: String?,
    val throwable: Throwable? = null
) {
    companion object {
        fun <T> loading(): Event<T> {
            return Event(Status.LOADING, null, null)
        }

        /**
         * data defaults to null, so a success may carry no value.
         */
        fun <T> success(data: T? = null): Event<T> {
            return Event(Status.SUCCESS, data, null)
        }

        fun <T> error(error: String?, throwable: Throwable? = null): Event<T> {
            return Event(Status.ERROR, null, error, throwable)
        }
    }
}
