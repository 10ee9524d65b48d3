/*
 * Wraps the map_bottom_sheet_dialog layout in typed fields: a CardView root holding two image
 * buttons, two image views and five text views. Both inflate overloads build the view tree and
 * pass it to bind. bind looks up every child by ID and returns an instance only when all nine are
 * found, and throws otherwise. Callers then use the public final fields and take the top view from
 * getRoot.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.techcar.R;

public final class MapBottomSheetDialogBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts whatever view it receives to CardView, so a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton ibLeftArrow;

  @NonNull
  public final ImageButton ibRightArrow;

  @NonNull
  public final ImageView ivInsuranceState;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final TextView tvDateTimeCase;

  @NonNull
  public final TextView tvIsInsured;

  @NonNull
  public final TextView tvLocationCase;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPuid;

  /**
   * Private, so instances come only from bind after every lookup has succeeded, which keeps each
   * field non-null.
   */
  private MapBottomSheetDialogBinding(@NonNull CardView rootView,
      @NonNull ImageButton ibLeftArrow, @NonNull ImageButton ibRightArrow,
      @NonNull ImageView ivInsuranceState, @NonNull ImageView ivPhone,
      @NonNull TextView tvDateTimeCase, @NonNull TextView tvIsInsured,
      @NonNull TextView tvLocationCase, @NonNull TextView tvPhone, @NonNull TextView tvPuid) {
    this.rootView = rootView;
    this.ibLeftArrow = ibLeftArrow;
    this.ibRightArrow = ibRightArrow;
    this.ivInsuranceState = ivInsuranceState;
    this.ivPhone = ivPhone;
    this.tvDateTimeCase = tvDateTimeCase;
    this.tvIsInsured = tvIsInsured;
    this.tvLocationCase = tvLocationCase;
    this.tvPhone = tvPhone;
    this.tvPuid = tvPuid;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached.
   */
  @NonNull
  public static MapBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the root, while false keeps it
    // detached. This way root is always the layout's own top view, which bind casts to CardView,
    // even when attaching is requested.
    View root = inflater.inflate(R.layout.map_bottom_sheet_dialog, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapBottomSheetDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its ID into id before searching. On the first missing view the break leaves
    // id naming that view, and the later IDs are never checked.
    missingId: {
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

      id = R.id.tvDateTimeCase;
      TextView tvDateTimeCase = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTimeCase == null) {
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

      // Only reached when all nine lookups returned views, so no null reaches the constructor.
      return new MapBottomSheetDialogBinding((CardView) rootView, ibLeftArrow, ibRightArrow,
          ivInsuranceState, ivPhone, tvDateTimeCase, tvIsInsured, tvLocationCase, tvPhone, tvPuid);
    }
    // getResourceName turns the numeric ID into its resource name, so the exception message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
