/*
 * The token from the login reply; token_type is not kept, only access_token and userName with
 * their getters.
 */
package com.velvelia.app2.model.user;

/**
 * 登录 (/Token) 返回的令牌: {"access_token":"...","token_type":"bearer","userName":"..."}
 */
public class Token {
    private String access_token;
    private String userName;

    public String getAccess_token() {
        return access_token;
    }

    public String getUserName() {
        return userName;
    }
}
