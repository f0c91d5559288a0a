/*
 * Hands one result of type T back to a caller; InputDialog delivers its confirmed text through it.
 */
package com.telrirex.movie.widget;

public interface Callback<T> {
    void onResult(T data);
}
