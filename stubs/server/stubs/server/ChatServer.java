// Stands in for the movie app's Tinode chat server at torvivia_url: a WebSocket
// endpoint (/v0/channels, served by the Backend's MockWebServer) speaking a small JSON protocol.
//   client -> server: {"hi":{id}}, {"login":{id,scheme:"token",secret}}, {"sub":{id,topic,get:{what,data:{since,limit}}}},
//                     {"leave":{id,topic}}, {"pub":{id,topic,content}}, {"note":{topic,what:"recv"|"read",seq}}
//   server -> client: {"ctrl":{id,topic,code,text,params}}, {"data":{topic,from,seq,ts,content,head:{sender}}},
//                     {"meta":{id,topic:"me",sub:[{topic,seq,read,recv}]}}, {"pres":{topic:"me",src,what:"msg",seq}}
// Every user has an inbox topic named by their chat_uid; a message to a user is published on the
// user's topic and "from" names that topic (the conversation the app files it under). The service
// topic carries system pushes, each for one user. Messages go to the other party only.
package stubs.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class ChatServer {

    private final Store store;
    private final List<Conn> conns = new ArrayList<>();
    /** topic -> messages (seq, sender, recipient, content, ts) in seq order. */
    private final Map<String, List<Rec>> topics = new HashMap<>();
    /** "uid|topic|read" or "uid|topic|recv" -> seq. */
    private final Map<String, Integer> marks = new HashMap<>();

    ChatServer(Store store) {
        this.store = store;
    }

    WebSocketListener newConnection() {
        return new Conn();
    }

    void closeAll() {
        synchronized (store) {
            for (Conn c : new ArrayList<>(conns)) if (c.ws != null) c.ws.close(1001, "server shutdown");
            conns.clear();
        }
    }

    /** Messages of a topic that a user may see. */
    private List<Rec> visible(String uid, String topic) {
        List<Rec> out = new ArrayList<>();
        for (Rec m : topics.getOrDefault(topic, new ArrayList<>())) {
            if (topic.equals(uid) || uid.equals(m.s("sender")) || uid.equals(m.s("recipient"))
                    || (Store.SERVICE_UID.equals(topic) && m.s("recipient").isEmpty())) out.add(m);
        }
        return out;
    }

    private int lastSeq(String uid, String topic) {
        List<Rec> v = visible(uid, topic);
        return v.isEmpty() ? 0 : v.get(v.size() - 1).i("seq");
    }

    /** All chat messages a user has received, for tests. */
    public List<Rec> inbox(String uid) {
        synchronized (store) {
            return visible(uid, uid);
        }
    }

    /** RFC 3339 UTC time, as the chat client parses it. */
    static String ts() {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return f.format(new java.util.Date());
    }

    private Rec append(String topic, String sender, String recipient, String content) {
        List<Rec> list = topics.computeIfAbsent(topic, k -> new ArrayList<>());
        int seq = list.isEmpty() ? 1 : list.get(list.size() - 1).i("seq") + 1;
        Rec m = Rec.of("seq", seq, "sender", sender, "recipient", recipient, "content", content, "ts", ts());
        list.add(m);
        return m;
    }

    private static Rec data(String topic, Rec m) {
        return Rec.of("data", Rec.of("topic", topic, "from", topic, "seq", m.i("seq"), "ts", m.s("ts"),
                "content", m.s("content"), "head", Rec.of("sender", m.s("sender"))));
    }

    /** Delivers a new message to the sessions of the user it is for (and other sessions of its sender). */
    private void deliver(String topic, Rec m, String owner, Conn except) {
        for (Conn c : new ArrayList<>(conns)) {
            if (c == except || c.uid == null) continue;
            boolean isOwner = c.uid.equals(owner), isSender = c.uid.equals(m.s("sender"));
            if (!isOwner && !isSender) continue;
            if (c.attached.contains(topic)) c.send(data(topic, m));
            else if (isOwner && c.attached.contains("me")) {
                c.send(Rec.of("pres", Rec.of("topic", "me", "src", topic, "what", "msg", "seq", m.i("seq"))));
            }
        }
    }

    /** A push from the service account to one user. */
    void publishSystem(String toUid, String content) {
        Rec m = append(Store.SERVICE_UID, Store.SERVICE_UID, toUid, content);
        deliver(Store.SERVICE_UID, m, toUid, null);
    }

    private Rec userByUid(String uid) {
        for (Rec u : store.users.values()) if (uid.equals(u.s("chat_uid"))) return u;
        return null;
    }

    private class Conn extends WebSocketListener {
        WebSocket ws;
        String uid;
        final Set<String> attached = new LinkedHashSet<>();

        void send(Rec msg) {
            if (ws != null) ws.send(Backend.GSON.toJson(msg));
        }

        void ctrl(String id, String topic, int code, String text, Rec params) {
            Rec c = Rec.of("id", id, "code", code, "text", text, "ts", ts());
            if (topic != null) c.put("topic", topic);
            if (params != null) c.put("params", params);
            send(Rec.of("ctrl", c));
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (store) {
                ws = webSocket;
                conns.add(this);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            synchronized (store) {
                try {
                    Rec msg = (Rec) Rec.normalize(Backend.GSON.fromJson(text, Map.class));
                    if (msg.containsKey("hi")) hi(msg.rec("hi"));
                    else if (msg.containsKey("login")) login(msg.rec("login"));
                    else if (msg.containsKey("sub")) sub(msg.rec("sub"));
                    else if (msg.containsKey("leave")) leave(msg.rec("leave"));
                    else if (msg.containsKey("pub")) pub(msg.rec("pub"));
                    else if (msg.containsKey("note")) note(msg.rec("note"));
                    else ctrl(null, null, 400, "unknown message", null);
                } catch (Exception e) {
                    ctrl(null, null, 400, "malformed: " + e.getMessage(), null);
                }
            }
        }

        private void hi(Rec m) {
            ctrl(m.s("id"), null, 201, "created", Rec.of("ver", "0.16", "build", "movie-stand-in"));
        }

        private void login(Rec m) {
            String secret = m.s("secret");
            Rec user = null;
            for (Rec u : store.users.values()) if (!secret.isEmpty() && secret.equals(u.s("chat_token"))) user = u;
            if (user == null || !"token".equals(m.s("scheme"))) {
                ctrl(m.s("id"), null, 401, "authentication failed", null);
                return;
            }
            uid = user.s("chat_uid");
            attached.clear();
            ctrl(m.s("id"), null, 200, "ok", Rec.of("user", uid, "token", secret, "authlvl", "auth"));
        }

        private boolean known(String topic) {
            return "me".equals(topic) || Store.SERVICE_UID.equals(topic) || userByUid(topic) != null;
        }

        private void sub(Rec m) {
            String id = m.s("id"), topic = m.s("topic");
            if (uid == null) {
                ctrl(id, topic, 401, "authentication required", null);
                return;
            }
            if (!known(topic)) {
                ctrl(id, topic, 404, "topic not found", null);
                return;
            }
            attached.add(topic);
            ctrl(id, topic, 200, "ok", null);
            Rec get = m.rec("get");
            String what = get.s("what");
            if ("me".equals(topic)) {
                if (what.contains("sub")) {
                    List<Rec> subs = new ArrayList<>();
                    for (String t : new String[]{uid, Store.SERVICE_UID}) {
                        subs.add(Rec.of("topic", t, "seq", lastSeq(uid, t), "read", mark(t, "read"), "recv", mark(t, "recv")));
                    }
                    send(Rec.of("meta", Rec.of("id", id, "topic", "me", "sub", subs)));
                }
                return;
            }
            if (what.contains("data")) {
                Rec range = get.rec("data");
                int since = range.i("since"), before = range.i("before"), limit = range.i("limit") <= 0 ? 24 : range.i("limit");
                List<Rec> out = new ArrayList<>();
                for (Rec x : visible(uid, topic)) {
                    if (x.i("seq") >= since && (before <= 0 || x.i("seq") < before)) out.add(x);
                }
                if (out.size() > limit) out = out.subList(out.size() - limit, out.size());
                for (Rec x : out) send(data(topic, x));
            }
        }

        private int mark(String topic, String what) {
            return marks.getOrDefault(uid + "|" + topic + "|" + what, 0);
        }

        private void leave(Rec m) {
            attached.remove(m.s("topic"));
            ctrl(m.s("id"), m.s("topic"), 200, "ok", null);
        }

        private void pub(Rec m) {
            String id = m.s("id"), topic = m.s("topic");
            if (uid == null) {
                ctrl(id, topic, 401, "authentication required", null);
                return;
            }
            Rec to = userByUid(topic);
            if (to == null || topic.equals(uid)) {
                ctrl(id, topic, 403, "cannot publish here", null);
                return;
            }
            Rec from = userByUid(uid);
            int a = from == null ? 0 : from.i("fans_id"), b = to.i("fans_id");
            if (store.blackType(b, a) > 0 || store.has("disable_chat", b, a)) {
                ctrl(id, topic, 403, "refuse to receive your messages", null);
                return;
            }
            // The content is kept only as a string here: a map is cut down to its txt field and
            // anything else goes through String.valueOf. Tinode instead stores and forwards the
            // pub content object unchanged.
            Object content = m.get("content");
            String text = content instanceof String ? (String) content
                    : content instanceof Map ? ((Rec) content).s("txt") : String.valueOf(content);
            Rec msg = append(topic, uid, topic, text);
            ctrl(id, topic, 202, "accepted", Rec.of("seq", msg.i("seq")));
            // The publishing connection is skipped, so the sender's own session gets only the 202
            // ctrl and no data message. Tinode by default also echoes the data message to the
            // session that published it, unless noecho is set.
            deliver(topic, msg, topic, this);
        }

        private void note(Rec m) {
            if (uid == null) return;
            String what = m.s("what");
            if (!"read".equals(what) && !"recv".equals(what)) return;
            String k = uid + "|" + m.s("topic") + "|" + what;
            marks.put(k, Math.max(marks.getOrDefault(k, 0), m.i("seq")));
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            gone();
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            gone();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            gone();
        }

        private void gone() {
            synchronized (store) {
                conns.remove(this);
            }
        }
    }
}
