/*
 * Turns one inflated layout tree with a RelativeLayout root into an object holding a typed
 * reference to eighteen child views plus the root, which is exposed a second time as rvLoader.
 * inflate creates the tree and passes its root to bind. bind searches for each id beneath the root
 * in a fixed order, and the private constructor is reached only when every search has succeeded.
 * All fields are final and set once, so callers read views straight from the fields instead of
 * searching the tree themselves, and a missing id surfaces as one NullPointerException naming it.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.techcar.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityMapsBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; the same object is also stored in rvLoader.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as CardView so its methods need no cast; bind's lookup is generic, so a view of
   * another class under this id fails with a ClassCastException at the assignment in bind.
   */
  @NonNull
  public final CardView bottomSheet;

  /**
   * Both buttons are typed MaterialButton, so layout views under these ids must be MaterialButton
   * or a subclass for the assignments in bind to succeed.
   */
  @NonNull
  public final MaterialButton btOpenDetail;

  @NonNull
  public final MaterialButton btOpenGoogleMaps;

  @NonNull
  public final ImageButton ibGoBack;

  @NonNull
  public final ImageButton ibLeftArrow;

  @NonNull
  public final ImageButton ibRightArrow;

  @NonNull
  public final ImageView ivInsuranceState;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final LinearLayout lilClickablePhone;

  @NonNull
  public final LinearLayout linearLayout6;

  /**
   * Same object as rootView; bind assigns the cast root here instead of searching, so it is never
   * looked up among the children.
   */
  @NonNull
  public final RelativeLayout rvLoader;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvDateTimeCase;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvIsInsured;

  @NonNull
  public final TextView tvLocationCase;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPuid;

  @NonNull
  public final TextView tvTypcecase;

  /**
   * Twenty parameters in a fixed order; bind passes them positionally, so reordering them here
   * means changing the call in bind to match.
   */
  private ActivityMapsBinding(@NonNull RelativeLayout rootView, @NonNull CardView bottomSheet,
      @NonNull MaterialButton btOpenDetail, @NonNull MaterialButton btOpenGoogleMaps,
      @NonNull ImageButton ibGoBack, @NonNull ImageButton ibLeftArrow,
      @NonNull ImageButton ibRightArrow, @NonNull ImageView ivInsuranceState,
      @NonNull ImageView ivPhone, @NonNull LinearLayout lilClickablePhone,
      @NonNull LinearLayout linearLayout6, @NonNull RelativeLayout rvLoader,
      @NonNull TextView tvContactName, @NonNull TextView tvDateTimeCase,
      @NonNull TextView tvDistance, @NonNull TextView tvIsInsured,
      @NonNull TextView tvLocationCase, @NonNull TextView tvPhone, @NonNull TextView tvPuid,
      @NonNull TextView tvTypcecase) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btOpenDetail = btOpenDetail;
    this.btOpenGoogleMaps = btOpenGoogleMaps;
    this.ibGoBack = ibGoBack;
    this.ibLeftArrow = ibLeftArrow;
    this.ibRightArrow = ibRightArrow;
    this.ivInsuranceState = ivInsuranceState;
    this.ivPhone = ivPhone;
    this.lilClickablePhone = lilClickablePhone;
    this.linearLayout6 = linearLayout6;
    this.rvLoader = rvLoader;
    this.tvContactName = tvContactName;
    this.tvDateTimeCase = tvDateTimeCase;
    this.tvDistance = tvDistance;
    this.tvIsInsured = tvIsInsured;
    this.tvLocationCase = tvLocationCase;
    this.tvPhone = tvPhone;
    this.tvPuid = tvPuid;
    this.tvTypcecase = tvTypcecase;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and takes no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root, not the parent, which bind then
    // searches; the parent only provides layout parameters.
    View root = inflater.inflate(R.layout.activity_maps, parent, false);
    // A true flag needs a non-null parent; otherwise addView on null throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Each of the eighteen steps stores its id before searching, so a break keeps the first absent
    // id in this order; everything found before it is thrown away.
    missingId: {
      id = R.id.bottomSheet;
      CardView bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.btOpenDetail;
      MaterialButton btOpenDetail = ViewBindings.findChildViewById(rootView, id);
      if (btOpenDetail == null) {
        break missingId;
      }

      id = R.id.btOpenGoogleMaps;
      MaterialButton btOpenGoogleMaps = ViewBindings.findChildViewById(rootView, id);
      if (btOpenGoogleMaps == null) {
        break missingId;
      }

      id = R.id.ibGoBack;
      ImageButton ibGoBack = ViewBindings.findChildViewById(rootView, id);
      if (ibGoBack == null) {
        break missingId;
      }

      id = R.id.ibLeftArrow;
      ImageButton ibLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (ibLeftArrow == null) {
        break missingId;
      }

      id = R.id.ibRightArrow;
      ImageButton ibRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ibRightArrow == null) {
        break missingId;
      }

      id = R.id.ivInsuranceState;
      ImageView ivInsuranceState = ViewBindings.findChildViewById(rootView, id);
      if (ivInsuranceState == null) {
        break missingId;
      }

      id = R.id.ivPhone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.lilClickablePhone;
      LinearLayout lilClickablePhone = ViewBindings.findChildViewById(rootView, id);
      if (lilClickablePhone == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      // No lookup happens for this view; the root itself is taken, and a root that is not a
      // RelativeLayout throws a ClassCastException before tvContactName is searched.
      RelativeLayout rvLoader = (RelativeLayout) rootView;

      id = R.id.tvContactName;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tvDateTimeCase;
      TextView tvDateTimeCase = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTimeCase == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvIsInsured;
      TextView tvIsInsured = ViewBindings.findChildViewById(rootView, id);
      if (tvIsInsured == null) {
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

      id = R.id.tvPuid;
      TextView tvPuid = ViewBindings.findChildViewById(rootView, id);
      if (tvPuid == null) {
        break missingId;
      }

      id = R.id.tvTypcecase;
      TextView tvTypcecase = ViewBindings.findChildViewById(rootView, id);
      if (tvTypcecase == null) {
        break missingId;
      }

      // The root is cast again and passed twice, once as the root and once as rvLoader, so both
      // fields name one object.
      return new ActivityMapsBinding((RelativeLayout) rootView, bottomSheet, btOpenDetail,
          btOpenGoogleMaps, ibGoBack, ibLeftArrow, ibRightArrow, ivInsuranceState, ivPhone,
          lilClickablePhone, linearLayout6, rvLoader, tvContactName, tvDateTimeCase, tvDistance,
          tvIsInsured, tvLocationCase, tvPhone, tvPuid, tvTypcecase);
    }
    // For example, if only tvTypcecase is missing, the seventeen earlier lookups succeed, id still
    // holds R.id.tvTypcecase, and the message ends with a name in the form package:id/tvTypcecase.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
