// Stands in for the Tinode Java SDK's MsgServerPres (co.tinode.tinodesdk.model): a
// presence note, e.g. what "msg" from src when a topic the client is not attached to got a message.
package co.tinode.tinodesdk.model;

public class MsgServerPres {

    public String src;
    public String what;
    public int seq;
}
