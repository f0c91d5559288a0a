/*
 * Holds a single public text label that callers read and write directly.
 */
package com.telrirex.movie.callback;

public class Item {
    public String label;
}
