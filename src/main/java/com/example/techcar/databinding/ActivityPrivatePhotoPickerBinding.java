/*
 * Maps the six views of the activity_private_photo_picker layout that carry an id onto public
 * final fields; the layout's root is a ConstraintLayout. A caller gets it from inflate, which
 * inflates the layout and forwards the root to bind, or calls bind on a tree that is already
 * inflated. bind either returns a complete binding or throws for the first missing id.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.techcar.R;

/**
 * Created only inside bind through the private constructor, so every instance holds non-null
 * references to all six views.
 */
public final class ActivityPrivatePhotoPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final ImageButton ibGoBack;

  @NonNull
  public final RecyclerView rvPhotos;

  /**
   * Like every field here, bind requires this view; a layout without this id cannot be bound at
   * all.
   */
  @NonNull
  public final TextView tvEmptyState;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final TextView tvTitle;

  private ActivityPrivatePhotoPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btConfirm, @NonNull ImageButton ibGoBack, @NonNull RecyclerView rvPhotos,
      @NonNull TextView tvEmptyState, @NonNull TextView tvSelectedCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.ibGoBack = ibGoBack;
    this.rvPhotos = rvPhotos;
    this.tvEmptyState = tvEmptyState;
    this.tvSelectedCount = tvSelectedCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivatePhotoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivatePhotoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned rather than the parent because attachToRoot is false. If
    // attachToParent is true while the parent is null, the addView call below fails.
    View root = inflater.inflate(R.layout.activity_private_photo_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivatePhotoPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order, so the thrown message names the earliest absent view. If
    // btConfirm and ibGoBack exist but rvPhotos and tvTitle do not, id ends as R.id.rvPhotos.
    missingId: {
      id = R.id.btConfirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.ibGoBack;
      ImageButton ibGoBack = ViewBindings.findChildViewById(rootView, id);
      if (ibGoBack == null) {
        break missingId;
      }

      id = R.id.rvPhotos;
      RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.tvEmptyState;
      TextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      id = R.id.tvSelectedCount;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout is the last check; a root of any other class fails
      // with a ClassCastException.
      return new ActivityPrivatePhotoPickerBinding((ConstraintLayout) rootView, btConfirm,
          ibGoBack, rvPhotos, tvEmptyState, tvSelectedCount, tvTitle);
    }
    // Reached only through a break from the block above, with id set to the id of the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
