/*
 * Holds direct references to the five views of activity_case_camera that callers use: the send
 * button, the back button, the item list, the loader overlay and a text view. inflate creates the
 * view tree and hands it to bind. bind looks up each view by id and then either builds the binding
 * through the private constructor or throws. getRoot returns the ConstraintLayout at the top of
 * the tree.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Typed view references for the activity_case_camera layout, rooted in a ConstraintLayout.
 */
public final class ActivityCaseCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btSendImages;

  @NonNull
  public final ImageButton ibGoBack;

  @NonNull
  public final RecyclerView recCameraItems;

  @NonNull
  public final RelativeLayout rvLoader;

  @NonNull
  public final TextView textView2;

  private ActivityCaseCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btSendImages, @NonNull ImageButton ibGoBack,
      @NonNull RecyclerView recCameraItems, @NonNull RelativeLayout rvLoader,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.btSendImages = btSendImages;
    this.ibGoBack = ibGoBack;
    this.recCameraItems = recCameraItems;
    this.rvLoader = rvLoader;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaseCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the caller has to place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaseCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters can be resolved; the root is added
    // to it by hand afterwards. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_case_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaseCameraBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so the first missing view breaks out of the labelled
    // block with id still naming that view; all five views must be present.
    missingId: {
      id = R.id.btSendImages;
      Button btSendImages = ViewBindings.findChildViewById(rootView, id);
      if (btSendImages == null) {
        break missingId;
      }

      id = R.id.ibGoBack;
      ImageButton ibGoBack = ViewBindings.findChildViewById(rootView, id);
      if (ibGoBack == null) {
        break missingId;
      }

      id = R.id.recCameraItems;
      RecyclerView recCameraItems = ViewBindings.findChildViewById(rootView, id);
      if (recCameraItems == null) {
        break missingId;
      }

      id = R.id.rvLoader;
      RelativeLayout rvLoader = ViewBindings.findChildViewById(rootView, id);
      if (rvLoader == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityCaseCameraBinding((ConstraintLayout) rootView, btSendImages, ibGoBack,
          recCameraItems, rvLoader, textView2);
    }
    // The resource name, in the form package:id/entry, makes the exception say which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
