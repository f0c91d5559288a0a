// Stands in for the Tinode Android SDK's BaseDb (co.tinode.tinodesdk.db): the client's
// local store, initialised once per process. The app gives the client no Storage (null), so topics
// and messages stay in memory and there is no database to open.
package co.tinode.tinodesdk.db;

import android.content.Context;

public class BaseDb {

    public static void init(Context context) {
    }
}
