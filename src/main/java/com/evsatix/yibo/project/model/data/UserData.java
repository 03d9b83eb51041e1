/*
 * Holds a token and a nested User, which in turn nests a Level; UserDataDao stores the token as it
 * is and the User as JSON text.
 */
package com.evsatix.yibo.project.model.data;

/**
 * The logged-in user and its token, as the server sends them; stored by UserDataDao.
 */
public class UserData {

    private String token;
    private User user;

    /**
     * Either argument may be null; UserDataDao reads SQL NULL back as null for both.
     */
    public UserData(String token, User user) {
        this.token = token;
        this.user = user;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * User has no setters and no getter for id, so its fields can only be filled by code that
     * writes them directly, such as reflection-based JSON parsing.
     */
    public static class User {
        private int id;
        private String mobile;
        private String avatar;
        private int invite_code;
        private Level level;

        public String getMobile() {
            return mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getInvite_code() {
            return invite_code;
        }

        public Level getLevel() {
            return level;
        }
    }

    public static class Level {
        private int level_id;

        public int getLevel_id() {
            return level_id;
        }
    }
}
