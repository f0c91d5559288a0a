/*
 * Scheduled job whose only work is to start ChatService.
 */
package com.telrirex.movie.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ChatJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d("ChatJobService", "onStartJob: ");
        startService(new Intent(this, ChatService.class));
        // Returning true tells the scheduler the job is still running after this method returns,
        // and onStopJob returning true asks for the job to be rescheduled.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.d("ChatJobService", "onStopJob: ");
        return true;
    }
}
