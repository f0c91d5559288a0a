// Stands in for the Tinode Java SDK's Subscription (co.tinode.tinodesdk.model): one
// entry of a subscription list: the topic, its last message seq and the user's read mark.
package co.tinode.tinodesdk.model;

public class Subscription {

    public String topic;
    public int seq;
    public int read;
}
