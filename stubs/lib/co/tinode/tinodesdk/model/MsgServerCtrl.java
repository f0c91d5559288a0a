// Stands in for the Tinode Java SDK's MsgServerCtrl (co.tinode.tinodesdk.model): the
// server's answer to a client request ({ctrl: {id, code, text, params}}).
package co.tinode.tinodesdk.model;

import java.util.Map;

public class MsgServerCtrl {

    public String id;
    public int code;
    public String text;
    public Map<String, Object> params;
}
