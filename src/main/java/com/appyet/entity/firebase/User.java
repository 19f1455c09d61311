/*
 * Bean for Firebase snapshot mapping; getValue(User.class) needs the public no-argument
 * constructor and fills the fields by name.
 */
package com.appyet.entity.firebase;

/**
 * A user as stored in the database under users/&lt;id&gt;.
 */
public class User {
    public String name;
    public String email;
    public String website;
    public String coverUri;

    public User() {
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getCoverUri() {
        return coverUri;
    }
}
