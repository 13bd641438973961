/*
 * Binds the coin exchange row's layout and keeps its views. inflate builds the row detached, adds
 * it to the parent if asked, then hands it to bind. bind looks up the icon and the two text views
 * by ID and fails with a NullPointerException naming the first one it cannot find. a forwards to
 * bind, so both entry points share the same checks.
 */
package com.ixdevex.uplive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdevex.uplive.R;

/**
 * Typed access to the item_occident_leisure_exchange_coin layout (the coin exchange row of the
 * games page): the coin icon, the balance and the exchange button.
 */
public final class ItemOccidentLeisureExchangeCoinBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout, and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivExchangeCoin;

    @NonNull
    public final TextView tvExchangeCoin;

    @NonNull
    public final TextView tvExchangeCoinBalance;

    /**
     * Private, so a binding always holds views that bind has already checked.
     */
    private ItemOccidentLeisureExchangeCoinBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivExchangeCoin,
                                                   @NonNull TextView tvExchangeCoin, @NonNull TextView tvExchangeCoinBalance) {
        this.rootView = rootView;
        this.ivExchangeCoin = ivExchangeCoin;
        this.tvExchangeCoin = tvExchangeCoin;
        this.tvExchangeCoinBalance = tvExchangeCoinBalance;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOccidentLeisureExchangeCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                                 boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_occident_leisure_exchange_coin, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOccidentLeisureExchangeCoinBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and falls through to the error. Reaching the
        // return means all three views were found.
        missingId:
        {
            // Lookup order is ivExchangeCoin, tvExchangeCoin, then tvExchangeCoinBalance. The
            // first missing view is the one reported.
            id = R.id.ivExchangeCoin;
            ImageView ivExchangeCoin = ViewBindings.findChildViewById(rootView, id);
            if (ivExchangeCoin == null) {
                break missingId;
            }
            id = R.id.tvExchangeCoin;
            TextView tvExchangeCoin = ViewBindings.findChildViewById(rootView, id);
            if (tvExchangeCoin == null) {
                break missingId;
            }
            id = R.id.tvExchangeCoinBalance;
            TextView tvExchangeCoinBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvExchangeCoinBalance == null) {
                break missingId;
            }
            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new ItemOccidentLeisureExchangeCoinBinding((LinearLayout) rootView, ivExchangeCoin, tvExchangeCoin,
                    tvExchangeCoinBalance);
        }
        // id keeps the value set just before the failed lookup, so the message names the exact
        // missing view.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }

    /** The same as bind. */
    @NonNull
    public static ItemOccidentLeisureExchangeCoinBinding a(@NonNull View rootView) {
        return bind(rootView);
    }
}
