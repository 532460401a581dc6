/*
 * Builds and posts Android notifications through a shared factory, and tracks callbacks tied to
 * notification ids so they can be dropped when those notifications go away. Callers get the
 * factory from with(), configure a MediaNotification through its chained setters, then call
 * show(), showAndDestroy() or getNotification(); createNotification() sets up the channel, intents
 * and style, and showNotification() posts the result. Dismiss listeners are added to the
 * factory-wide eventListeners list when they are set, and the same list is read by remove(),
 * removeAll() and a one-second timer. When that list empties, the timer stops and the singleton is
 * cleared, so the next with() builds a fresh factory.
 */
package ru.brisara.notification_factory;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NotificationFactory {

    /**
     * Mode values for setMode; the big-picture style is applied only when the mode is
     * MODE_BIG_PICTURE and a bitmap is also set.
     */
    public static int MODE_SMALL = 1;
    public static int MODE_BIG_PICTURE = 2;
    /**
     * Non-null only while the purge timer runs; the timer task clears it after cancelling itself,
     * which lets a later show() start a new timer.
     */
    private Timer cleanTimer;
    /**
     * Shared by with(), showAndDestroy() and the timer thread, which both reset it to null.
     */
    private static NotificationFactory instance;
    private Context context;

    /**
     * Synchronized list, and its monitor is also the lock used for buttonsListeners in remove()
     * and removeAll(). Each entry's id() is matched against posted notification ids.
     */
    List<NotificationEventListener> eventListeners = Collections.synchronizedList(new ArrayList<NotificationEventListener>());
    /**
     * Plain list with no lock of its own; the code here touches it only while holding the
     * eventListeners monitor.
     */
    List<RemoteViewCreator.ButtonsListener> buttonsListeners = new ArrayList<>();

    public interface NotificationEventListener{
        int id();
        void OnDismiss();
    }

    public NotificationFactory(Context context) {
        this.context = context;
    }

    /**
     * Only the first call creates the factory; later calls return it and ignore their context.
     * Once showAndDestroy or the purge watcher sets instance to null with no listener left, the
     * next call builds a fresh factory with empty listener lists.
     */
    public static NotificationFactory with(Context context) {
        if (instance == null)
            synchronized (NotificationFactory.class) {
                instance = new NotificationFactory(context);
            }
        return instance;
    }

    /**
     * Returns null before the first with() call and after the singleton has been reset.
     */
    static NotificationFactory getInstance(){
        return instance;
    }

    /**
     * Cancels the posted notification first, then drops every event and button listener whose id()
     * equals id; null entries are skipped. Removal goes through the iterators, so the lists are
     * not modified while being walked. Any exception is logged and swallowed.
     */
    public void remove(int id) {
        try {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
            synchronized (eventListeners) {
            Iterator<NotificationEventListener> eventIterator = eventListeners.iterator();
            while (eventIterator.hasNext()) {
                NotificationEventListener eventListener = eventIterator.next();
                if(eventListener != null){
                    if(eventListener.id() == id){
                        eventIterator.remove();
                    }
                }
            }
            Iterator<RemoteViewCreator.ButtonsListener> buttonIterator = buttonsListeners.iterator();
            while (buttonIterator.hasNext()) {
                RemoteViewCreator.ButtonsListener buttonListener = buttonIterator.next();
                if(buttonListener != null){
                    if(buttonListener.id() == id){
                        buttonIterator.remove();
                    }
                }
            }
            }
        } catch (Exception e){
            Log.e("Notification Factory", "cant remove Notification");
        }
    }

    /**
     * Cancels only the ids that have an event listener, so notifications posted without one stay
     * visible. Button listeners are cleared without cancelling anything.
     */
    public void removeAll() {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            synchronized (eventListeners) {
            for (NotificationEventListener eventListener : eventListeners) {
                if(eventListener != null){
                    notificationManager.cancel(eventListener.id());
                }
            }
            eventListeners.clear();;
            buttonsListeners.clear();
            }
        } catch (Exception e){
            Log.e("Notification Factory", "cant remove all Notifications");
        }
    }

    /**
     * Each builder starts with id 0, MODE_SMALL, default priority, autocancel on and no icon
     * chosen.
     */
    public MediaNotification createMediaNotification() {
        return new MediaNotification();
    }

    /**
     * Leaves the id at 0, so each call replaces the notification posted by the previous call. No
     * listener is attached, so the singleton is dropped right after posting if the listener lists
     * are empty.
     */
    public void createSimpleNotification(String channel, String title, String message, Intent intent) {
        createMediaNotification()
                .setTitle(title)
                .setMessage(message)
                .setIntentTo(intent)
                .setChannel(channel).showAndDestroy();
    }

    // Every second drops the listeners whose notifications are no longer shown
    private void startPurgeWatcher() {
        // getActiveNotifications needs API 23, so the watcher is skipped on older systems. It
        // starts only when at least one event listener exists and no timer is running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (cleanTimer == null && !eventListeners.isEmpty()) {
                final NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                cleanTimer = new Timer();
                // The task runs on the Timer's own thread, first after 1000 ms and then every 1000
                // ms, and it holds the eventListeners lock for the whole pass.
                cleanTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (eventListeners) {
                        boolean isActive;
                        StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
                        // Stale listeners are collected first and removed afterwards, because
                        // removing them while the for-each loop runs would break the iteration.
                        List<NotificationEventListener> tempListener = new ArrayList<>();
                        for (NotificationEventListener eventListener : eventListeners) {
                            if (eventListener != null) {
                                isActive = false;
                                for (StatusBarNotification notification : activeNotifications) {
                                    // A listener counts as active if any shown notification has
                                    // its id. If its id() differs from the id passed to setId, it
                                    // is dropped on the first tick.
                                    if (notification.getId() == eventListener.id()) {
                                        isActive = true;
                                    }
                                }
                                if(!isActive){
                                    tempListener.add(eventListener);
                                }
                            }
                        }
                        // remove() takes the same monitor the task already holds; Java monitors
                        // are reentrant, so this does not block.
                        for (NotificationEventListener tempNotification : tempListener) {
                            remove(tempNotification.id());
                            eventListeners.remove(tempNotification);
                        }
                        // Once nothing is left to watch, the timer cancels itself and the factory
                        // forgets its singleton.
                        if(eventListeners.isEmpty()) {
                            cleanTimer.cancel();
                            cleanTimer = null;
                            instance = null;
                        }
                        }
                    }
                }, 1000, 1000);
            }
        }
    }


    /**
     * Inner class, so each builder reads and writes the enclosing factory's context and listener
     * lists.
     */
    public class MediaNotification{
        private String title;
        private String message;
        private String channel;
        /**
         * Used to build an explicit intent; setIntentTo takes precedence over it, and
         * setPendingIntent takes precedence over both.
         */
        private Class target = null;
        private Intent intentTo;
        /**
         * Also used as the request code for the content and delete PendingIntents, so
         * notifications with the same id share and update one PendingIntent.
         */
        private int id;
        private int mode = MODE_SMALL;
        /**
         * Any negative value means no icon was chosen, and the built-in universal_notif_icon
         * drawable is used.
         */
        private int icon = -1;
        private Bitmap bigPicture;
        private NotificationEventListener eventListener;
        private NotificationManager notificationManager;
        private String group;
        private String category;
        /**
         * Holds a NotificationCompat PRIORITY_* value. Above 0 it wakes the screen, and at
         * PRIORITY_MAX it also adds a full-screen intent. Channel importance is fixed at high
         * regardless of this value.
         */
        private int importance = NotificationCompat.PRIORITY_DEFAULT;
        private boolean ongoing = false;
        private boolean customSound = false;
        private boolean autocancel = true;
        private Bitmap largeIcon;
        private PendingIntent pIntent;
        private RemoteViews remoteViews;

        public MediaNotification setId(int id){
            this.id = id;
            return this;
        }

        /**
         * The listener joins the shared list immediately, even if the notification is never shown.
         * A non-null listener also makes createNotification attach a delete intent.
         */
        public MediaNotification setDismissListener(NotificationEventListener onDismissListener){
            eventListener = onDismissListener;
            eventListeners.add(onDismissListener);
            return this;
        }

        public MediaNotification setIntentTo(Intent intent){
            intentTo = intent;
            return this;
        }

        public MediaNotification setAlarmSound(){
            customSound = true;
            return this;
        }

        public MediaNotification setOngoing(boolean ongoing){
            this.ongoing = ongoing;
            return this;
        }

        public MediaNotification setImportance(int importance){
            this.importance = importance;
            return this;
        }

        public MediaNotification setTargetClass(Class target){
            this.target = target;
            return this;
        }

        public MediaNotification setTitle(String title){
            this.title = title;
            return this;
        }
        public MediaNotification setMessage(String message){
            this.message = message;
            return this;
        }

        public MediaNotification setChannel(String channel){
            this.channel = channel;
            return this;
        }

        public MediaNotification setIcon(int icon){
            this.icon = icon;
            return this;
        }

        public MediaNotification setAutocancel(boolean autocancel){
            this.autocancel = autocancel;
            return this;
        }

        public MediaNotification setMode(int mode){
            this.mode = mode;
            return this;
        }

        public MediaNotification setGroup(String group){
            this.group = group;
            return this;
        }

        public MediaNotification setCategory(String category){
            this.category = category;
            return this;
        }

        public MediaNotification setPendingIntent(PendingIntent pIntent){
            this.pIntent = pIntent;
            return this;
        }


        /**
         * A null bitmap leaves the current mode unchanged.
         */
        public MediaNotification setBigPicture(Bitmap bigPicture){
            this.bigPicture = bigPicture;
            if(bigPicture != null){
                mode = MODE_BIG_PICTURE;
            }
            return this;
        }

        public MediaNotification setLargeIcon(Bitmap largeIcon){
            this.largeIcon = largeIcon;
            return this;
        }

        public MediaNotification setRemoteViews(RemoteViews remoteViews){
            this.remoteViews = remoteViews;
            return this;
        }

        /**
         * createNotification runs here before showNotification, which relies on it having set
         * notificationManager.
         */
        public Notification show(){
            createNotification();
            startPurgeWatcher();
            return showNotification();
        }

        /**
         * Starts no purge watcher, and drops the singleton right after posting unless it still
         * holds listeners of notifications shown before.
         */
        public void showAndDestroy(){
            createNotification();
            showNotification();
            if (eventListeners.isEmpty() && buttonsListeners.isEmpty()) instance = null;
        }
        /**
         * Builds without posting, starting a timer or waking the screen, but it still creates the
         * channel on O and later.
         */
        public Notification getNotification() {
            return createNotification().build();
        }

        @SuppressLint("UnspecifiedImmutableFlag")
        NotificationCompat.Builder createNotification() {
            Intent intent;
            NotificationCompat.Builder builder;
            if(target != null) {
                intent = new Intent(context.getApplicationContext(), target);
            } else {
                intent = new Intent();
            }
            if(intentTo != null) intent = intentTo;
            PendingIntent pendingIntent;
            // FLAG_IMMUTABLE exists from API 23. Apps targeting API 31 or later must pass a
            // mutability flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getActivity(context, id, intent,  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            if(pIntent != null) pendingIntent = pIntent;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                notificationManager = context.getSystemService(NotificationManager.class);
            } else {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId;
                String channelName = getApplicationName();
                if(channel != null){
                    // Equal channel names give equal ids, so the same channel is reused. For
                    // example, "news" hashes to 3377875, giving channel "3377875" in group
                    // "3377875_".
                    channelId = String.valueOf(Math.abs(channel.hashCode()));
                    channelName = channel;
                } else {
                    // With no channel name given, this shared id is used and shown under the
                    // application's label.
                    channelId = "default_channel";
                }
                // Android keeps the importance and sound of the first registration of a channel
                // id, so setAlarmSound on a channel that already exists does not change its sound.
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationChannel.enableVibration(true);
                if(customSound) {
                    notificationChannel.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.notif_alarm), new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build());
                }
                // Each channel gets its own group, named after the channel id with "_" appended.
                notificationManager.createNotificationChannelGroup(new NotificationChannelGroup(channelId + "_", channelName));
                notificationChannel.setGroup(channelId + "_");
                notificationManager.createNotificationChannel(notificationChannel);
                // BigTextStyle lets long messages expand; the big-picture style set further down
                // replaces it.
                builder = new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(icon < 0 ? R.drawable.universal_notif_icon : icon, 1)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(autocancel)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setPriority(importance)
                        .setTicker(title)
                        .setContentIntent(pendingIntent);
            } else {
                // Before O, NotificationCompat ignores the channel id, so group acts only as a
                // placeholder here. Unlike the O branch, this path sets no BigTextStyle and hides
                // the timestamp.
                builder = new NotificationCompat.Builder(context.getApplicationContext(), group)
                        .setSmallIcon(icon < 0 ? R.drawable.universal_notif_icon : icon, 1)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setTicker(title)
                        .setAutoCancel(autocancel)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setShowWhen(false)
                        .setPriority(importance)
                        .setContentIntent(pendingIntent);
                if(customSound) builder.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.notif_alarm), AudioManager.STREAM_ALARM);
            }
            // Only PRIORITY_MAX (2) together with an intentTo turns on a full-screen intent.
            // Request code 0 is shared by every notification that takes this path.
            if(importance >= NotificationCompat.PRIORITY_MAX && intentTo != null){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getActivity(context, 0, intentTo, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                    builder.setFullScreenIntent(PendingIntent.getActivity(context, 0, intentTo, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE), true);
                } else {
                    PendingIntent.getActivity(context, 0, intentTo, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setFullScreenIntent(PendingIntent.getActivity(context, 0, intentTo, PendingIntent.FLAG_UPDATE_CURRENT), true);
                }
            }
            // This runs after the block above, so whenever pendingIntent is non-null this call
            // replaces the full-screen intent set there with the content intent.
            if(importance >= NotificationCompat.PRIORITY_MAX && pendingIntent != null){
                builder.setFullScreenIntent(pendingIntent, true);
            }
            if(category != null) builder.setCategory(category);
            // Ongoing also forces autoCancel to true, overriding setAutocancel(false).
            if(ongoing) {
                builder.setOngoing(true);
                builder.setAutoCancel(true);
            }
            if (largeIcon != null) builder.setLargeIcon(largeIcon);
            if(autocancel) builder.setAutoCancel(true);
            // Deleting the notification starts NotificationService with extras btnE=0 and the
            // notification id, using id as the request code.
            if(eventListener != null){
                Intent dismissIntent = new Intent(context, NotificationService.class);
                dismissIntent.putExtra("btnE", 0);
                dismissIntent.putExtra("id", id);
                builder.setDeleteIntent(PendingIntent.getService(context, id, dismissIntent, PendingIntent.FLAG_IMMUTABLE));
            }
            // The same view is used for the collapsed, heads-up and expanded layouts.
            if(remoteViews != null) {
                builder.setCustomContentView(remoteViews);
                builder.setCustomHeadsUpContentView(remoteViews);
                builder.setCustomBigContentView(remoteViews);
            }
            if(mode == MODE_BIG_PICTURE && bigPicture != null){
                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigPicture));
            }
            // Before O, a grouped notification with the alarm sound gets a resource URI built from
            // the resource's package, type and entry names, which replaces the sound set earlier,
            // plus default vibration.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if(group != null){
                    builder.setGroup(group);
                    if(customSound) {
                        Resources resources = context.getResources();
                        Uri uri = new Uri.Builder()
                                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                                .authority(resources.getResourcePackageName(R.raw.notif_alarm))
                                .appendPath(resources.getResourceTypeName(R.raw.notif_alarm))
                                .appendPath(resources.getResourceEntryName(R.raw.notif_alarm))
                                .build();
                        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
                        builder.setSound(uri);
                    }
                }
            }
            return builder;
        }

        /**
         * Builds the notification again rather than reusing an earlier build, so on O and later
         * the channel registration also runs again.
         */
        Notification showNotification() {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Importance above 0 means PRIORITY_HIGH (1) or PRIORITY_MAX (2). For those, a dim
            // wake lock turns the screen on; it is never released here, so the 10000 ms timeout
            // ends it.
            if (importance > 0 && powerManager != null) {
                int flags;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    flags  = PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP;
                } else {
                    flags  = PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP;
                }
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(flags,  getApplicationName() + "_WAKELOCK");
                wakeLock.acquire(10000);
            }
            // Before O, a grouped notification also posts an inbox-style summary that the group's
            // children collapse under.
            if (group != null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    Notification summaryNotification = new NotificationCompat.Builder(context, group)
                            .setContentTitle(group)
                            .setContentText(context.getString(R.string.new_events))
                            .setSmallIcon(R.drawable.universal_notif_icon)
                            .setAutoCancel(true)
                            .setStyle(new NotificationCompat.InboxStyle())
                            .setGroup(group).setGroupSummary(true)
                            .build();
                    // Every group's summary uses id 1285, so a summary for one group replaces any
                    // summary posted for another.
                    notificationManager.notify(1285, summaryNotification);
                }
            }
            // Posting with the same id replaces an earlier notification with that id instead of
            // adding a second one.
            Notification notification = createNotification().build();
            notificationManager.notify(id, notification);
            return notification;
        }

        String getApplicationName() {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int stringId = applicationInfo.labelRes;
            // When labelRes is 0, the label is a literal string rather than a resource, so
            // nonLocalizedLabel is read instead.
            return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
        }
    }

    /**
     * Opens the system notification settings for the package of the context passed in, which may
     * differ from the factory's context. Any failure is swallowed without logging.
     */
    public void goToNotificationSettings(Context context) {
        String packageName =  context.getPackageName();
        try {
            Intent intent = new Intent();
            // Above O, FLAG_ACTIVITY_NEW_TASK lets the screen open from a context that is not an
            // activity.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
            } else {
                // Below O, the settings screen reads the package and uid from the extras
                // "app_package" and "app_uid" rather than EXTRA_APP_PACKAGE.
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", packageName);
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            }
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

}
