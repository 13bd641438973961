package com.ixdevex.uplive.selectcountry;

import com.ixdevex.uplive.selectcountry.model.Country;

/**
 * What the country picker posts on the event bus.
 */
public class GiftActionListener {

    /** The user picked a country. */
    public static class ActionEvent {
        public final Country country;

        public ActionEvent(Country country) {
            this.country = country;
        }
    }
}
