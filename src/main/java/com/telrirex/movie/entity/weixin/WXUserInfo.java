/*
 * Holds WeChat user profile fields: openid and unionid, nickname, sex as an int, language, city,
 * province, country, a head image URL and a list of privilege strings. All of them are read and
 * written through plain accessors with no checks.
 */
package com.telrirex.movie.entity.weixin;

import java.io.Serializable;
import java.util.List;

/**
 * WeChat user info.
 */
public class WXUserInfo implements Serializable {
    private String openid;
    private String nickname;
    /**
     * sex is a primitive int that reads 0 until set; no range is enforced.
     */
    private int sex;
    private String language;
    private String city;
    private String province;
    private String country;
    /**
     * headimgurl is kept as a plain string with no URL check.
     */
    private String headimgurl;
    /**
     * privilege is null until set, and the getter returns the very list held here, so changes made
     * through it show in this object.
     */
    private List<String> privilege;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public List<String> getPrivilege() {
        return privilege;
    }

    public void setPrivilege(List<String> privilege) {
        this.privilege = privilege;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

}
