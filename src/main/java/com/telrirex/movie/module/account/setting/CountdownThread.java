package com.telrirex.movie.module.account.setting;

import java.lang.ref.WeakReference;

/**
 * Counts AccountRevokeActivity.countdown down once a second and posts what 1 to the activity's
 * countdownHandler after each tick, so the logout toast shows 3, 2, 1, 0. It stops after 0 or
 * once the activity is gone.
 */
class CountdownThread extends Thread {
    private final WeakReference<AccountRevokeActivity> activityRef;

    CountdownThread(AccountRevokeActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void run() {
        while (true) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            AccountRevokeActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.countdownHandler == null) {
                return;
            }
            activity.countdown--;
            activity.countdownHandler.sendEmptyMessage(1);
            if (activity.countdown <= 0) {
                return;
            }
        }
    }
}
