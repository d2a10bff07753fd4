/*
 * Holds the parsed reply of a sign-in or registration call: a single DataBean under data, read and
 * written through plain getters and setters with no checks or conversion.
 */
package com.elrivia.respone;

/** Login/registration reply: the user's state and token under data. */
public class UserDate {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Fields keep Java defaults until set: 0 for oldUser and userState, null for userId and token.
     */
    public static class DataBean {
        private int oldUser;
        private String userId;
        private int userState;
        private String token;

        public int getOldUser() {
            return oldUser;
        }

        public void setOldUser(int oldUser) {
            this.oldUser = oldUser;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getUserState() {
            return userState;
        }

        public void setUserState(int userState) {
            this.userState = userState;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
