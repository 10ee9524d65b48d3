/*
 * Exposes the single message text of the dialog_sending_images layout, whose root is a CardView,
 * as a typed field. The inflate overloads inflate that layout and hand the root to bind. bind also
 * works on an existing root. It looks up one child by id and returns the binding only if that
 * child exists.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.techcar.R;

public final class DialogSendingImagesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvSuccesMessage;

  private DialogSendingImagesBinding(@NonNull CardView rootView,
      @NonNull TextView tvSuccesMessage) {
    this.rootView = rootView;
    this.tvSuccesMessage = tvSuccesMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendingImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendingImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the flag below decides it. The parent only shapes
    // the layout params.
    View root = inflater.inflate(R.layout.dialog_sending_images, parent, false);
    if (attachToParent) {
      // A non-null parent is required here when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendingImagesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id` for the error message.
    int id;
    missingId: {
      id = R.id.tvSuccesMessage;
      TextView tvSuccesMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccesMessage == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a CardView.
      return new DialogSendingImagesBinding((CardView) rootView, tvSuccesMessage);
    }
    // With one lookup, any failure here always names R.id.tvSuccesMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
