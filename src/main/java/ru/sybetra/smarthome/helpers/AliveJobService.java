/*
 * Keeps a background job going that reschedules itself. Starting the service and running the job
 * both call startJob, which queues job ID 1003 again, so each run books the next one. Destroying
 * the service sends a broadcast with a custom action.
 */
package ru.sybetra.smarthome.helpers;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import ru.sybetra.smarthome.BaseApp;

public class AliveJobService extends JobService {

    @Override
    public void onCreate() {
        // Runs the app's post-init step before anything is logged, so this service works even if
        // the process was started only to run the job.
        super.onCreate();
        BaseApp.postInitApp();
        Utils.printInfo("NotificationsService started!");
    }


    /**
     * When started as an ordinary service, it only schedules the job. START_STICKY asks the system
     * to recreate the service if it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startJob();
        return START_STICKY;
    }

    /**
     * Queues the next run before returning true, which tells JobScheduler the work is still in
     * progress.
     */
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        startJob();
        Utils.printInfo(":: AliveJobService ::  Job started");
        return true;
    }

    public static void startJob(){
        // Scheduling with a fixed ID replaces any pending job with that ID, so repeated calls
        // never stack up copies.
        final int ID = 1003;
        ComponentName componentName = new ComponentName(
                BaseApp.getInstance(),
                AliveJobService.class);

        // The job runs no sooner than 10 s after scheduling and is forced by 15 s even if its
        // constraints are unmet. Reschedules back off linearly from 30 s.
        JobInfo.Builder builder = new JobInfo.Builder(ID ,componentName)
                .setMinimumLatency(TimeUnit.SECONDS.toMillis(10))
                .setOverrideDeadline(TimeUnit.SECONDS.toMillis(15))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setRequiresCharging(false)
                .setRequiresDeviceIdle(false)
                .setBackoffCriteria(TimeUnit.SECONDS.toMillis(30), JobInfo.BACKOFF_POLICY_LINEAR);

        JobScheduler jobScheduler = (JobScheduler) BaseApp.getInstance().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.printInfo("Job serv on destroy");
        sendBroadcast(new Intent("ru.sybetra.shstart"));
    }

    /**
     * Returning true asks the scheduler to reschedule the job under the backoff rule when the
     * system stops it early.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
