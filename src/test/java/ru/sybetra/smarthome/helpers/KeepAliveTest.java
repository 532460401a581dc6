/*
 * Checks the keep-alive job with Robolectric's JobScheduler. Application start must leave job 1003
 * pending for AliveJobService with a 10 s minimum latency. A run of the service must schedule the
 * job again after all jobs are cancelled. Destroying the service must send the
 * "ru.sybetra.shstart" broadcast.
 */
package ru.sybetra.smarthome.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The keep-alive job: scheduled at the app's start, rescheduled by each run, a broadcast when it goes. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    @Test
    public void appStartSchedulesTheJob_eachRunSchedulesTheNext() {
        Application app = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        // Nothing in the test schedules the job, so it can only come from the application's
        // startup, which Robolectric runs before the test.
        JobInfo job = scheduler.getPendingJob(1003);
        assertEquals(AliveJobService.class.getName(), job.getService().getClassName());
        assertEquals(10_000, job.getMinLatencyMillis());

        // Cancelling first proves that the pending job seen after onStartJob was scheduled by the
        // run itself.
        scheduler.cancelAll();
        assertNull(scheduler.getPendingJob(1003));
        ServiceController<AliveJobService> service = Robolectric.buildService(AliveJobService.class).create();
        // onStartJob is called directly with null parameters and must return true.
        assertTrue(service.get().onStartJob(null));
        assertEquals(AliveJobService.class.getName(), scheduler.getPendingJob(1003).getService().getClassName());

        service.destroy();
        // Robolectric records sent broadcasts, so the action can be checked after destroy.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "ru.sybetra.shstart".equals(i.getAction())));
    }
}
