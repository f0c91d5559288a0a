// Stand-in for DanmakuFlameMaster 0.9 master.flame.danmaku.danmaku.loader.IllegalDataException (no
// artifact served).
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {
}
