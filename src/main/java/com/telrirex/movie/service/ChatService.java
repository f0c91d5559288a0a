/*
 * Keeps a chat client alive as a sticky background service and turns each message it delivers into
 * stored chat data, in-app broadcasts and, for system notices, a status-bar notification. onCreate
 * builds a ChatService2 client and registers one listener; onBind hands that same client to
 * binding components, and onDestroy unregisters the listener and broadcasts the restart action.
 * Messages on the client's service uid topic are system notices: their content is parsed a second
 * time, routed to a target screen by buildIntentForModule, and passed to showNotification.
 * Messages on any other topic are either control actions, which only broadcast a block status, or
 * chat messages, which are saved to or deleted from ChatMessageStore. The module and appNotRunning
 * fields carry state from the listener through buildIntentForModule into showNotification, so
 * those calls must run in that order for one message.
 */
package com.telrirex.movie.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.entity.user.ChatActionEntity;
import com.telrirex.movie.entity.user.ChatBaseInfoEntity;
import com.telrirex.movie.entity.user.ChatMessageEntity;
import com.telrirex.movie.entity.user.ChatMovieGroupEntity;
import com.telrirex.movie.entity.user.SystemContentEntity;
import com.telrirex.movie.model.ChatMessageStore;
import com.telrirex.movie.module.account.message.ChatWithOfficialActivity;
import com.telrirex.movie.module.common.MainActivity;
import com.telrirex.movie.module.common.SplashActivity;
import com.telrirex.movie.module.community.FestivalPolisActivity;
import com.telrirex.movie.module.community.SpecialPolisActivity;
import com.telrirex.movie.module.community.findings.SubscribeActivity;
import com.telrirex.movie.module.home.calendar.CalendarActivity;
import com.telrirex.movie.module.home.kstar.KStarOriginalDetailActivity;
import com.telrirex.movie.module.user.KmailAtActivity;
import com.telrirex.movie.module.user.KmailCommentActivity;
import com.telrirex.movie.module.user.KmailNotificationActivity;
import com.telrirex.movie.util.AppStateUtils;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.BroadcastSender;
import com.telrirex.movie.R;

