package com.priritec.priritec.models.login;

import java.util.List;

/**
 * Answer of GET api/v1/users: the token's user. {@link User} is also the user of the sign-up answer.
 */
public class ResLoginModel {

    private User user;

    public User getUser() { return user; }

    public static class User {

        private String username;
        private String email;
        /**
         * Stays null when the answer omits roles, so a contains() check on it would throw.
         */
        private List<String> roles;

        public String getUsername() { return username; }

        public String getEmail() { return email; }

        /** Security roles such as ROLE_RADIO_ACCESS, ROLE_RADIO_TRIAL, ROLE_RADIO_SUBSCRIBER. */
        public List<String> getRoles() { return roles; }
    }
}
