// Stands in for the Tinode Java SDK's Topic (renamed co.torvivia.tinodesdk): one conversation the
// client can subscribe to (attach), read messages of and publish to.
package co.torvivia.tinodesdk;

import co.torvivia.tinodesdk.model.Drafty;
import co.torvivia.tinodesdk.model.MsgGetMeta;
import co.torvivia.tinodesdk.model.MsgServerData;
import co.torvivia.tinodesdk.model.MsgServerMeta;
import co.torvivia.tinodesdk.model.MsgServerPres;
import co.torvivia.tinodesdk.model.MsgSetMeta;
import co.torvivia.tinodesdk.model.ServerMessage;

import java.util.LinkedHashMap;
import java.util.Map;

public class Topic {

    /** Callbacks for one topic; override what you need. */
    public static class Listener {
        public void onSubscribe(int code, String text) {
        }

        public void onLeave(boolean unsub, int code, String text) {
        }

        public void onData(MsgServerData data) {
        }

        public void onMeta(MsgServerMeta meta) {
        }

        public void onPres(MsgServerPres pres) {
        }
    }

    private final Torvivia torvivia;
    private final String name;
    private final Listener listener;
    private volatile boolean attached;
    private volatile int seq;

    Topic(Torvivia torvivia, String name, Listener listener) {
        this.torvivia = torvivia;
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public boolean isAttached() {
        return attached;
    }

    public int getSeq() {
        return seq;
    }

    void setAttached(boolean attached) {
        this.attached = attached;
    }

    void routeData(MsgServerData data) {
        if (data.seq > seq) seq = data.seq;
        if (listener != null) listener.onData(data);
    }

    void routeMeta(MsgServerMeta meta) {
        if (listener != null) listener.onMeta(meta);
    }

    void routePres(MsgServerPres pres) {
        if (listener != null) listener.onPres(pres);
    }

    public MetaGetBuilder getMetaGetBuilder() {
        return new MetaGetBuilder();
    }

    /** Attaches to the topic; the server then sends what get asks for (subscriptions, messages). */
    public PromisedReply<ServerMessage> subscribe(MsgSetMeta set, MsgGetMeta get) {
        Map<String, Object> sub = new LinkedHashMap<>();
        sub.put("topic", name);
        if (set != null) sub.put("set", set);
        if (get != null) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("what", get.what);
            if (get.data != null) g.put("data", get.data);
            sub.put("get", g);
        }
        PromisedReply<ServerMessage> reply = torvivia.request("sub", sub);
        PromisedReply<ServerMessage> out = new PromisedReply<>();
        reply.thenApply(msg -> {
            attached = true;
            if (listener != null) listener.onSubscribe(msg.ctrl.code, msg.ctrl.text);
            out.resolve(msg);
            return null;
        }, err -> {
            out.reject(err);
            return null;
        });
        return out;
    }

    /** Sends a message to the topic; the client must be attached. */
    public PromisedReply<ServerMessage> publish(Drafty content) {
        if (!attached) return new PromisedReply<>(new IllegalStateException("not subscribed to " + name));
        Map<String, Object> pub = new LinkedHashMap<>();
        pub.put("topic", name);
        pub.put("noecho", true);
        pub.put("content", content == null || content.txt == null ? "" : content.txt);
        PromisedReply<ServerMessage> reply = torvivia.request("pub", pub);
        PromisedReply<ServerMessage> out = new PromisedReply<>();
        reply.thenApply(msg -> {
            Object s = msg.ctrl.getParam("seq");
            if (s instanceof Number && ((Number) s).intValue() > seq) seq = ((Number) s).intValue();
            out.resolve(msg);
            return null;
        }, err -> {
            out.reject(err);
            return null;
        });
        return out;
    }

    /** Detaches from the topic. */
    public PromisedReply<ServerMessage> leave() {
        Map<String, Object> leave = new LinkedHashMap<>();
        leave.put("topic", name);
        attached = false;
        return torvivia.request("leave", leave);
    }

    /** Builds the get part of a subscription. */
    public static class MetaGetBuilder {
        private final StringBuilder what = new StringBuilder();
        private MsgGetMeta.GetData data;

        public MetaGetBuilder withGetData(Integer since, Integer before, Integer limit) {
            add("data");
            data = new MsgGetMeta.GetData(since, before, limit);
            return this;
        }

        public MetaGetBuilder withGetSub() {
            add("sub");
            return this;
        }

        public MetaGetBuilder withGetDesc() {
            add("desc");
            return this;
        }

        private void add(String part) {
            if (what.indexOf(part) < 0) {
                if (what.length() > 0) what.append(' ');
                what.append(part);
            }
        }

        public MsgGetMeta build() {
            return new MsgGetMeta(what.toString(), data);
        }
    }
}