public class ChatService extends Service {
    /**
     * Set by buildIntentForModule and read by showNotification as both the pending intent request
     * code and the notification id.
     */
    private int module;
    private NotificationManager notificationManager;
    private ChatService2 client;
    private ChatService2.MessageListener messageListener;
    private Gson gson = new Gson();
    /**
     * Recomputed for every system notice before the intent is built; true when AppStateUtils
     * reports state 0, which sends every route through SplashActivity.
     */
    private boolean appNotRunning;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The incoming intent is ignored; START_STICKY asks the system to recreate the service
        // after it is killed.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The chat client itself serves as the binder, so bound components share the connection
        // that the listener reads from.
        return client;
    }

    @Override
    public void onCreate() {
        Log.d("Torvivia Chat", "Service Start");
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        client = new ChatService2(this);
        // Each delivery carries a sequence number, a topic and the raw JSON data; every path
        // through this listener returns false.
        messageListener = (seq, topic, data) -> {
            // mark messages read received from topic
            client.markRead(topic, seq);

            // Parse or handling errors are only logged, so one malformed message does not
            // unregister the listener; the read mark above has already been sent by then.
            try {
                if (topic.equals(client.getServiceUid())) {
                    ChatMessageEntity messageEntity = gson.fromJson(data, ChatMessageEntity.class);
                    // The notice's content field is itself a JSON string, so it is decoded a
                    // second time into the system content.
                    SystemContentEntity systemContentEntity = gson.fromJson(messageEntity.getContent(), SystemContentEntity.class);
                    appNotRunning = AppStateUtils.getAppState(this) == 0;
                    // The intent is built before the push check below, so modules 100, 200 and 800
                    // store the message even when no notification is shown.
                    Intent intent = buildIntentForModule(messageEntity, systemContentEntity);

                    // Sent for every system notice, including ones that are later suppressed.
                    BroadcastSender.sendNotificationUpdate(this);

                    // No notification while the client reports an activity or when the notice is
                    // not flagged to show as a push.
                    if (client.hasActivity() || !systemContentEntity.isIs_show_as_push()) {
                        return false;
                    }

                    showNotification(intent, systemContentEntity.getAlert());
                } else {
                    ChatMessageEntity messageEntity = new Gson().fromJson(data, ChatMessageEntity.class);
                    // Content that validates as a chat action is a control message and is never
                    // stored; an action other than the three below does nothing.
                    if (AppUtils.isValidChatAction(messageEntity.getContent(), ChatActionEntity.class)) {
                        ChatActionEntity actionEntity = gson.fromJson(messageEntity.getContent(), ChatActionEntity.class);
                        switch (actionEntity.getAction()) {
                            case "ctrl":
                                // "ctrl" forwards the message's own deleted value, while "black"
                                // and "unblack" force 1 and 0.
                                BroadcastSender.sendChatBlackStatus(this, messageEntity.getFans_id(), messageEntity.getDeleted());
                                break;
                            case "black":
                                BroadcastSender.sendChatBlackStatus(this, messageEntity.getFans_id(), 1);
                                break;
                            case "unblack":
                                BroadcastSender.sendChatBlackStatus(this, messageEntity.getFans_id(), 0);
                                break;
                        }
                    } else {
                        ChatMessageStore.updateContactInfo(messageEntity.getFans_id(), messageEntity.getNick_name(),
                                messageEntity.getAvatar(), messageEntity.getHeadimgurl(), messageEntity.getTo_fans_id());
                        // The message is filed under its owner: on the user's own uid topic the
                        // recipient (this user, as in the contact save above), on any other topic
                        // the sender.
                        int fansId = topic.equals(client.getUid()) ? messageEntity.getTo_fans_id() : messageEntity.getFans_id();
                        // A message flagged as deleted removes the stored copy under the same
                        // owner id instead of being saved.
                        if (messageEntity.isDeleted()) {
                            ChatMessageStore.deleteMessage(messageEntity, fansId);
                        } else {
                            // A movie-group share with a non-empty share action is filed under the
                            // current user's own fans id rather than the owner chosen above.
                            if (AppUtils.isValidChatAction(messageEntity.getContent(), ChatMovieGroupEntity.class)) {
                                ChatMovieGroupEntity groupEntity = gson.fromJson(messageEntity.getContent(), ChatMovieGroupEntity.class);
                                if (!TextUtils.isEmpty(groupEntity.getShareAction()))
                                    fansId = UserManager.getFansId();
                            }
                            // Incoming messages are stored as unread, not sent by this user, and
                            // stamped with the delivery sequence number.
                            messageEntity.setUnread(1);
                            messageEntity.setIsme(false);
                            messageEntity.setSeq(seq);
                            ChatMessageStore.saveMessage(messageEntity, fansId);
                        }
                        // Runs after both the delete and the save, always with the sender's fans
                        // id and the delivery topic.
                        BroadcastSender.sendChatBaseInfo(this, new ChatBaseInfoEntity(messageEntity.getFans_id(), messageEntity.getNick_name(), topic));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("Torvivia Chat", "listener:" + e.getMessage());
            }
            return false;
        };
        client.addOnMessageListener(messageListener);
    }

    @Override
    public void onDestroy() {
        Log.d("Torvivia Chat", "Service Destroy");
        super.onDestroy();
        // BootBroadcastReceiver handles this action by starting the service again.
        sendBroadcast(new Intent("torvivia_service_restart"));
        // Unregistering keeps a destroyed service from receiving further messages through this
        // client.
        client.removeOnMessageListener(messageListener);
    }

    /**
     * Maps the notice's module code to the screen its notification opens. When the app is not
     * running every case targets SplashActivity with "notification_goto_page" set to the module
     * code, and adds the source id for 100, 200, 300, 301 and 302; otherwise it opens the target
     * screen directly. For example, module 301 with the app running gives SpecialPolisActivity
     * with the source id and special_type 200. An unknown module returns the empty Intent created
     * first. Modules 100, 200 and 800 also store the message, whatever the app state.
     */
    private Intent buildIntentForModule(ChatMessageEntity messageEntity, SystemContentEntity systemContentEntity) {
        Intent intent = new Intent();
        // Stored in the field so showNotification can reuse the code as its ids.
        this.module = systemContentEntity.getModule();

        switch (module) {
            case 100:
                saveSystemMessage(messageEntity);
                if (appNotRunning) {
                    intent = new Intent(this, SplashActivity.class);
                    intent.putExtra("notification_goto_page", 100);
                    intent.putExtra("notification_goto_source_id", systemContentEntity.getSource_id());
                } else {
                    intent = KStarOriginalDetailActivity.getStartIntent(this,
                            systemContentEntity.getSource_id());
                }
                break;
            case 200:
                saveSystemMessage(messageEntity);
                if (appNotRunning) {
                    intent = new Intent(this, SplashActivity.class);
                    intent.putExtra("notification_goto_page", 200);
                    intent.putExtra("notification_goto_source_id", systemContentEntity.getSource_id());
                } else {
                    intent = CalendarActivity.getStartIntent(this, systemContentEntity.getSource_id());
                }
                break;
            case 300:
                if (appNotRunning) {
                    intent = new Intent(this, SplashActivity.class);
                    intent.putExtra("notification_goto_page", 300);
                    intent.putExtra("notification_goto_source_id", systemContentEntity.getSource_id());
                } else {
                    intent = new Intent(this, SubscribeActivity.class);
                    intent.putExtra("topicID", systemContentEntity.getSource_id());
                }
                break;
            case 400:
                if (appNotRunning) {
                    intent = new Intent(this, SplashActivity.class);
                    intent.putExtra("notification_goto_page", 400);
                } else {
                    intent = MainActivity.createTabIntent(this, 1, 0);
                }
                break;
            case 500:
                if (appNotRunning) {
                    intent = new Intent(this, SplashActivity.class);
                    intent.putExtra("notification_goto_page", 500);
                } else {
                    intent = new Intent(this, KmailCommentActivity.class);
                }
                break;
            case 600:
                if (appNotRunning) {
                    intent = new Intent(this, SplashActivity.class);
                    intent.putExtra("notification_goto_page", 600);
                } else {
                    intent = new Intent(this, KmailAtActivity.class);
                }
                break;
            case 700:
                if (appNotRunning) {
                    intent = new Intent(this, SplashActivity.class);
                    intent.putExtra("notification_goto_page", 700);
                } else {
                    intent = new Intent(this, KmailNotificationActivity.class);
                }
                break;
            case 301:
                if (appNotRunning) {
                    intent = new Intent(this, SplashActivity.class);
                    intent.putExtra("notification_goto_page", 301);
                    intent.putExtra("notification_goto_source_id", systemContentEntity.getSource_id());
                } else {
                    intent = new Intent(this, SpecialPolisActivity.class);
                    intent.putExtra("special_source_id", systemContentEntity.getSource_id());
                    intent.putExtra("special_type", 200);
                }
                break;
            case 302:
                if (appNotRunning) {
                    intent = new Intent(this, SplashActivity.class);
                    intent.putExtra("notification_goto_page", 302);
                    intent.putExtra("notification_goto_source_id", systemContentEntity.getSource_id());
                } else {
                    intent = new Intent(this, FestivalPolisActivity.class);
                    intent.putExtra("special_source_id", systemContentEntity.getSource_id());
                    intent.putExtra("special_type", 300);
                }
                break;
            case 800:
                saveSystemMessage(messageEntity);
                if (appNotRunning) {
                    intent = new Intent(this, SplashActivity.class);
                    intent.putExtra("notification_goto_page", 800);
                } else {
                    intent = new Intent(this, ChatWithOfficialActivity.class);
                }
                break;
            case 900:
                if (appNotRunning) {
                    intent = new Intent(this, SplashActivity.class);
                    intent.putExtra("notification_goto_page", 900);
                } else {
                    intent = MainActivity.createTabIntent(this, 3, 0);
                }
                break;
        }

        return intent;
    }

    /**
     * Stores a system notice in the official conversation: the sender id is overwritten with 0 on
     * the passed entity, which is then saved under the current user's fans id and broadcast with
     * an empty base info. Messages of type "ctrl" are neither saved nor broadcast.
     */
    private void saveSystemMessage(ChatMessageEntity messageEntity) {
        if (!messageEntity.getMsg_type().equals("ctrl")) {
            messageEntity.setFans_id(0);
            ChatMessageStore.saveMessage(messageEntity, UserManager.getFansId());
            BroadcastSender.sendChatBaseInfo(this, new ChatBaseInfoEntity(0, "", "", messageEntity));
        }
    }

    private void showNotification(Intent intent, String content) {
        Log.d("Torvivia Chat", "Send Notification");

        // The request code is the module code, so FLAG_CANCEL_CURRENT cancels only the pending
        // intent of the same module's notification, which this one replaces. The new one carries
        // this message's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, module,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);

        /* 用于NotificationCompat创建时候设置 */
        String CHANNEL_ONE_ID = "channel_01";
        String CHANNEL_ONE_NAME = "Kstar";

        // Notification channels exist only from Android O; the channel is registered on each call
        // before the builder refers to it by id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);

            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Title comes from the app name and text from the notice's alert; auto-cancel removes the
        // entry once it is tapped.
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ONE_ID)
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentText(content)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setVibrate(null)
                .setVibrate(new long[]{0})
                .setSound(null)
                .setLights(0, 0, 0)
                .setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
                .build();
        // Using the module as the id means two notices of module 500 leave one entry on screen,
        // while a 500 and a 600 notice show two.
        notificationManager.notify(module, notification);
    }
}
