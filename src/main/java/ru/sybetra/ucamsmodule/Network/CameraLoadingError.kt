package ru.sybetra.ucamsmodule.Network

import ru.sybetra.ucamsmodule.Models.UcamsException

/** The camera server refused a request; responseMessage is its reason. */
class CameraLoadingError(val responseMessage: String?, val code: Int = 0) : UcamsException(responseMessage)
