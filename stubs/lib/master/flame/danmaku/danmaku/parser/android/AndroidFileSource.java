// Stand-in for DanmakuFlameMaster 0.9 master.flame.danmaku.danmaku.parser.android.AndroidFileSource
// (no artifact served): an IDataSource over an InputStream.
package master.flame.danmaku.danmaku.parser.android;

import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

public class AndroidFileSource implements IDataSource<InputStream> {
    private InputStream inStream;

    /**
     * Only a stream can be wrapped here; the library also builds this source from a file path, a
     * File or a Uri.
     */
    public AndroidFileSource(InputStream stream) {
        this.inStream = stream;
    }

    @Override
    public InputStream data() {
        return inStream;
    }

    @Override
    public void release() {
        if (inStream != null) {
            try {
                inStream.close();
            } catch (IOException ignored) {
            }
        }
        inStream = null;
    }
}
