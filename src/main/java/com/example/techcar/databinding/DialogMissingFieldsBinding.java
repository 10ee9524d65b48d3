/*
 * Gives typed access to the dismiss button and the text view of the dialog_missing_fields layout,
 * which is rooted in a CardView. Both inflate overloads inflate that layout and then delegate to
 * bind. bind also accepts a root the caller inflated elsewhere. It returns a binding only when
 * both children are found by id, and otherwise throws naming the first one missing.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.techcar.R;

public final class DialogMissingFieldsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btDecline;

  @NonNull
  public final TextView tvEmptyField;

  private DialogMissingFieldsBinding(@NonNull CardView rootView,
      @NonNull AppCompatButton btDecline, @NonNull TextView tvEmptyField) {
    this.rootView = rootView;
    this.btDecline = btDecline;
    this.tvEmptyField = tvEmptyField;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMissingFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMissingFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is never attached by the inflater itself. Attaching
    // happens below, only on request.
    View root = inflater.inflate(R.layout.dialog_missing_fields, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, so callers that ask to attach must
      // supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMissingFieldsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id` for the error message.
    int id;
    missingId: {
      id = R.id.btDecline;
      AppCompatButton btDecline = ViewBindings.findChildViewById(rootView, id);
      if (btDecline == null) {
        break missingId;
      }

      id = R.id.tvEmptyField;
      TextView tvEmptyField = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyField == null) {
        break missingId;
      }

      // Both lookups succeeded at this point. The cast requires the layout root to be a CardView,
      // or it throws ClassCastException.
      return new DialogMissingFieldsBinding((CardView) rootView, btDecline, tvEmptyField);
    }
    // id holds whichever lookup failed: R.id.btDecline if the button is absent, else
    // R.id.tvEmptyField.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
