package com.bellelia.wasu.zhdj.wasuview.wasubean;

/**
 * Result of user/authorize, stored as JSON in the preferences as the logged-in user. accessToken
 * goes on every later call. Text fields default to "".
 */
public class WASU_UserLoginResult {
    private String userId = "";
    private String accessToken = "";
    private String dutiesAndRole = "";
    private UserInfo userInfo = new UserInfo();

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDutiesAndRole() {
        return dutiesAndRole;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * roleId "2" may answer mails. Text fields default to "".
     */
    public static class UserInfo {
        private String name = "";
        private String jobNumber = "";
        private String roleId = "";

        public String getName() {
            return name;
        }

        public String getJobNumber() {
            return jobNumber;
        }

        public String getRoleId() {
            return roleId;
        }
    }
}
