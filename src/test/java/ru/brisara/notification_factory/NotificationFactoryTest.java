package ru.brisara.notification_factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationFactoryTest {

    @Test
    public void showsTheNotificationAndItsDismissalReachesNotificationService() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        boolean[] dismissed = {false};
        Notification shown = NotificationFactory.with(app).createMediaNotification()
                .setId(42).setTitle("Домофон").setMessage("Звонок в дверь").setChannel("calls")
                .setImportance(NotificationCompat.PRIORITY_HIGH).setAlarmSound()
                .setDismissListener(new NotificationFactory.NotificationEventListener() {
                    public int id() { return 42; }
                    public void OnDismiss() { dismissed[0] = true; }
                })
                .show();

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals("Домофон", shadowOf(manager).getNotification(42).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.drawable.universal_notif_icon, shown.getSmallIcon().getResId());

        assertTrue(shadowOf(shown.deleteIntent).isImmutable()); // API 31+ refuses one without a mutability flag
        shown.deleteIntent.send();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
        assertTrue(dismissed[0]);
        assertEquals(0, shadowOf(manager).size());
    }
}
