// Stand-in for DanmakuFlameMaster 0.9 master.flame.danmaku.danmaku.parser.IDataSource (no artifact
// served).
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {
    T data();

    void release();
}
