/*
 * Checks under Robolectric that a media notification from NotificationFactory is posted as id 42
 * with its title and small icon, and that both a click on a button in its RemoteViews and its
 * dismissal reach the listeners registered for id 42. Both events go through a started
 * NotificationService, not through a direct call. The shared got array records each outcome: the
 * button number in got[0] and 0 in got[1] on dismissal. A plain notification posted in between
 * must not disturb those listeners.
 */
package ru.brisara.notification_factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationFactoryTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Both slots start at -1, so each assertion proves that its listener really ran.
     */
    private final int[] got = {-1, -1};

    @Test
    public void showsTheNotificationWhoseButtonAndDismissalReachNotificationService() throws Exception {
        // Button 2 is bound to text1 for id 42; the listener's id() returns 42 as well.
        RemoteViews views = new RemoteViewCreator(app, android.R.layout.simple_list_item_1, 42)
                .setButton(android.R.id.text1, 2, new RemoteViewCreator.ButtonsListener() {
                    public int id() { return 42; }
                    public void OnButtonClick(int btnE) { got[0] = btnE; }
                }).getRemoteViews();
        Notification shown = NotificationFactory.with(app).createMediaNotification()
                .setId(42).setTitle("Домофон").setMessage("Звонок в дверь").setChannel("calls")
                .setImportance(NotificationCompat.PRIORITY_HIGH).setAlarmSound().setRemoteViews(views)
                .setDismissListener(new NotificationFactory.NotificationEventListener() {
                    public int id() { return 42; }
                    public void OnDismiss() { got[1] = 0; }
                })
                .show();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals("Домофон", shadowOf(manager).getNotification(42).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.drawable.universal_notif_icon, shown.getSmallIcon().getResId());
        // a plain notification posted meanwhile keeps the factory that holds these listeners
        NotificationFactory.with(app).createSimpleNotification("info", "Новость", "Текст", new Intent());

        // Inflating the views into a throwaway FrameLayout and clicking text1 fires the button's
        // pending intent, which only starts the service. The listener runs after
        // runNextStartedService, so got[0] can be checked only then.
        views.apply(app, new FrameLayout(app)).findViewById(android.R.id.text1).performClick();
        runNextStartedService();
        assertEquals(2, got[0]);

        assertTrue(shadowOf(shown.deleteIntent).isImmutable()); // API 31+ refuses one without a mutability flag
        // Sending the delete intent acts as the user dismissing the notification; once the service
        // handles it, 42 is gone and the plain notification is the only one left.
        shown.deleteIntent.send();
        runNextStartedService();
        assertEquals(0, got[1]);
        assertNull(shadowOf(manager).getNotification(42));
        assertEquals(1, shadowOf(manager).size()); // the plain one
    }

    /**
     * Takes the next recorded service start, fails if it is missing or does not name
     * NotificationService, and runs that service through create and startCommand by hand.
     */
    private void runNextStartedService() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
    }
}
