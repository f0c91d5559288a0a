// Stands in for the Tinode Java SDK's MsgServerData (co.tinode.tinodesdk.model): a chat
// message delivered by the server ({data: {topic, from, seq, content}}).
package co.tinode.tinodesdk.model;

public class MsgServerData {

    public String topic;
    public String from;
    public int seq;
    public Drafty content;
}
