package com.telrirex.movie.image.request;

/**
 * One queued load of the data at path; the engine runs it by priority.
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

    public Priority getPriority() {
        return priority;
    }
}
