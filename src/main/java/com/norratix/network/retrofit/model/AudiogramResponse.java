/*
 * Audiogram as returned by the server, with an id, owner userId and date added.
 */
package com.norratix.network.retrofit.model;

import java.util.List;

public class AudiogramResponse {
    public String id;
    public String userId;
    public String date;
    public List<Integer> leftEarResult;
    public List<Integer> rightEarResult;
}
