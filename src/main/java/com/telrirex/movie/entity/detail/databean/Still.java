/*
 * Serializable holder of a total and an array of Poster entries, each an id plus an image string.
 */
package com.telrirex.movie.entity.detail.databean;

import java.io.Serializable;

public class Still extends Base implements Serializable {
    public int total;
    public Poster[] data;

    public static class Poster extends Base implements Serializable {
        public int still_id;
        public String image;
    }

}
