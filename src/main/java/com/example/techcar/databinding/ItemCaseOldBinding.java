/*
 * Binds the item_case_old layout, rooted in a ConstraintLayout, to typed fields for thirteen child
 * views, including a ProgressBar and two RelativeLayouts. inflate builds the tree from
 * R.layout.item_case_old and passes its root to bind, which finds each child by ID in declaration
 * order. A missing child ends the call with a NullPointerException naming its ID. Otherwise bind
 * casts the root and gives all the views to the private constructor.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.techcar.R;

public final class ItemCaseOldBinding implements ViewBinding {
  /**
   * The root here is a ConstraintLayout, unlike ItemCaseBinding, whose root is a CardView, so
   * getRoot's type differs between the two case layouts.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by ID in bind like the other children, not taken from the root, so it is a separate
   * field from rootView.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ProgressBar linearProgressBar;

  @NonNull
  public final RelativeLayout relativeLayout4;

  @NonNull
  public final RelativeLayout relativeLayout5;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView tvDateTimeCase;

  @NonNull
  public final TextView tvIdCase;

  @NonNull
  public final TextView tvLocationCase;

  @NonNull
  public final TextView tvStatusCase;

  @NonNull
  public final TextView tvTypeCase;

  /**
   * Private; bind is the only caller, and it passes each view only after that view's null check
   * has passed.
   */
  private ItemCaseOldBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull ProgressBar linearProgressBar,
      @NonNull RelativeLayout relativeLayout4, @NonNull RelativeLayout relativeLayout5,
      @NonNull TextView textView3, @NonNull TextView textView6, @NonNull TextView tvDateTimeCase,
      @NonNull TextView tvIdCase, @NonNull TextView tvLocationCase, @NonNull TextView tvStatusCase,
      @NonNull TextView tvTypeCase) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.linearProgressBar = linearProgressBar;
    this.relativeLayout4 = relativeLayout4;
    this.relativeLayout5 = relativeLayout5;
    this.textView3 = textView3;
    this.textView6 = textView6;
    this.tvDateTimeCase = tvDateTimeCase;
    this.tvIdCase = tvIdCase;
    this.tvLocationCase = tvLocationCase;
    this.tvStatusCase = tvStatusCase;
    this.tvTypeCase = tvTypeCase;
  }

  /**
   * Returns the root as a ConstraintLayout, so callers can adjust its constraints without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so no container supplies layout params while the root is inflated.
   */
  @NonNull
  public static ItemCaseOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only after inflation with attachToRoot false, so bind always gets
   * the layout root and never the parent; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ItemCaseOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_case_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCaseOldBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // If textView3 were absent, the six lookups before it would succeed, and the message would
      // name textView3's ID.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.linearProgressBar;
      ProgressBar linearProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (linearProgressBar == null) {
        break missingId;
      }

      id = R.id.relativeLayout4;
      RelativeLayout relativeLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout4 == null) {
        break missingId;
      }

      id = R.id.relativeLayout5;
      RelativeLayout relativeLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout5 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tvDateTimeCase;
      TextView tvDateTimeCase = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTimeCase == null) {
        break missingId;
      }

      id = R.id.tvIdCase;
      TextView tvIdCase = ViewBindings.findChildViewById(rootView, id);
      if (tvIdCase == null) {
        break missingId;
      }

      id = R.id.tvLocationCase;
      TextView tvLocationCase = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationCase == null) {
        break missingId;
      }

      id = R.id.tvStatusCase;
      TextView tvStatusCase = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusCase == null) {
        break missingId;
      }

      id = R.id.tvTypeCase;
      TextView tvTypeCase = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeCase == null) {
        break missingId;
      }

      // The root cast is last, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after all thirteen lookups pass.
      return new ItemCaseOldBinding((ConstraintLayout) rootView, constraintLayout, imageView2,
          imageView3, linearProgressBar, relativeLayout4, relativeLayout5, textView3, textView6,
          tvDateTimeCase, tvIdCase, tvLocationCase, tvStatusCase, tvTypeCase);
    }
    // Turns the failed integer ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
