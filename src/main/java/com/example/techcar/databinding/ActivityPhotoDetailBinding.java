/*
 * Collects typed references to the six views of the activity_photo_detail layout that carry an id;
 * the layout's top view is a FrameLayout. inflate builds the tree and hands its root to bind. bind
 * checks each view in turn and either constructs the object or throws with the name of the first
 * missing id.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.techcar.R;

import io.getstream.photoview.PhotoView;

public final class ActivityPhotoDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton ibGoBack;

  @NonNull
  public final ImageButton ibRotateLeft;

  @NonNull
  public final ImageButton ibRotateRight;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout llRotationControls;

  /**
   * Typed as PhotoView from io.getstream.photoview, so the view with this id in the layout must be
   * of that class, or bind fails with a ClassCastException.
   */
  @NonNull
  public final PhotoView photoView;

  private ActivityPhotoDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton ibGoBack, @NonNull ImageButton ibRotateLeft,
      @NonNull ImageButton ibRotateRight, @NonNull LinearLayout linearLayout6,
      @NonNull LinearLayout llRotationControls, @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.ibGoBack = ibGoBack;
    this.ibRotateLeft = ibRotateLeft;
    this.ibRotateRight = ibRotateRight;
    this.linearLayout6 = linearLayout6;
    this.llRotationControls = llRotationControls;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the layout's own FrameLayout, which bind casts.
    // The parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_photo_detail, parent, false);
    // The parent must be non-null when this is true, because the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the view that was absent. For
    // instance, if llRotationControls is missing and the four views before it are present, the
    // block ends with id equal to R.id.llRotationControls.
    missingId: {
      id = R.id.ibGoBack;
      ImageButton ibGoBack = ViewBindings.findChildViewById(rootView, id);
      if (ibGoBack == null) {
        break missingId;
      }

      id = R.id.ibRotateLeft;
      ImageButton ibRotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (ibRotateLeft == null) {
        break missingId;
      }

      id = R.id.ibRotateRight;
      ImageButton ibRotateRight = ViewBindings.findChildViewById(rootView, id);
      if (ibRotateRight == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.llRotationControls;
      LinearLayout llRotationControls = ViewBindings.findChildViewById(rootView, id);
      if (llRotationControls == null) {
        break missingId;
      }

      id = R.id.photoView;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here. A layout whose top view is another class fails with
      // a ClassCastException even when every child was found.
      return new ActivityPhotoDetailBinding((FrameLayout) rootView, ibGoBack, ibRotateLeft,
          ibRotateRight, linearLayout6, llRotationControls, photoView);
    }
    // Reached only through a break. The resource name makes the NullPointerException message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
