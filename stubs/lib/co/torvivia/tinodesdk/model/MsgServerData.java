// Stands in for the Tinode Java SDK's MsgServerData (renamed co.torvivia.tinodesdk.model): a chat
// message delivered by the server ({data: {topic, from, seq, ts, content, head}}).
package co.torvivia.tinodesdk.model;

import java.util.Date;
import java.util.Map;

public class MsgServerData {

    public String id;
    public String topic;
    public String from;
    public int seq;
    public Date ts;
    public Map<String, Object> head;
    public Drafty content;

    public MsgServerData() {
    }
}
