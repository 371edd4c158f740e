/*
 * Registration body for register. Gender, birth year and occupation index are boxed Integers and
 * so may be null.
 */
package com.norratix.network.retrofit.model;

public class User {
    public String phone;
    public String password;
    public String name;
    public Integer gender;
    public String brand;
    public String residence;
    public Integer yearOfBirth;
    public Integer occupationIndex;
}
