// Stands in for the Tinode Java SDK's MsgGetMeta (co.tinode.tinodesdk.model): what a
// subscription asks for: "sub" (the subscription list) and/or "data" (messages since a seq).
package co.tinode.tinodesdk.model;

public class MsgGetMeta {

    public String what;
    public GetData data;

    public MsgGetMeta(String what, GetData data) {
        this.what = what;
        this.data = data;
    }

    public static class GetData {
        public Integer since;
        public Integer before;
        public Integer limit;

        public GetData(Integer since, Integer before, Integer limit) {
            this.since = since;
            this.before = before;
            this.limit = limit;
        }
    }
}
