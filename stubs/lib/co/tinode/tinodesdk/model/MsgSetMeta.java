// Stands in for the Tinode Java SDK's MsgSetMeta (co.tinode.tinodesdk.model): values a
// subscription sets on the topic; the app sets none (passes null), so it holds nothing here.
package co.tinode.tinodesdk.model;

public class MsgSetMeta {
}
