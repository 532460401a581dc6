package ru.brisara.notification_factory;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * Builds a notification's custom view whose buttons go to NotificationService with "btnE" (the
 * button's number, 1 and up; 0 is the dismissal) and "id" (the notification's id); the service hands
 * the click to the ButtonsListener of that id.
 */
public class RemoteViewCreator {

    public interface ButtonsListener {
        int id();
        void OnButtonClick(int btnE);
    }

    private final Context context;
    private final int id;
    private final RemoteViews remoteViews;

    public RemoteViewCreator(Context context, int layoutId, int notificationId) {
        this.context = context;
        this.id = notificationId;
        this.remoteViews = new RemoteViews(context.getPackageName(), layoutId);
    }

    public RemoteViewCreator setButton(int viewId, int btnE, ButtonsListener listener) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtra("btnE", btnE);
        intent.putExtra("id", id);
        // request code from id and button, so each button keeps its own extras
        remoteViews.setOnClickPendingIntent(viewId, PendingIntent.getService(context, id * 31 + btnE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        NotificationFactory factory = NotificationFactory.with(context);
        if (!factory.buttonsListeners.contains(listener)) factory.buttonsListeners.add(listener);
        return this;
    }

    public RemoteViews getRemoteViews() {
        return remoteViews;
    }
}
