/*
 * Wraps the item_camera_expandable layout, whose root is a ConstraintLayout and which exposes no
 * child views, so bind only checks and casts the root. Both inflate overloads go through bind, and
 * getRoot returns that same root.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.techcar.R;

public final class ItemCameraExpandableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemCameraExpandableBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraExpandableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraExpandableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_camera_expandable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraExpandableBinding bind(@NonNull View rootView) {
    // The explicit check is needed because no child lookup runs here; without it, a null would be
    // cast and stored, and would fail only later when getRoot's result is used.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemCameraExpandableBinding((ConstraintLayout) rootView);
  }
}
