/*
 * Binds the views of the fragment_leisure_new layout to typed final fields, so callers reach each
 * view without looking it up again. An instance comes from one of the inflate methods, which build
 * the view tree and pass its root to bind, or from calling bind on a tree that already exists.
 * bind looks up seven required children by id and wraps two of them in their own binding classes.
 * It throws as soon as any child is absent, so an instance returned by bind holds every view.
 */
package com.ixdevex.uplive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.common.temp.databinding.CommonErrorBinding;
import com.ixdevex.uplive.widget.VSwipRefreshLayout;

public final class FragmentLeisureNewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Holds the CommonErrorBinding obtained for the view with id errorView rather than that raw
     * View, so the included layout's children are reached through this nested binding.
     */
    @NonNull
    public final CommonErrorBinding errorView;

    /**
     * Also a nested binding, built from the view with id occidentExchangeCoinLayout; the raw view
     * is not kept as a separate field.
     */
    @NonNull
    public final ItemOccidentLeisureExchangeCoinBinding occidentExchangeCoinLayout;

    @NonNull
    public final RecyclerView rvGameList;

    @NonNull
    public final RecyclerView rvGameRoom;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final VSwipRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextView tvGameMatch;

    public FragmentLeisureNewBinding(@NonNull ConstraintLayout rootView, @NonNull CommonErrorBinding errorView,
                                      @NonNull ItemOccidentLeisureExchangeCoinBinding occidentExchangeCoinLayout,
                                      @NonNull RecyclerView rvGameList, @NonNull RecyclerView rvGameRoom,
                                      @NonNull NestedScrollView scrollView,
                                      @NonNull VSwipRefreshLayout swipeRefreshLayout,
                                      @NonNull TextView tvGameMatch) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.occidentExchangeCoinLayout = occidentExchangeCoinLayout;
        this.rvGameList = rvGameList;
        this.rvGameRoom = rvGameRoom;
        this.scrollView = scrollView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvGameMatch = tvGameMatch;
    }

    /**
     * Returns the same root that bind received, already typed as ConstraintLayout, so callers need
     * no cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the inflater has no container against which to resolve the root's
     * layout_* attributes, and nothing is attached.
     */
    @NonNull
    public static FragmentLeisureNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLeisureNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The parent is passed only so the root's layout attributes are resolved against it.
        // Attaching is left to the next step, because inflating with attach set to true would
        // return the parent and bind would then receive the wrong root.
        View root = inflater.inflate(R.layout.fragment_leisure_new, parent, false);
        // attachToParent true requires a non-null parent; with a null parent this call throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLeisureNewBinding bind(@NonNull View rootView) {
        // id is set before every lookup, so when one fails it still holds that view's id and the
        // message below names exactly the missing view.
        int id;
        // A failed null check falls out of this labeled block and skips the constructor. It
        // reaches the throw after the block.
        missingId:
        {
            id = R.id.errorView;
            View errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView != null) {
                CommonErrorBinding bindingErrorView = CommonErrorBinding.a(errorView);
                id = R.id.occidentExchangeCoinLayout;
                View occidentExchangeCoinLayout = ViewBindings.findChildViewById(rootView, id);
                if (occidentExchangeCoinLayout != null) {
                    ItemOccidentLeisureExchangeCoinBinding bindingOccidentExchangeCoinLayout = ItemOccidentLeisureExchangeCoinBinding.a(occidentExchangeCoinLayout);
                    id = R.id.rvGameList;
                    // findChildViewById returns its result typed to the variable, so a view of
                    // another class under this id fails with ClassCastException instead of the
                    // missing-view error.
                    RecyclerView rvGameList = ViewBindings.findChildViewById(rootView, id);
                    if (rvGameList != null) {
                        id = R.id.rvGameRoom;
                        RecyclerView rvGameRoom = ViewBindings.findChildViewById(rootView, id);
                        if (rvGameRoom != null) {
                            id = R.id.scrollView;
                            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                            if (scrollView != null) {
                                id = R.id.swipeRefreshLayout;
                                VSwipRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
                                if (swipeRefreshLayout != null) {
                                    id = R.id.tvGameMatch;
                                    TextView tvGameMatch = ViewBindings.findChildViewById(rootView, id);
                                    if (tvGameMatch != null) {
                                        // Reached only when all seven lookups succeeded; the cast
                                        // requires the layout's root element to be a
                                        // ConstraintLayout.
                                        return new FragmentLeisureNewBinding((ConstraintLayout) rootView, bindingErrorView,
                                                bindingOccidentExchangeCoinLayout, rvGameList, rvGameRoom, scrollView,
                                                swipeRefreshLayout, tvGameMatch);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if rvGameRoom is absent, id still equals R.id.rvGameRoom, and getResourceName
        // gives its package:type/name form for the exception message.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
