// Stands in for the Tinode Java SDK's ServerMessage (co.tinode.tinodesdk.model): the
// chat server's answer to a request, its ctrl part (data, meta and pres go to the EventListener).
package co.tinode.tinodesdk.model;

public class ServerMessage {

    public MsgServerCtrl ctrl;

    public ServerMessage(MsgServerCtrl ctrl) {
        this.ctrl = ctrl;
    }
}
