/*
 * Body for updateUserInfo: UserDetail's profile fields without the id, token or authenticated
 * flag.
 */
package com.norratix.network.retrofit.model;

public class UserForUpdate {
    public String name;
    public Integer gender;
    public String brand;
    public String residence;
    public Integer yearOfBirth;
    public Integer occupationIndex;
    public String email;
}
