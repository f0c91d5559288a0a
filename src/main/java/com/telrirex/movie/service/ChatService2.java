/*
 * Wraps a Tinode chat client in a Binder so callers can log in with a token, send text, mark
 * messages read and receive incoming messages through listeners. Most shared work is posted to one
 * static handler thread, and that thread alone changes the listener lists and the session file.
 * Login goes connect, then loginToken, then a subscription to "me", whose meta reply starts one
 * subscription per topic that has unread messages. A Session holds the token, uids, endpoint key
 * and the highest seq received per topic; it is loaded from a cache file at startup and rewritten
 * by a timer while needsSave is set. sendText and subscribe first log in again with the stored
 * session when the client is not logged in.
 */
package com.telrirex.movie.service;

import android.app.Activity;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import co.tinode.tinodesdk.PromisedReply;
import co.tinode.tinodesdk.Tinode;
import co.tinode.tinodesdk.Topic;
import co.tinode.tinodesdk.db.BaseDb;
import co.tinode.tinodesdk.model.Drafty;
import co.tinode.tinodesdk.model.MsgServerData;
import co.tinode.tinodesdk.model.MsgServerMeta;
import co.tinode.tinodesdk.model.MsgServerPres;
import co.tinode.tinodesdk.model.PrivateType;
import co.tinode.tinodesdk.model.Subscription;

import com.telrirex.movie.entity.user.UserBindingInfo;
import com.telrirex.movie.url.ApiUrls;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * android-tinode-sdk封装
 * <p>
 * 采用了异步回调的风格，
 * 不存在任何标准级别的接口，全部为自定义而成。
 */

public class ChatService2 extends Binder {
    /**
     * Used where the caller needs no result; wrapCallback also returns it when given a null
     * callback.
     */
    private static final ResultCallback emptyCallback = (success, message) -> {
    };

    /**
     * Static, so every instance queues its work on the one looper thread that startLooperThread
     * creates.
     */
    private static Handler handler;

    // Tinode client instance.
    private Tinode tinode;

    /**
     * Set only after loginToken succeeds, and cleared on logout, on reconnect and before
     * connecting. isLoggedIn also requires a live connection.
     */
    private boolean loggedIn = false;

    /**
     * Null before any login and after logout.
     */
    private Session session = null;

    /**
     * Volatile because Tinode callbacks and handler tasks set it while the Timer thread reads it.
     */
    private volatile boolean needsSave = false;
    /**
     * Guarded by its own monitor and cleared at each login start. onPresMessage skips topics
     * listed here, so a "msg" presence does not start a second subscribe for a topic that is
     * already subscribing.
     */
    private final HashSet<String> pendingTopics = new HashSet<>();

    /**
     * Held weakly, so keeping the service does not keep an Activity alive; hasActivity reports
     * whether it is still reachable.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    /**
     * Parallel to listenerLoopers: index i in one list pairs with index i in the other. Both are
     * changed only in tasks posted to handler, and pairs whose listener or looper has been
     * collected are pruned during dispatch.
     */
    private final ArrayList<WeakReference<MessageListener>> listeners = new ArrayList<>();
    private final ArrayList<WeakReference<Looper>> listenerLoopers = new ArrayList<>();
    /**
     * Strong reference set by setNotification; it is called first for each message, on the handler
     * thread, and its return value is ignored.
     */
    private MessageListener listener;

    private static Thread looperThread;
    private File sessionFile;

    /**
     * Endpoint URL the current session belongs to; login compares it with ApiUrls.torviviaUrl and
     * logs out when the endpoint changes.
     */
    private String loginKey;
    private String serviceUid;

