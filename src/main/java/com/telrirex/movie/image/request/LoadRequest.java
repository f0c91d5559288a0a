package com.telrirex.movie.image.request;

/**
 * One load of the data at path, with the priority it was asked with.
 */
public class LoadRequest<D> {
    private final String path;
    private final Priority priority;

    LoadRequest(String path, Priority priority) {
        this.path = path;
        this.priority = priority;
    }

    public String getPath() {
        return path;
    }
}
