/*
 * Binds the thirteen views of the group_create layout, the root and twelve children found by id,
 * to final fields. The inflate methods build the tree and delegate to bind, and bind can also be
 * called on an existing tree. bind checks the ids in a fixed order and nests each later lookup
 * inside the success of the one before it. The first absent view ends the chain, and its id is
 * reported in the exception. The errorView child is stored as a nested CommonErrorBinding rather
 * than a plain View.
 */
package com.ixdevex.uplive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.common.temp.databinding.CommonErrorBinding;
import com.ixdevex.uplive.widget.VSwipRefreshLayout;

public final class GroupCreateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button btnCreateGroup;

    @NonNull
    public final EditText editGroupName;

    @NonNull
    public final CommonErrorBinding errorView;

    /**
     * Typed only as View, so bind accepts any view class under this id, and callers must cast
     * before making class-specific calls.
     */
    @NonNull
    public final View ivFlag;

    @NonNull
    public final FrameLayout layoutBottomBtn;

    @NonNull
    public final LinearLayout layoutGroupCreateDetail;

    @NonNull
    public final LinearLayout layoutGroupEdit;

    @NonNull
    public final RecyclerView recyclerCommon;

    @NonNull
    public final VSwipRefreshLayout swipeRefreshLayout;

    /**
     * Like ivFlag, this is kept as a plain View, so any toolbar-specific API needs a cast by the
     * caller.
     */
    @NonNull
    public final View toolbar;

    @NonNull
    public final TextView txtMemberCount;

    @NonNull
    public final TextView txtTitle;

    /**
     * All thirteen views are assigned as given, and the constructor checks none of them. The null
     * checks that the annotations imply happen only in bind.
     */
    public GroupCreateBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCreateGroup,
            @NonNull EditText editGroupName, @NonNull CommonErrorBinding errorView, @NonNull View ivFlag,
            @NonNull FrameLayout layoutBottomBtn, @NonNull LinearLayout layoutGroupCreateDetail,
            @NonNull LinearLayout layoutGroupEdit, @NonNull RecyclerView recyclerCommon,
            @NonNull VSwipRefreshLayout swipeRefreshLayout, @NonNull View toolbar, @NonNull TextView txtMemberCount,
            @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.btnCreateGroup = btnCreateGroup;
        this.editGroupName = editGroupName;
        this.errorView = errorView;
        this.ivFlag = ivFlag;
        this.layoutBottomBtn = layoutBottomBtn;
        this.layoutGroupCreateDetail = layoutGroupCreateDetail;
        this.layoutGroupEdit = layoutGroupEdit;
        this.recyclerCommon = recyclerCommon;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.txtMemberCount = txtMemberCount;
        this.txtTitle = txtTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GroupCreateBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the root comes back detached and its
        // layout_* attributes are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GroupCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching even when a parent is given, so the returned view is the
        // layout's own root, which bind casts to ConstraintLayout.
        View root = inflater.inflate(R.layout.group_create, parent, false);
        // When attachToParent is true, parent must be non-null; otherwise addView is called on
        // null and a NullPointerException is thrown before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupCreateBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so if a view is missing the resource name in the
        // exception matches that view and not an earlier one.
        int id;
        // Each if guards the next lookup. A null at any depth exits this block without
        // constructing, and no partially filled binding is ever returned.
        missingId: {
            id = R.id.btnCreateGroup;
            // The search starts at rootView and returns null when no descendant carries this id.
            // If rootView is a plain View, only rootView itself is compared.
            Button btnCreateGroup = ViewBindings.findChildViewById(rootView, id);
            if (btnCreateGroup != null) {
                id = R.id.editGroupName;
                EditText editGroupName = ViewBindings.findChildViewById(rootView, id);
                if (editGroupName != null) {
                    id = R.id.errorView;
                    View errorView = ViewBindings.findChildViewById(rootView, id);
                    if (errorView != null) {
                        // The nested binding is created right away, before the remaining lookups.
                        // A later missing view therefore still throws after this step has run.
                        CommonErrorBinding bindingErrorView = CommonErrorBinding.a(errorView);
                        id = R.id.ivFlag;
                        View ivFlag = ViewBindings.findChildViewById(rootView, id);
                        if (ivFlag != null) {
                            id = R.id.layoutBottomBtn;
                            FrameLayout layoutBottomBtn = ViewBindings.findChildViewById(rootView, id);
                            if (layoutBottomBtn != null) {
                                id = R.id.layoutGroupCreateDetail;
                                LinearLayout layoutGroupCreateDetail = ViewBindings.findChildViewById(rootView, id);
                                if (layoutGroupCreateDetail != null) {
                                    id = R.id.layoutGroupEdit;
                                    LinearLayout layoutGroupEdit = ViewBindings.findChildViewById(rootView, id);
                                    if (layoutGroupEdit != null) {
                                        id = R.id.recyclerCommon;
                                        RecyclerView recyclerCommon = ViewBindings.findChildViewById(rootView, id);
                                        if (recyclerCommon != null) {
                                            id = R.id.swipeRefreshLayout;
                                            VSwipRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (swipeRefreshLayout != null) {
                                                id = R.id.toolbar;
                                                View toolbar = ViewBindings.findChildViewById(rootView, id);
                                                if (toolbar != null) {
                                                    id = R.id.txtMemberCount;
                                                    TextView txtMemberCount = ViewBindings.findChildViewById(rootView, id);
                                                    if (txtMemberCount != null) {
                                                        id = R.id.txtTitle;
                                                        TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
                                                        if (txtTitle != null) {
                                                            // Reached only after all twelve child lookups
                                                            // returned non-null. The cast throws
                                                            // ClassCastException if the layout's root element is
                                                            // not a ConstraintLayout.
                                                            return new GroupCreateBinding((ConstraintLayout) rootView, btnCreateGroup,
                                                                    editGroupName, bindingErrorView, ivFlag, layoutBottomBtn,
                                                                    layoutGroupCreateDetail, layoutGroupEdit, recyclerCommon,
                                                                    swipeRefreshLayout, toolbar, txtMemberCount, txtTitle);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if txtMemberCount is missing, every earlier lookup succeeded and id equals
        // R.id.txtMemberCount. The message then ends with that id's package:type/name.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
