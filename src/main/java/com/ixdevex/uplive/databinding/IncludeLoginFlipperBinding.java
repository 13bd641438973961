/*
 * Binds a layout that is inflated directly into a caller's container and exposes its ViewFlipper.
 * The container itself serves as the binding's root, because the inflated children are added
 * straight into it.
 */
package com.ixdevex.uplive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdevex.uplive.R;

import java.util.Objects;

public final class IncludeLoginFlipperBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ViewFlipper flipper;

  public IncludeLoginFlipperBinding(@NonNull View rootView, @NonNull ViewFlipper flipper) {
    this.rootView = rootView;
    this.flipper = flipper;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLoginFlipperBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a message naming parent, before any inflation, because this layout can only
    // be inflated into a container.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the children to a non-null parent, so binding parent
    // afterwards finds them.
    inflater.inflate(R.layout.include_login_flipper, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludeLoginFlipperBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field named flipper is filled from the view with id anim.
      id = R.id.anim;
      ViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      return new IncludeLoginFlipperBinding(rootView, flipper);
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
