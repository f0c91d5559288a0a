// Stands in for the Tinode Java SDK's Topic (co.tinode.tinodesdk): one conversation the
// client can subscribe to (attach), read messages of and publish to.
package co.tinode.tinodesdk;

import co.tinode.tinodesdk.model.Drafty;
import co.tinode.tinodesdk.model.MsgGetMeta;
import co.tinode.tinodesdk.model.MsgSetMeta;
import co.tinode.tinodesdk.model.ServerMessage;

import java.util.LinkedHashMap;
import java.util.Map;

public class Topic {

    /**
     * Callbacks for one topic. The app passes none (null): the client's EventListener gets every
     * message, so the stand-in declares no callbacks here.
     */
    public static class Listener {
    }

    private final Tinode tinode;
    private final String name;
    private volatile boolean attached;

    Topic(Tinode tinode, String name) {
        this.tinode = tinode;
        this.name = name;
    }

    public boolean isAttached() {
        return attached;
    }

    void setAttached(boolean attached) {
        this.attached = attached;
    }

    public MetaGetBuilder getMetaGetBuilder() {
        return new MetaGetBuilder();
    }

    /** Attaches to the topic; the server then sends what get asks for (subscriptions, messages). */
    public PromisedReply<ServerMessage> subscribe(MsgSetMeta set, MsgGetMeta get) {
        Map<String, Object> sub = new LinkedHashMap<>();
        sub.put("topic", name);
        if (get != null) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("what", get.what);
            if (get.data != null) g.put("data", get.data);
            sub.put("get", g);
        }
        return tinode.request("sub", sub).thenApply(msg -> {
            attached = true;
            return null;
        }, null);
    }

    /** Sends a message to the topic; the client must be attached. */
    public PromisedReply<ServerMessage> publish(Drafty content) {
        if (!attached) return new PromisedReply<>(new IllegalStateException("not subscribed to " + name));
        Map<String, Object> pub = new LinkedHashMap<>();
        pub.put("topic", name);
        pub.put("noecho", true);
        pub.put("content", content == null || content.txt == null ? "" : content.txt);
        return tinode.request("pub", pub);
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
