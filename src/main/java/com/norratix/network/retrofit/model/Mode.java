package com.norratix.network.retrofit.model;

/**
 * One program (mode) of a product, as the server lists them.
 */
public class Mode {
    public int id;
    public String name;
}
