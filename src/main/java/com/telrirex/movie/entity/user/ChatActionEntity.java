/*
 * Wraps a single action string sent as a chat control message; the only constructor takes that
 * string, so there is no no-argument way to build one.
 */
package com.telrirex.movie.entity.user;

import java.io.Serializable;
import java.util.List;

/**
 * Control message sent in a chat (follow, block, ...).
 */
public class ChatActionEntity implements Serializable {
    private String action;

    public ChatActionEntity(String action) {
    this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

}
