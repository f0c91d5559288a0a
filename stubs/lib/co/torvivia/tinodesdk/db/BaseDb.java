// Stands in for the Tinode Android SDK's BaseDb (renamed co.torvivia.tinodesdk.db): the client's
// local store, initialised once per process with the application context.
package co.torvivia.tinodesdk.db;

import android.content.Context;

public class BaseDb {

    private static BaseDb instance;
    private final Context context;

    private BaseDb(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) instance = new BaseDb(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static synchronized BaseDb getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
