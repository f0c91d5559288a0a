/*
 * The two states of expandable content: expanded or shrunk.
 */
package com.telrirex.movie.widget.relation;

public enum ExpandStatus {
    STATUS_EXPAND, STATUS_SHRINK
}
