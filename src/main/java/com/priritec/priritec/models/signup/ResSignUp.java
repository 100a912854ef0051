package com.priritec.priritec.models.signup;

import com.priritec.priritec.models.login.ResLoginModel;

/**
 * Answer of POST api/v1/users: the new user.
 */
public class ResSignUp {

    /**
     * This is the same User type as the login answer, so both are read alike.
     */
    private ResLoginModel.User user;

    public ResLoginModel.User getUser() { return user; }
}
