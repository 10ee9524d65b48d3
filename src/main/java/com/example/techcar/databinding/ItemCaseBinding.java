/*
 * Binds the item_case layout, whose root is a CardView, to typed fields for its thirteen child
 * views plus the root itself. inflate builds the tree from R.layout.item_case and calls bind, and
 * callers may also call bind on a tree they already hold. bind looks up the children in a fixed
 * order and stops at the first one that is absent, with a NullPointerException naming it. When
 * every lookup succeeds, bind hands the views to the private constructor.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.techcar.R;

public final class ItemCaseBinding implements ViewBinding {
  /**
   * The card at the top of item_case, returned by getRoot; this is the view that must be added to
   * a hierarchy.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView: bind takes it from a cast of the root, not from a child lookup,
   * so a listener or setting applied through either field applies to both.
   */
  @NonNull
  public final CardView cardViewCase;

  @NonNull
  public final ImageView ivInsuranceState;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final LinearLayout lilClickalbePhone;

  @NonNull
  public final LinearLayout lilLocationClickable;

  @NonNull
  public final TextView tvDateTimeCase;

  @NonNull
  public final TextView tvIdCase;

  @NonNull
  public final TextView tvInsuredName;

  @NonNull
  public final TextView tvLocationCase;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvReassignedBadge;

  @NonNull
  public final TextView tvStatusCase;

  @NonNull
  public final TextView tvTypeCase;

  /**
   * Receives the root twice, once as rootView and once as cardViewCase, and stores both.
   */
  private ItemCaseBinding(@NonNull CardView rootView, @NonNull CardView cardViewCase,
      @NonNull ImageView ivInsuranceState, @NonNull ImageView ivLocation,
      @NonNull ImageView ivPhone, @NonNull LinearLayout lilClickalbePhone,
      @NonNull LinearLayout lilLocationClickable, @NonNull TextView tvDateTimeCase,
      @NonNull TextView tvIdCase, @NonNull TextView tvInsuredName,
      @NonNull TextView tvLocationCase, @NonNull TextView tvPhone,
      @NonNull TextView tvReassignedBadge, @NonNull TextView tvStatusCase,
      @NonNull TextView tvTypeCase) {
    this.rootView = rootView;
    this.cardViewCase = cardViewCase;
    this.ivInsuranceState = ivInsuranceState;
    this.ivLocation = ivLocation;
    this.ivPhone = ivPhone;
    this.lilClickalbePhone = lilClickalbePhone;
    this.lilLocationClickable = lilLocationClickable;
    this.tvDateTimeCase = tvDateTimeCase;
    this.tvIdCase = tvIdCase;
    this.tvInsuredName = tvInsuredName;
    this.tvLocationCase = tvLocationCase;
    this.tvPhone = tvPhone;
    this.tvReassignedBadge = tvReassignedBadge;
    this.tvStatusCase = tvStatusCase;
    this.tvTypeCase = tvTypeCase;
  }

  /**
   * Typed as CardView rather than View, so callers get card methods without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is inflated with no container to create its layout params.
   */
  @NonNull
  public static ItemCaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached first so the layout's own root comes back, then adds it to parent on
   * request; parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ItemCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_case, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCaseBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException before any child is checked.
      CardView cardViewCase = (CardView) rootView;

      // Lookups run from top to bottom; if tvPhone were missing, the nine views before it would be
      // found and the exception would name tvPhone's ID.
      id = R.id.ivInsuranceState;
      ImageView ivInsuranceState = ViewBindings.findChildViewById(rootView, id);
      if (ivInsuranceState == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ivPhone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.lilClickalbePhone;
      LinearLayout lilClickalbePhone = ViewBindings.findChildViewById(rootView, id);
      if (lilClickalbePhone == null) {
        break missingId;
      }

      id = R.id.lilLocationClickable;
      LinearLayout lilLocationClickable = ViewBindings.findChildViewById(rootView, id);
      if (lilLocationClickable == null) {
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

      id = R.id.tvInsuredName;
      TextView tvInsuredName = ViewBindings.findChildViewById(rootView, id);
      if (tvInsuredName == null) {
        break missingId;
      }

      id = R.id.tvLocationCase;
      TextView tvLocationCase = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationCase == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvReassignedBadge;
      TextView tvReassignedBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvReassignedBadge == null) {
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

      // The second cast of the same root repeats the one made for cardViewCase, and cannot fail
      // once that one has passed.
      return new ItemCaseBinding((CardView) rootView, cardViewCase, ivInsuranceState, ivLocation,
          ivPhone, lilClickalbePhone, lilLocationClickable, tvDateTimeCase, tvIdCase, tvInsuredName,
          tvLocationCase, tvPhone, tvReassignedBadge, tvStatusCase, tvTypeCase);
    }
    // Reached only through a break, when id holds the ID of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
