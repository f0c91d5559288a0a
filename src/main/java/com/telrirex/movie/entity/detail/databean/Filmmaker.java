/*
 * Public-field record of a named person, with an avatar, birth data, three ids and two int type
 * fields; it is declared Serializable itself.
 */
package com.telrirex.movie.entity.detail.databean;

import java.io.Serializable;

public class Filmmaker extends Base implements Serializable {
    public String avatar;
    public String birthday;
    public String birthplace;
    public int celebrity_id;
    public String name;
    public int source_id;
    public int topic_id;
    public int type;
    public int type_str_res;
}
