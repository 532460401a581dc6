package ru.sybetra.smarthome

/**
 * The app's own notification manager, a slot PushBase keeps (never filled): push notifications are
 * shown through ru.brisara.notification_factory.NotificationFactory.
 */
class NotificationManager
