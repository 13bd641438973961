package com.ixdevex.uplive.model.db;

/** The extra data kept with a cached gift list (as JSON): the token of the request that fetched it. */
public class CaCheExtra {
    public String token;

    public String getToken() {
        return token == null ? "" : token;
    }
}