    ChatService2(@NonNull Context context) {
        // Must run before the handler.post calls below, because it is what assigns handler.
        startLooperThread();
        // Initialize BaseDb
        BaseDb.init(context);
        tinode = new Tinode(context.getPackageName(),
                "YOUR_TORVIVIA_API_KEY",
                null, new Tinode.EventListener() {
            // Connected to the server.
            // Log in again if a session was active before.
            @Override
            public void onConnect(int code, String reason, Map<String, Object> params) {
                // loggedIn is cleared first so loginSession takes the loginToken path instead of
                // treating the new connection as already logged in.
                if (loggedIn) {
                    Log.d("Torvivia Chat", "reconnected");
                    loggedIn = false;
                    loginSession(session, emptyCallback);
                }
            }

            @Override
            public void onDataMessage(MsgServerData msg) {
                Log.d("Torvivia Chat", "received message from " + msg.from + ": " + msg.content.txt);
                // The seq is recorded before dispatch, so read counts advance even when no
                // listener is registered.
                markReceived(msg.topic, msg.seq);
                handler.post(() -> {
                    if (listener != null) {
                        listener.onMessage(msg.seq, msg.from, msg.content.txt);
                    }
                    // Walks from the newest registration to the oldest, so later listeners get the
                    // first chance to consume a message, and removing by index does not shift
                    // entries not yet visited.
                    for (int i = listeners.size() - 1; i >= 0; i--) {
                        MessageListener listener = listeners.get(i).get();
                        Looper looper = listenerLoopers.get(i).get();
                        if (listener == null || looper == null) {
                            listeners.remove(i);
                            listenerLoopers.remove(i);
                        } else {
                            // An array so the lambda posted to another looper can write the result
                            // back.
                            final boolean[] result = {false};
                            // On the same looper the listener is called directly; posting and then
                            // waiting here would block the looper that has to run the post.
                            if (looper == Looper.myLooper()) {
                                result[0] = listener.onMessage(msg.seq, msg.from, msg.content.txt);
                            } else {
                                // The lock is taken before posting, so the posted task cannot
                                // notify before wait starts; it blocks on the same monitor until
                                // wait releases it. After 2000 ms without an answer, result stays
                                // false and the next listener is tried.
                                synchronized (result) {
                                    new Handler(looper).post(() -> {
                                        synchronized (result) {
                                            result[0] = listener.onMessage(msg.seq, msg.from, msg.content.txt);
                                            result.notify();
                                        }
                                    });
                                    try {
                                        result.wait(2000);
                                    } catch (InterruptedException e) {
                                        //pass
                                    }
                                }
                            }
                            // A true return stops delivery to the older listeners.
                            if (result[0]) {
                                break;
                            }
                        }
                    }
                });
            }

            // For every topic listed by "me", fetch the messages after the last known seq.
            @Override
            public void onMetaMessage(MsgServerMeta meta) {
                if ("me".equals(meta.topic)) {
                    if (meta.sub != null && meta.sub.length > 0) {
                        for (int i = 0; i < meta.sub.length; i++) {
                            Log.d("Torvivia Chat", "sub me found topic " + meta.sub[i].topic);
                            // The local count of received messages wins over the server's read
                            // mark. For example, server read 5, local 8 and seq 10 give a
                            // subscribe from 9.
                            int read = session.readCounts.containsKey(meta.sub[i].topic)
                                    ? session.readCounts.get(meta.sub[i].topic)
                                    : meta.sub[i].read;
                            if (read < meta.sub[i].seq) {
                                subscribe(meta.sub[i].topic, read + 1, emptyCallback);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPresMessage(MsgServerPres pres) {
                // A "msg" presence announces new data in topic pres.src; it is fetched from
                // pres.seq unless a subscribe for that topic is already pending.
                if ("msg".equals(pres.what)) {
                    Log.d("Torvivia Chat", "pres msg from " + pres.src);
                    synchronized (pendingTopics) {
                        if (!pendingTopics.contains(pres.src)) {
                            subscribe(pres.src, pres.seq, emptyCallback);
                        }
                    }
                }
            }

        });
        tinode.setLanguage("zh-CN");
        tinode.setOsString(Build.VERSION.RELEASE);
        tinode.setDefaultTypeOfMetaPacket(Object.class, PrivateType.class);
        tinode.setMeTypeOfMetaPacket(Object.class);
        tinode.setFndTypeOfMetaPacket(Object.class);

        sessionFile = new File(context.getCacheDir(), "chat_service");
        // The saved session is loaded on the handler thread. appKey is restored into loginKey so a
        // later login to the same endpoint does not force a logout. Only a complete read is used,
        // and any exception, bad JSON included, leaves the service without a session.
        handler.post(() -> {
            if (sessionFile.exists() && sessionFile.length() > 0) {
                byte[] buffer = new byte[(int) sessionFile.length()];
                try (FileInputStream inputStream = new FileInputStream(sessionFile)) {
                    if (inputStream.read(buffer) == buffer.length) {
                        Session session = new Gson().fromJson(new String(buffer), Session.class);
                        loginKey = session.appKey;
                        loginSession(session, emptyCallback);
                    }
                } catch (Exception ignored) {

                }
            }
        });
        // Every 5000 ms a pending save is posted to the handler thread. needsSave is cleared before
        // each write and set again if it fails, so a failed write is retried on the next tick.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run()
            {
                if (needsSave) {
                    if (session != null) {
                        handler.post(() -> {
                            // FileOutputStream truncates the file, so each write replaces the
                            // previous JSON.
                            try (FileOutputStream outputStream = new FileOutputStream(sessionFile)) {
                                // Clearing the flag before writing means a markReceived that sets
                                // it during the write is kept for the next tick.
                                needsSave = false;
                                outputStream.write(new Gson().toJson(session).getBytes());
                            } catch (Exception e) {
                                needsSave = true;
                            }
                        });
                    }
                }
            }
        }, 0, 5000);
    }


    /**
     * Connects only when not yet connected and otherwise reports success at once; a synchronous
     * exception is reported as a failure carrying its message.
     */
    private void connect(@NonNull final ResultCallback callback) {
        try {
            if (!tinode.isConnected()) {
                Log.d("Torvivia Chat", "connect");
                runAsync("connect", () -> tinode.connect(ApiUrls.torviviaUrl, false), callback);
            } else {
                callback.onResult(true, "");
            }
        } catch (Exception ex) {
            callback.onResult(false, ex.getLocalizedMessage());
        }
    }

    /**
     * Starts the shared looper thread only while looperThread is null and blocks until handler is
     * assigned. The init lock is held before start, so the thread's notify cannot happen before
     * wait begins.
     */
    private static void startLooperThread() {
        if (looperThread == null) {
            Object init = new Object();
            looperThread = new Thread(() -> {
                Looper.prepare();
                handler = new Handler();
                synchronized (init) {
                    init.notify();
                }
                Looper.loop();
            });
            synchronized (init) {
                looperThread.start();
                try {
                    init.wait();
                } catch (InterruptedException e) {
                    //pass
                }
            }
        }
    }

    private boolean isLoggedIn() {
        return tinode.isConnected() && loggedIn;
    }

    /**
     * Captures the caller's looper now. A caller without a looper gets the handler thread's
     * looper, read inside the post, so its listener runs on the handler thread. A null listener is
     * pruned at the next dispatch.
     */
    public void addOnMessageListener(@Nullable MessageListener listener) {
        Looper looper = Looper.myLooper();
        handler.post(() -> {
            listeners.add(new WeakReference<>(listener));
            listenerLoopers.add(new WeakReference<>(looper == null ? Looper.myLooper() : looper));
        });
    }

    /**
     * Removes every entry whose listener is the same object, duplicates included.
     */
    public void removeOnMessageListener(@Nullable MessageListener listener) {
        handler.post(() -> {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                if (listeners.get(i).get() == listener) {
                    listeners.remove(i);
                    listenerLoopers.remove(i);
                }
            }
        });
    }

    public void setNotification(MessageListener listener) {
        this.listener = listener;
    }

    public boolean hasActivity() {
        return activity.get() != null;
    }

    /**
     * Drops the session together with its readCounts and deletes the session file on the handler
     * thread.
     */
    public void logout() {
        loggedIn = false;
        tinode.logout();
        session = null;
        handler.post(sessionFile::delete);
    }

    /**
     * Reports receipt to the server and only raises the local count. For example, stored 7 with
     * seq 5 stays 7, while seq 9 stores 9 and schedules a save.
     */
    private void markReceived(String topic, int seq) {
        tinode.noteRecv(topic, seq);
        if (!session.readCounts.containsKey(topic) || session.readCounts.get(topic) < seq) {
            session.readCounts.put(topic, seq);
            needsSave = true;
        }
    }

    public void setActivity(@Nullable Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public String getUid() {
        return session == null ? "" : session.uid;
    }

    /**
     * When torviviaUrl is empty nothing happens and result is not called. A changed endpoint
     * forces a logout, so the old session is not reused.
     */
    public void login(UserBindingInfo.DataBean data, @Nullable ResultCallback result) {
        String touristUid = data.getTourist_uid();
        String token = data.getTourist_token();
        serviceUid = data.getService_uid();
        if (!TextUtils.isEmpty(ApiUrls.torviviaUrl)) {
            if (!ApiUrls.torviviaUrl.equals(loginKey)) {
                loginKey = ApiUrls.torviviaUrl;
                logout();
            }
            loginSession(new Session(data.getChat_token(),
                    data.getChat_uid(), data.getService_uid(), ApiUrls.torviviaUrl), wrapCallback(result));
        }
    }


    /**
     * Connected with the same token: the new session replaces the old but keeps its readCounts.
     * Connected with a different token: logout, then retry through the loginToken path. Connected
     * but not logged in: loginToken, then subscribe to "me". Not connected: connect, then recurse.
     */
    private void loginSession(@NonNull Session newSession, @NonNull final ResultCallback callback) {
        if (tinode.isConnected()) {
            if (loggedIn) {
                if (session.token.equals(newSession.token)) {
                    HashMap<String, Integer> readCounts = session.readCounts;
                    session = newSession;
                    session.readCounts = readCounts;
                    needsSave = true;
                    callback.onResult(true, "");
                } else {
                    logout();
                    loginSession(newSession, callback);
                }
            } else {
                Log.d("Torvivia Chat", "start login");
                synchronized (pendingTopics) {
                    // Topics from an earlier login must be subscribable again on the new one.
                    pendingTopics.clear();
                }
                runAsync("login", () -> tinode.loginToken(newSession.token), (success, message) -> {
                    if (success) {
                        loggedIn = true;
                        session = newSession;
                        // The callback receives the result of subscribing to "me", so login
                        // success is reported only once that subscription succeeds.
                        subscribe("me", (Integer) null, callback);
                        needsSave = true;
                    } else {
                        callback.onResult(false, message);
                    }
                });
            }
        } else {
            // Cleared so that, after connecting, the recursive call logs in with the token.
            loggedIn = false;
            connect((success, message) -> {
                if (success) {
                    loginSession(newSession, callback);
                } else {
                    callback.onResult(false, message);
                }
            });
        }
    }

    /**
     * The receiver topic is subscribed before publishing. When not logged in but a session exists,
     * the client logs in and then calls sendText again.
     */
    public void sendText(@NonNull String receiver,
                         @NonNull String text,
                         @Nullable ResultCallback callback) {
        ResultCallback result = wrapCallback(callback);
        if (isLoggedIn()) {
            Log.d("Torvivia Chat", "send msg to " + receiver + ": " + text);
            // A null earliestMsg asks for subscription info instead of message data.
            subscribe(receiver, (Integer) null, (success, message) -> {
                if (success) {
                    Drafty msg = new Drafty();
                    msg.txt = text;
                    runAsync("send text to " + receiver, () -> getTopic(receiver).publish(msg), result);
                } else {
                    result.onResult(false, message);
                }
            });
        } else {
            if (session != null) {
                loginSession(session, (success, message) -> {
                    if (success) {
                        sendText(receiver, text, result);
                    } else {
                        result.onResult(false, message);
                    }
                });
            } else {
                result.onResult(false, "尚未登录！");
            }
        }
    }

    public void markRead(String receiver, int seq) {
        // Silently does nothing when not logged in or when the receiver is empty.
        if (isLoggedIn() && !TextUtils.isEmpty(receiver)) {
            tinode.noteRead(receiver, seq);
        }
    }

    /**
     * The returned callback posts to the looper of the thread calling wrapCallback, so results
     * arrive on the caller's thread. For a thread without a looper, the callback runs on whichever
     * thread completes the work.
     */
    @NonNull
    private ResultCallback wrapCallback(@Nullable ResultCallback callback) {
        if (callback == null) {
            return emptyCallback;
        }
        if (Looper.myLooper() == null) {
            return callback;
        }
        Handler handler = new Handler();
        return (success, message) -> handler.post(() -> callback.onResult(success, message));
    }

    @NonNull
    private Topic getTopic(@NonNull String receiver) {
        // Reuses the topic the Tinode client already knows, or creates a new one.
        Topic topic = tinode.getTopic(receiver);
        if (topic == null) {
            topic = tinode.newTopic(receiver, null);
        }
        return topic;
    }

    /**
     * Both promise outcomes and any exception thrown while obtaining the promise are reported
     * through callback, with an empty message on success.
     */
    private <T> void runAsync(@NonNull String log,
                              @NonNull PromiseSupplier<T> callable,
                              @NonNull ResultCallback callback) {
        Log.d("Torvivia Chat", log.toUpperCase() + " START");
        try {
            callable.get().thenApply(unused -> {
                Log.d("Torvivia Chat", log.toUpperCase() + " OK");
                callback.onResult(true, "");
                return null;
            }, err -> {
                err.printStackTrace();
                Log.d("Torvivia Chat", log.toUpperCase() + " FAILED---" + err.getMessage());
                callback.onResult(false, err.getLocalizedMessage());
                return null;
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("Torvivia Chat", log.toUpperCase() + " FAILED---" + ex.getMessage());
            callback.onResult(false, ex.getLocalizedMessage());
        }
    }

    /**
     * An attached topic succeeds at once. Otherwise the topic is marked pending and subscribed
     * with a meta query. The check and the request run under the pendingTopics lock, so
     * onPresMessage sees the topic as pending.
     */
    private void subscribe(@NonNull String topic,
                           @Nullable Integer earliestMsg,
                           @NonNull ResultCallback callback) {
        Log.d("Torvivia Chat", "sub " + topic);
        if (isLoggedIn()) {
            synchronized (pendingTopics) {
                Topic realTopic = getTopic(topic);
                if (realTopic.isAttached()) {
                    callback.onResult(true, "");
                } else {
                    pendingTopics.add(topic);
                    Topic.MetaGetBuilder meta = realTopic.getMetaGetBuilder();
                    if (earliestMsg != null) {
                        // Asks for messages from earliestMsg onward with no upper bound, at most
                        // 1000 of them.
                        meta.withGetData(earliestMsg, null, 1000);
                    } else {
                        meta.withGetSub();
                    }
                    runAsync("subscribe " + topic,
                            () -> realTopic.subscribe(null, meta.build()),
                            callback);
                }
            }
        } else {
            if (session != null) {
                loginSession(session, (success, message) -> {
                    if (success) {
                        subscribe(topic, earliestMsg, callback);
                    } else {
                        callback.onResult(false, message);
                    }
                });
            } else {
                callback.onResult(false, "尚未登录！");
            }
        }
    }

    public String getServiceUid() {
        // Empty unless both this service's serviceUid and a session exist; the session's copy is
        // returned.
        return serviceUid == null || session == null ? "" : session.serviceUid;
    }

    /**
     * Serialized with Gson to the session file; the no-argument constructor gives an instance with
     * an empty readCounts map.
     */
    private static class Session {
        String token;
        String uid;
        String serviceUid;
        // A key for the current connection endpoint
        String appKey;
        /**
         * Maps each topic to the highest seq received locally.
         */
        HashMap<String, Integer> readCounts;

        Session() {
            this(null, null, null, null);
        }

        Session(String token, String uid, String serviceUid, String appKey) {
            this.token = token;
            this.uid = uid;
            this.serviceUid = serviceUid;
            this.appKey = appKey;
            readCounts = new HashMap<>();
        }
    }

    public interface ResultCallback {
        void onResult(boolean success, String msg);
    }

    /**
     * Lets runAsync accept calls that throw before returning a promise.
     */
    private interface PromiseSupplier<T> {
        PromisedReply<T> get() throws Exception;
    }

    public interface MessageListener {
        /**
         * Called for each data message.
         *
         * @return true to indicate that no further listeners must be notified.
         */
        boolean onMessage(int seq, @NonNull String sender, @NonNull String text);
    }
}
