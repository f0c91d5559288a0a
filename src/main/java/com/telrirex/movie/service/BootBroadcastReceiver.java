/*
 * Restarts ChatService when the device finishes booting or when the "torvivia_service_restart"
 * action arrives, which ChatService broadcasts from its onDestroy.
 */
package com.telrirex.movie.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class BootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("Torvivia Chat", "receive action: " + action);
        // A broadcast without an action is ignored.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (action.equals(Intent.ACTION_BOOT_COMPLETED) || action.equals("torvivia_service_restart")) {
            context.startService(new Intent(context, ChatService.class));
        }
    }
}
