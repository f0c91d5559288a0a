// Stands in for the Tinode Java SDK's ServerMessage (renamed co.torvivia.tinodesdk.model): one
// message from the chat server; exactly one of its parts is set.
package co.torvivia.tinodesdk.model;

public class ServerMessage {

    public MsgServerCtrl ctrl;
    public MsgServerData data;
    public MsgServerMeta meta;
    public MsgServerPres pres;

    public ServerMessage() {
    }

    public ServerMessage(MsgServerCtrl ctrl) {
        this.ctrl = ctrl;
    }
}
