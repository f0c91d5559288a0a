/*
 * Holds a country's name, tel and sortKey strings, filled either through the setters after the
 * empty constructor or all at once through the three-argument constructor; nothing here checks or
 * formats them.
 */
package com.telrirex.movie.entity.user;

public class CountryEntity {

    private String name;

    private String tel;

    private String sortKey;

    public CountryEntity() {
    }

    public String getName() {
        return name;
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getTel() {
        return tel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public CountryEntity(String name, String tel, String sortKey) {
        this.name = name;
        this.tel = tel;
        this.sortKey = sortKey;
    }
}
