/*
 * Public-field pair of a site string and a url string.
 */
package com.telrirex.movie.entity.detail.databean;

public class Source extends Base {

    public String site;
    public String url;

}
