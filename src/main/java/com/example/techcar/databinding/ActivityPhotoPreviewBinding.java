/*
 * Binds the seven child views of the activity_photo_preview layout that carry an id to public
 * final fields; the layout is rooted in a ConstraintLayout. inflate produces the view tree and
 * passes its root to bind. bind finds the views in a fixed order and either returns a filled
 * binding or throws, naming the first id that was not found.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.techcar.R;

/**
 * Can only be built inside bind, so every instance holds non-null references to all seven views
 * plus the root.
 */
public final class ActivityPhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibGoBack;

  @NonNull
  public final RelativeLayout relativeLayout3;

  /**
   * This class sets no adapter or layout manager on the list; whatever fills it has to set them on
   * this field.
   */
  @NonNull
  public final RecyclerView rvPhotoPreview;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView tvNumOfPhotos;

  @NonNull
  public final TextView tvPhotoType;

  private ActivityPhotoPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibGoBack, @NonNull RelativeLayout relativeLayout3,
      @NonNull RecyclerView rvPhotoPreview, @NonNull TextView textView2,
      @NonNull TextView textView7, @NonNull TextView tvNumOfPhotos,
      @NonNull TextView tvPhotoType) {
    this.rootView = rootView;
    this.ibGoBack = ibGoBack;
    this.relativeLayout3 = relativeLayout3;
    this.rvPhotoPreview = rvPhotoPreview;
    this.textView2 = textView2;
    this.textView7 = textView7;
    this.tvNumOfPhotos = tvNumOfPhotos;
    this.tvPhotoType = tvPhotoType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, which bind later casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_photo_preview, parent, false);
    // Adding the root by hand needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Every failed lookup breaks out of this block with id set to the view it was searching for.
    // Only the return at the end leaves the block without reaching the throw.
    missingId: {
      id = R.id.ibGoBack;
      ImageButton ibGoBack = ViewBindings.findChildViewById(rootView, id);
      if (ibGoBack == null) {
        break missingId;
      }

      id = R.id.relativeLayout3;
      RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = R.id.rvPhotoPreview;
      RecyclerView rvPhotoPreview = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotoPreview == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // textView2 and textView7 are looked up like the named views, so they are required too, and
      // if either is absent binding stops.
      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tvNumOfPhotos;
      TextView tvNumOfPhotos = ViewBindings.findChildViewById(rootView, id);
      if (tvNumOfPhotos == null) {
        break missingId;
      }

      id = R.id.tvPhotoType;
      TextView tvPhotoType = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoType == null) {
        break missingId;
      }

      // The final cast fixes the root type. A different top-level view class fails here with a
      // ClassCastException after all lookups have succeeded.
      return new ActivityPhotoPreviewBinding((ConstraintLayout) rootView, ibGoBack,
          relativeLayout3, rvPhotoPreview, textView2, textView7, tvNumOfPhotos, tvPhotoType);
    }
    // getResourceName turns the stored id into its full name, so the NullPointerException message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
