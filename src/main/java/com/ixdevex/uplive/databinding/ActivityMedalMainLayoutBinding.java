/*
 * Gives typed access to the activity_medal_main_layout layout.
 */
package com.ixdevex.uplive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.medal.tab.AnimationTabLayout;

/**
 * Keeps the LinearLayout root and the three child views that bind found, so callers use them as
 * fields instead of repeating findViewById. Instances come only from inflate or bind, because the
 * constructor is private.
 */
public final class ActivityMedalMainLayoutBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout. A root of any other type makes bind throw
   * ClassCastException before any binding exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AnimationTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView ruleTextView;

  private ActivityMedalMainLayoutBinding(@NonNull LinearLayout rootView, @NonNull AnimationTabLayout tabLayout, @NonNull ViewPager viewPager, @NonNull TextView ruleTextView) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.ruleTextView = ruleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMedalMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's XML layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMedalMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view itself afterwards, while the
    // parent still lets the inflater build layout params. When attachToParent is true, parent must
    // not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_medal_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMedalMainLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID that is being looked up, so after a break it still names the view that was not
    // found.
    int id;
    // Each lookup breaks out of this labeled block at the first missing view. The block returns a
    // binding only when tabLayout, viewPager and ruleTextView are all found.
    missingId: {
      id = R.id.tabLayout;
      AnimationTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.ruleTextView;
      TextView ruleTextView = ViewBindings.findChildViewById(rootView, id);
      if (ruleTextView == null) {
        break missingId;
      }
      return new ActivityMedalMainLayoutBinding((LinearLayout) rootView, tabLayout, viewPager, ruleTextView);
    }
    // Turns the missing ID into its full resource name for the message. The failure is an
    // unchecked NullPointerException, not a checked exception.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
