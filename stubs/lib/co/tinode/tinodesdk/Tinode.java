// Stands in for the Tinode Java SDK's client class (Tinode, co.tinode.tinodesdk):
// connects to the chat server over a WebSocket (OkHttp 3.12), logs in with a token, subscribes to
// topics, publishes, sends read/recv notes, and calls the app's EventListener with the data, meta
// and pres messages that arrive. Wire format: one JSON object per frame, e.g. {"hi":{...}},
// {"login":{"id","scheme":"token","secret"}}, {"sub":{...}}, {"pub":{...}}, {"note":{...}}; the
// server answers {"ctrl":{"id","code","text","params"}} and sends {"data"}, {"meta"}, {"pres"}.
package co.tinode.tinodesdk;

import co.tinode.tinodesdk.model.Drafty;
import co.tinode.tinodesdk.model.MsgServerCtrl;
import co.tinode.tinodesdk.model.MsgServerData;
import co.tinode.tinodesdk.model.MsgServerMeta;
import co.tinode.tinodesdk.model.MsgServerPres;
import co.tinode.tinodesdk.model.ServerMessage;
import co.tinode.tinodesdk.model.Subscription;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class Tinode {

    /** Connection-wide callbacks; override what you need. */
    public static class EventListener {
        public void onConnect(int code, String reason, Map<String, Object> params) {
        }

        public void onDataMessage(MsgServerData data) {
        }

        public void onMetaMessage(MsgServerMeta meta) {
        }

        public void onPresMessage(MsgServerPres pres) {
        }
    }

    private static final String PROTOCOL_VERSION = "0.16";
    private static final Gson GSON = new Gson();

    private final String appName;
    private final String apiKey;
    private final EventListener listener;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(0, TimeUnit.MILLISECONDS).build();
    private final Map<String, PromisedReply<ServerMessage>> pending = new ConcurrentHashMap<>();
    private final Map<String, Topic> topics = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(100);
    private volatile WebSocket socket;
    private volatile boolean connected;
    private String language = "en";
    private String osString = "";

    /**
     * The storage argument is ignored, so topics and messages live only in this object's maps. The
     * Tinode SDK keeps them in the Storage it is given.
     */
    public Tinode(String appName, String apiKey, Storage storage, EventListener listener) {
        this.appName = appName;
        this.apiKey = apiKey;
        this.listener = listener == null ? new EventListener() : listener;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOsString(String os) {
        this.osString = os;
    }

    /** Content types of topic descriptions; the stand-in keeps descriptions as plain maps. */
    public void setDefaultTypeOfMetaPacket(Class<?> typeOfPublic, Class<?> typeOfPrivate) {
    }

    /**
     * This call and the one below do nothing here. The Tinode SDK records the given types and
     * parses the me and fnd topics' public data into them.
     */
    public void setMeTypeOfMetaPacket(Class<?> typeOfPublic) {
    }

    public void setFndTypeOfMetaPacket(Class<?> typeOfPublic) {
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Opens the WebSocket to hostName ("host:port", or a full ws:// or wss:// URL) and says hi; the
     * promise resolves with the server's answer to the hi.
     */
    public PromisedReply<ServerMessage> connect(String hostName, boolean tls) {
        if (hostName == null || hostName.isEmpty()) return new PromisedReply<>(new IllegalArgumentException("no chat server address"));
        String url = hostName.contains("://") ? hostName
                : (tls ? "wss://" : "ws://") + hostName + "/v0/channels?apikey=" + apiKey;
        if (url.startsWith("http")) url = "ws" + url.substring(4);
        PromisedReply<ServerMessage> result = new PromisedReply<>();
        WebSocket old = socket;
        if (old != null) old.cancel();
        socket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                Map<String, Object> hi = new LinkedHashMap<>();
                hi.put("ver", PROTOCOL_VERSION);
                hi.put("ua", "Tinode/" + PROTOCOL_VERSION + " (" + osString + "); " + appName);
                hi.put("lang", language);
                request(webSocket, "hi", hi).thenApply(msg -> {
                    connected = true;
                    result.resolve(msg);
                    listener.onConnect(msg.ctrl.code, msg.ctrl.text, msg.ctrl.params == null ? new HashMap<>() : msg.ctrl.params);
                    return null;
                }, err -> {
                    result.reject(err);
                    return null;
                });
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if (webSocket == socket) dispatch(text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
                closed(webSocket, reason, result);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                closed(webSocket, reason, result);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                closed(webSocket, t.getMessage(), result);
            }
        });
        return result;
    }

    private void closed(WebSocket webSocket, String reason, PromisedReply<ServerMessage> connecting) {
        if (webSocket != socket) return;
        connected = false;
        socket = null;
        for (Topic t : topics.values()) t.setAttached(false);
        Exception err = new java.io.IOException("connection closed" + (reason == null ? "" : ": " + reason));
        connecting.reject(err);
        for (PromisedReply<ServerMessage> p : new ArrayList<>(pending.values())) p.reject(err);
        pending.clear();
    }

    /** Logs in with a token from the app's backend (chat_token). */
    public PromisedReply<ServerMessage> loginToken(String token) {
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("scheme", "token");
        login.put("secret", token);
        return request("login", login);
    }

    /** Ends the session: closes the connection and forgets the user and attached topics. */
    public void logout() {
        WebSocket ws = socket;
        socket = null;
        connected = false;
        for (Topic t : topics.values()) t.setAttached(false);
        topics.clear();
        for (PromisedReply<ServerMessage> p : new ArrayList<>(pending.values())) p.reject(new java.io.IOException("logged out"));
        pending.clear();
        if (ws != null) ws.close(1000, "logout");
    }

    public void noteRecv(String topic, int seq) {
        note(topic, "recv", seq);
    }

    public void noteRead(String topic, int seq) {
        note(topic, "read", seq);
    }

    private void note(String topic, String what, int seq) {
        WebSocket ws = socket;
        if (ws == null || topic == null) return;
        Map<String, Object> note = new LinkedHashMap<>();
        note.put("topic", topic);
        note.put("what", what);
        note.put("seq", seq);
        Map<String, Object> frame = new HashMap<>();
        frame.put("note", note);
        ws.send(GSON.toJson(frame));
    }

    public Topic getTopic(String name) {
        return name == null ? null : topics.get(name);
    }

    public Topic newTopic(String name, Topic.Listener l) {
        // The listener l is dropped, so no per-topic callbacks ever run. In the Tinode SDK, the
        // new topic keeps the listener and calls it with that topic's events.
        Topic t = new Topic(this, name);
        topics.put(name, t);
        return t;
    }

    PromisedReply<ServerMessage> request(String type, Map<String, Object> body) {
        WebSocket ws = socket;
        if (ws == null || !connected && !"hi".equals(type)) return new PromisedReply<>(new java.io.IOException("not connected"));
        return request(ws, type, body);
    }

    private PromisedReply<ServerMessage> request(WebSocket ws, String type, Map<String, Object> body) {
        String id = String.valueOf(nextId.incrementAndGet());
        body.put("id", id);
        Map<String, Object> frame = new HashMap<>();
        frame.put(type, body);
        PromisedReply<ServerMessage> reply = new PromisedReply<>();
        pending.put(id, reply);
        if (!ws.send(GSON.toJson(frame))) {
            pending.remove(id);
            reply.reject(new java.io.IOException("send failed"));
        }
        return reply;
    }

    private void dispatch(String text) {
        JsonObject frame;
        try {
            frame = new JsonParser().parse(text).getAsJsonObject();
        } catch (Exception e) {
            return;
        }
        if (frame.has("ctrl")) {
            MsgServerCtrl ctrl = GSON.fromJson(frame.get("ctrl"), MsgServerCtrl.class);
            PromisedReply<ServerMessage> p = ctrl.id == null ? null : pending.remove(ctrl.id);
            if (p != null) {
                if (ctrl.code >= 200 && ctrl.code < 300) p.resolve(new ServerMessage(ctrl));
                else p.reject(new Exception(ctrl.text + " (" + ctrl.code + ")"));
            }
        } else if (frame.has("data")) {
            JsonObject d = frame.getAsJsonObject("data");
            MsgServerData data = new MsgServerData();
            data.topic = str(d, "topic");
            data.from = str(d, "from");
            data.seq = d.has("seq") ? d.get("seq").getAsInt() : 0;
            data.content = drafty(d.get("content"));
            listener.onDataMessage(data);
        } else if (frame.has("meta")) {
            JsonObject m = frame.getAsJsonObject("meta");
            MsgServerMeta meta = new MsgServerMeta();
            meta.topic = str(m, "topic");
            if (m.has("sub") && m.get("sub").isJsonArray()) meta.sub = GSON.fromJson(m.get("sub"), Subscription[].class);
            listener.onMetaMessage(meta);
        } else if (frame.has("pres")) {
            listener.onPresMessage(GSON.fromJson(frame.get("pres"), MsgServerPres.class));
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** Content is plain text (a JSON string) or a Drafty object {txt, ...}. */
    private static Drafty drafty(JsonElement content) {
        if (content == null || content.isJsonNull()) return new Drafty("");
        if (content.isJsonPrimitive()) return new Drafty(content.getAsString());
        if (content.isJsonObject() && content.getAsJsonObject().has("txt")) {
            return new Drafty(content.getAsJsonObject().get("txt").getAsString());
        }
        return new Drafty(content.toString());
    }
}
