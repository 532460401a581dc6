package ru.sybetra.ucamsmodule.Models

/**
 * An error of the camera server; x is the server's message or the cause.
 */
open class UcamsException(x: Any?) : Exception(x?.toString())
