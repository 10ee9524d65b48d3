/*
 * Binds the item_camera layout to typed fields, so callers can reach its sixteen child views
 * without repeated lookups. Either inflate overload builds the view tree from R.layout.item_camera
 * and passes its root to bind. Callers can also call bind directly on a tree they already hold.
 * bind finds each child by ID, casts the root to CardView and passes everything to the private
 * constructor. After that the object only holds final references, and getRoot returns the card the
 * children sit under.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.techcar.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ItemCameraBinding implements ViewBinding {
  /**
   * Top of the inflated item_camera tree, kept private so callers reach it only through getRoot,
   * the one method the ViewBinding interface asks for.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Each public view field is set once in the constructor from bind's lookups, and none can be
   * null, because bind throws before construction when any lookup fails.
   */
  @NonNull
  public final LinearLayout btCamera;

  @NonNull
  public final LinearLayout btGallery;

  @NonNull
  public final ImageButton btShowGalery;

  @NonNull
  public final Switch customSwitch;

  @NonNull
  public final AutoCompleteTextView dropDownOptions;

  @NonNull
  public final ConstraintLayout expandedLayout;

  @NonNull
  public final LinearLayout itemClick;

  @NonNull
  public final ImageView ivExpandable;

  @NonNull
  public final LinearLayout lilSwitch;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final ConstraintLayout onExpandClick;

  @NonNull
  public final ConstraintLayout rvBackghround;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView tvCameraType;

  @NonNull
  public final TextView tvRange;

  @NonNull
  public final TextView tvReason;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * its null check.
   */
  private ItemCameraBinding(@NonNull CardView rootView, @NonNull LinearLayout btCamera,
      @NonNull LinearLayout btGallery, @NonNull ImageButton btShowGalery,
      @NonNull Switch customSwitch, @NonNull AutoCompleteTextView dropDownOptions,
      @NonNull ConstraintLayout expandedLayout, @NonNull LinearLayout itemClick,
      @NonNull ImageView ivExpandable, @NonNull LinearLayout lilSwitch,
      @NonNull LinearLayout linearLayout8, @NonNull ConstraintLayout onExpandClick,
      @NonNull ConstraintLayout rvBackghround, @NonNull TextInputLayout textInputLayout,
      @NonNull TextView tvCameraType, @NonNull TextView tvRange, @NonNull TextView tvReason) {
    this.rootView = rootView;
    this.btCamera = btCamera;
    this.btGallery = btGallery;
    this.btShowGalery = btShowGalery;
    this.customSwitch = customSwitch;
    this.dropDownOptions = dropDownOptions;
    this.expandedLayout = expandedLayout;
    this.itemClick = itemClick;
    this.ivExpandable = ivExpandable;
    this.lilSwitch = lilSwitch;
    this.linearLayout8 = linearLayout8;
    this.onExpandClick = onExpandClick;
    this.rvBackghround = rvBackghround;
    this.textInputLayout = textInputLayout;
    this.tvCameraType = tvCameraType;
    this.tvRange = tvRange;
    this.tvReason = tvReason;
  }

  /**
   * Returns the same object bind received, typed as CardView rather than View so callers can use
   * card methods without a cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent, so LayoutInflater has no container to create layout params for
   * the root.
   */
  @NonNull
  public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it receives addView.
   */
  @NonNull
  public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the layout's own root; parent still supplies layout params for
    // that root.
    View root = inflater.inflate(R.layout.item_camera, parent, false);
    if (attachToParent) {
      // Adds the root after inflation, which places it after the parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of the checks decides which missing ID is reported. For example, if the layout
   * lacked dropDownOptions but held the four views before it, those four lookups succeed, id ends
   * as R.id.dropDownOptions, and the exception names that entry.
   */
  @NonNull
  public static ItemCameraBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it still holds the ID that was not
      // found.
      id = R.id.btCamera;
      LinearLayout btCamera = ViewBindings.findChildViewById(rootView, id);
      if (btCamera == null) {
        break missingId;
      }

      id = R.id.btGallery;
      LinearLayout btGallery = ViewBindings.findChildViewById(rootView, id);
      if (btGallery == null) {
        break missingId;
      }

      id = R.id.btShowGalery;
      ImageButton btShowGalery = ViewBindings.findChildViewById(rootView, id);
      if (btShowGalery == null) {
        break missingId;
      }

      id = R.id.customSwitch;
      Switch customSwitch = ViewBindings.findChildViewById(rootView, id);
      if (customSwitch == null) {
        break missingId;
      }

      id = R.id.dropDownOptions;
      AutoCompleteTextView dropDownOptions = ViewBindings.findChildViewById(rootView, id);
      if (dropDownOptions == null) {
        break missingId;
      }

      id = R.id.expandedLayout;
      ConstraintLayout expandedLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandedLayout == null) {
        break missingId;
      }

      id = R.id.itemClick;
      LinearLayout itemClick = ViewBindings.findChildViewById(rootView, id);
      if (itemClick == null) {
        break missingId;
      }

      id = R.id.ivExpandable;
      ImageView ivExpandable = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandable == null) {
        break missingId;
      }

      id = R.id.lilSwitch;
      LinearLayout lilSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lilSwitch == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.onExpandClick;
      ConstraintLayout onExpandClick = ViewBindings.findChildViewById(rootView, id);
      if (onExpandClick == null) {
        break missingId;
      }

      id = R.id.rvBackghround;
      ConstraintLayout rvBackghround = ViewBindings.findChildViewById(rootView, id);
      if (rvBackghround == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.tvCameraType;
      TextView tvCameraType = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraType == null) {
        break missingId;
      }

      id = R.id.tvRange;
      TextView tvRange = ViewBindings.findChildViewById(rootView, id);
      if (tvRange == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      // The root cast comes last, so a top view that is not a CardView fails with
      // ClassCastException only after all sixteen children were found.
      return new ItemCameraBinding((CardView) rootView, btCamera, btGallery, btShowGalery,
          customSwitch, dropDownOptions, expandedLayout, itemClick, ivExpandable, lilSwitch,
          linearLayout8, onExpandClick, rvBackghround, textInputLayout, tvCameraType, tvRange,
          tvReason);
    }
    // getResourceName gives the full package:type/entry form, such as
    // com.example.techcar:id/btCamera, so the message names the layout ID rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
