/*
 * Lets a view's expand state be set and read as an ExpandStatus.
 */
package com.telrirex.movie.widget.relation;

public abstract interface Expandable {
    public abstract void setStatus(ExpandStatus status);
    public abstract ExpandStatus getStatus();
}
