/*
 * Receives a total item count and, separately, a list of labelled items.
 */
package com.telrirex.movie.callback;

import java.util.List;

public interface ItemsCallback {

    void onCount(int totalItemCount);

    void onItems(List<Item> items);
}
