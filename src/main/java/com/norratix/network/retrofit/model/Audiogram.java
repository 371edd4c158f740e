/*
 * Body for sendAudiogram, holding an integer result list for each ear.
 */
package com.norratix.network.retrofit.model;

import java.util.List;

public class Audiogram {
    public List<Integer> leftEarResult;
    public List<Integer> rightEarResult;
}
