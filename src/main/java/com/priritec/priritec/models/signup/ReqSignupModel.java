package com.priritec.priritec.models.signup;

import com.google.gson.annotations.SerializedName;

/**
 * Request of POST api/v1/users; is_registered is the string "true" for a typed account, "false" for a trial user.
 */
public class ReqSignupModel {

    private String username;
    private String password;
    private String email;
    /**
     * This is a string, not a boolean, so the JSON carries "true" or "false" in quotes. Other text
     * is sent unchecked.
     */
    @SerializedName("is_registered")
    private String isRegistered;

    public void setUsername(String username) { this.username = username; }

    public void setPassword(String password) { this.password = password; }

    public void setEmail(String email) { this.email = email; }

    public void setIsRegistered(String isRegistered) { this.isRegistered = isRegistered; }
}
