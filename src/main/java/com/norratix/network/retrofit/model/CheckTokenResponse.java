package com.norratix.network.retrofit.model;

/**
 * The answer to a token check: retCode "000" while the token is valid.
 */
public class CheckTokenResponse {
    private String retCode;

    public String getRetCode() {
        return retCode;
    }
}
