// Stands in for the Tinode Java SDK's Storage interface (co.tinode.tinodesdk): where a
// client may keep topics and messages. The app passes none, so the client keeps them in memory.
package co.tinode.tinodesdk;

public interface Storage {
}
