// Stands in for the Tinode Java SDK's MsgSetMeta (renamed co.torvivia.tinodesdk.model): values a
// subscription sets on the topic (its description); the app sets none.
package co.torvivia.tinodesdk.model;

import java.util.Map;

public class MsgSetMeta {

    public Map<String, Object> desc;

    public MsgSetMeta() {
    }
}
