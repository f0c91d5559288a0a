// Stand-in for lib.output.core.Printer (an unpublished helper; no artifact): prints a message to
// the Android log.
package lib.output.core;

import android.util.Log;

public class Printer {
    public static void print(String message) {
        Log.i("Printer", String.valueOf(message));
    }
}
