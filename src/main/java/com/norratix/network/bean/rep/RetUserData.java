package com.norratix.network.bean.rep;

/**
 * A person as the server describes them: the account holder or one of their testers.
 * gender is 0 for male and 1 for female.
 */
public class RetUserData {
    private String id;
    private String name;
    private String iphone;
    private String birthday;
    private int gender;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIphone() {
        return iphone;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }
}
