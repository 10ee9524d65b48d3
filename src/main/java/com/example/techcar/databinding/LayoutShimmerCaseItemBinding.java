/*
 * Wraps the shimmer case item layout, which exposes no child views, so binding reduces to keeping
 * the root LinearLayout; inflate and bind differ only in whether the layout is created here.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.techcar.R;

public final class LayoutShimmerCaseItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutShimmerCaseItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShimmerCaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShimmerCaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shimmer_case_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShimmerCaseItemBinding bind(@NonNull View rootView) {
    // No child lookup can fail, so this explicit check is the only guard: a null root becomes a
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new LayoutShimmerCaseItemBinding((LinearLayout) rootView);
  }
}
