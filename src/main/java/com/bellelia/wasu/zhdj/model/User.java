package com.bellelia.wasu.zhdj.model;

/**
 * User of the older signed API family, stored by PreferManager as the default user.
 */
public class User {
    private String token;
    private String headImg;
    private UserType userType;

    public String getToken() {
        return token;
    }

    public String getHeadImg() {
        return headImg;
    }

    public UserType getUserType() {
        return userType;
    }

    /**
     * The login request body, stored and reloaded as JSON by PreferManager.
     */
    public static class LoginBody {
    }

    /**
     * C is the type assumed when no user is stored.
     */
    public enum UserType {
        C
    }
}
