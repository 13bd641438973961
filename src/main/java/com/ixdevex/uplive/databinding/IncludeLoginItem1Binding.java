/*
 * Binds the include_login_item_1 layout, whose root is a FrameLayout, and exposes an icon, a
 * RoundLinearLayout container and a text label. bind looks up each id in turn and breaks out at
 * the first one missing, so the exception names that view. The field names differ from the ids
 * they are read from.
 */
package com.ixdevex.uplive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.widget.RoundLinearLayout;

public final class IncludeLoginItem1Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView loginTypeIcon;

  @NonNull
  public final RoundLinearLayout loginTypeLayout;

  @NonNull
  public final TextView loginTypeText;

  public IncludeLoginItem1Binding(@NonNull FrameLayout rootView,
      @NonNull ImageView loginTypeIcon, @NonNull RoundLinearLayout loginTypeLayout,
      @NonNull TextView loginTypeText) {
    this.rootView = rootView;
    this.loginTypeIcon = loginTypeIcon;
    this.loginTypeLayout = loginTypeLayout;
    this.loginTypeText = loginTypeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLoginItem1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns a detached root, so the caller must add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLoginItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, is used only to resolve layout attributes. Attaching happens in
    // the next step, so bind always receives the FrameLayout root.
    View root = inflater.inflate(R.layout.include_login_item_1, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLoginItem1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // loginTypeIcon comes from ivLoginType, loginTypeLayout from llLoginType and loginTypeText
      // from txtLoginType. Renaming an id in the layout means changing the constant here, not the
      // field.
      id = R.id.ivLoginType;
      ImageView loginTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (loginTypeIcon == null) {
        break missingId;
      }

      id = R.id.llLoginType;
      RoundLinearLayout loginTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginTypeLayout == null) {
        break missingId;
      }

      id = R.id.txtLoginType;
      TextView loginTypeText = ViewBindings.findChildViewById(rootView, id);
      if (loginTypeText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout and throws ClassCastException
      // otherwise.
      return new IncludeLoginItem1Binding((FrameLayout) rootView, loginTypeIcon, loginTypeLayout,
          loginTypeText);
    }
    // Reached only through a break, with id still holding the constant assigned just before the
    // lookup that failed.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
