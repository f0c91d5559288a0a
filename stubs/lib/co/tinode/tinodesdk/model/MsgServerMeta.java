// Stands in for the Tinode Java SDK's MsgServerMeta (co.tinode.tinodesdk.model): topic
// metadata from the server, here the subscription list of "me" ({meta: {topic, sub: [...]}}).
package co.tinode.tinodesdk.model;

public class MsgServerMeta {

    public String topic;
    public Subscription[] sub;
}
