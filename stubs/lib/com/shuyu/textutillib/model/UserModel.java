// Stand-in for GSYRickText com.shuyu.textutillib.model.UserModel (no artifact served; the app's
// obfuscated com.shuyu.textutillib.f.UserModel / f.b_2): a mentioned user's name and id.
package com.shuyu.textutillib.model;

import java.io.Serializable;

public class UserModel implements Serializable {
    private String user_name;
    private String user_id;

    public UserModel(String user_name, String user_id) {
        this.user_name = user_name;
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_id() {
        return user_id;
    }
}
