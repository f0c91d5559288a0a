// Stands in for the Tinode Java SDK's Drafty (co.tinode.tinodesdk.model): a message's
// content; the app sends and reads plain text in txt.
package co.tinode.tinodesdk.model;

import java.io.Serializable;

public class Drafty implements Serializable {

    public String txt;

    public Drafty() {
    }

    public Drafty(String txt) {
        this.txt = txt;
    }
}
