// Stand-in for DanmakuFlameMaster 0.9 master.flame.danmaku.danmaku.loader.ILoader (no artifact
// served).
package master.flame.danmaku.danmaku.loader;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

public interface ILoader {
    IDataSource<?> getDataSource();

    void load(InputStream in) throws IllegalDataException;
}
