package ru.brisara.notification_factory;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

/**
 * Receives a notification's dismissal ("btnE" 0) and its buttons ("btnE" 1 and up) with the
 * notification's "id", and tells the factory's listeners of that id. A dismissal also drops them.
 */
public class NotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationFactory factory = NotificationFactory.getInstance();
        if (intent != null && factory != null) {
            int btnE = intent.getIntExtra("btnE", 0);
            int id = intent.getIntExtra("id", -1);
            if (btnE == 0) {
                for (NotificationFactory.NotificationEventListener listener : new ArrayList<>(factory.eventListeners)) {
                    if (listener != null && listener.id() == id) listener.OnDismiss();
                }
                factory.remove(id);
            } else {
                for (RemoteViewCreator.ButtonsListener listener : new ArrayList<>(factory.buttonsListeners)) {
                    if (listener != null && listener.id() == id) listener.OnButtonClick(btnE);
                }
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
