/*
 * Pairs a file_name string with an is_new int flag, using plain accessors with no checks, so an
 * unset is_new reads as 0.
 */
package com.telrirex.movie.entity.certification;

public class ImageEntity {
    private String file_name;
    private int is_new;

    public String getFile_name() {
        return file_name;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }
}
