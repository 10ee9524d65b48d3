/*
 * Wraps the toast_custom layout: a CardView root holding one image view and one text view. The
 * inflate overloads build the tree and call bind, which looks up both children and throws if
 * either is missing. Callers set the icon and text through the two public fields.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.techcar.R;

public final class ToastCustomBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivSuccesFailed;

  @NonNull
  public final TextView tvText;

  /**
   * Private, so instances only come from bind, and both child fields are then guaranteed non-null.
   */
  private ToastCustomBinding(@NonNull CardView rootView, @NonNull ImageView ivSuccesFailed,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivSuccesFailed = ivSuccesFailed;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout parameters. Attaching is done separately
    // below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.toast_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastCustomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ivSuccesFailed lookup runs first, so if both views are absent the message names
    // ivSuccesFailed.
    missingId: {
      id = R.id.ivSuccesFailed;
      ImageView ivSuccesFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccesFailed == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // A root that is not a CardView fails this cast with ClassCastException after both lookups
      // have succeeded.
      return new ToastCustomBinding((CardView) rootView, ivSuccesFailed, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
