/*
 * Holds a country's name, code and number for a sortable list, and gives SortModel a sort name
 * built from the name and the number.
 */
package com.ixdevex.uplive.live.model;

import unnamed.SortModel;

public class CountryModel extends SortModel {
    private String name;
    private String code;
    private int number;

    private boolean isAR;

    public CountryModel(String name, String code, int number) {
        this.name = name;
        this.code = code;
        this.number = number;

        // Example: ("Chad", "TD", 235) gives the sort name "Chad+235".
        setfName(name + "+" + number);
    }

    /**
     * Copies only number, code and name; isAR and the sort name set by setfName keep this object's
     * own values.
     */
    public void copy(CountryModel countryModel){
        this.number = countryModel.number;
        this.code = countryModel.code;
        this.name = countryModel.name;
    }

    /**
     * Only this constructor sets isAR; the three-argument one leaves it false.
     */
    public CountryModel(String name, String code, int number, boolean isAR) {
        this.name = name;
        this.code = code;
        this.number = number;

        setfName(name + "+" + number);

        this.isAR = isAR;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Does not rebuild the sort name, which keeps the number given to the constructor.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isAR() {
        return isAR;
    }

    @Override
    public String toString() {
        return "CountryModel{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", number=" + number +
                ", isAR=" + isAR +
                '}';
    }
}
