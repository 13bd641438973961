package com.ixdevex.uplive.main.hot;

import com.ixdevex.uplive.main.discover.DiscoverByLanguageActivity;

/**
 * The rooms of one country, opened from a card's country with a COUNTRY label (its key the country
 * code) under "language": listed as a label's rooms are (the backend takes the country code as the
 * label value).
 */
public class HotCountryActivity extends DiscoverByLanguageActivity {
}
