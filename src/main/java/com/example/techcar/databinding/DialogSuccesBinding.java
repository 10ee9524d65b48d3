/*
 * Binds the dialog_succes layout, a CardView with two buttons and a message text, to final typed
 * fields. Instances come only from the inflate overloads or bind, since the constructor is
 * private. Both inflate paths inflate the layout and pass the root to bind. bind resolves
 * btDecline, btSave and tvSuccesMessage in that order and throws on the first one absent, so a
 * returned binding never holds a null field.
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

public final class DialogSuccesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btDecline;

  @NonNull
  public final AppCompatButton btSave;

  @NonNull
  public final TextView tvSuccesMessage;

  private DialogSuccesBinding(@NonNull CardView rootView, @NonNull AppCompatButton btDecline,
      @NonNull AppCompatButton btSave, @NonNull TextView tvSuccesMessage) {
    this.rootView = rootView;
    this.btDecline = btDecline;
    this.btSave = btSave;
    this.tvSuccesMessage = tvSuccesMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuccesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuccesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params. Adding the root to it is done separately, below.
    View root = inflater.inflate(R.layout.dialog_succes, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here, so callers that ask to attach must
      // supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuccesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id` for the error message.
    int id;
    missingId: {
      id = R.id.btDecline;
      AppCompatButton btDecline = ViewBindings.findChildViewById(rootView, id);
      if (btDecline == null) {
        break missingId;
      }

      id = R.id.btSave;
      AppCompatButton btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.tvSuccesMessage;
      TextView tvSuccesMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccesMessage == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView.
      return new DialogSuccesBinding((CardView) rootView, btDecline, btSave, tvSuccesMessage);
    }
    // Example: if both buttons exist but the text view does not, id is R.id.tvSuccesMessage when
    // the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
