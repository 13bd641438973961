package com.ixdevex.uplive.selectcountry.model;

/**
 * A country the user can pick: its ISO code, its name, its calling code, and whether it reads
 * right to left.
 */
public class Country {
    public final String code;
    public final String name;
    public final String callingCode;
    public final boolean ar;

    public Country(String code, String name, String callingCode, boolean ar) {
        this.code = code;
        this.name = name;
        this.callingCode = callingCode;
        this.ar = ar;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getCallingCode() {
        return callingCode;
    }

    public boolean isAR() {
        return ar;
    }
}
