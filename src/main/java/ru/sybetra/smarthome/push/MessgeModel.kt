package ru.sybetra.smarthome.push

/** A push message as the push services hand it over: its data pairs. */
class MessgeModel(val data: Map<String, String>)
