package com.ixdevex.uplive.model.db;

/** A quantity a gift can be sent in (1, 10, 99, ...), with the words shown beside it. */
public class LiveNumberModel {
    public int amount;
    public String description;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
