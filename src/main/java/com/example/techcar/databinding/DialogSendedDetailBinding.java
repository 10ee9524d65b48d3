/*
 * Binds the dialog_sended_detail layout, a CardView holding two buttons and a message text, to
 * final typed fields. Callers obtain an instance only through the inflate overloads or bind,
 * because the constructor is private. Inflation always runs through bind, which resolves
 * btDecline, btSave and tvSuccesMessage in that order and throws if any is absent. A returned
 * binding therefore has every field non-null.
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

public final class DialogSendedDetailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btDecline;

  @NonNull
  public final AppCompatButton btSave;

  @NonNull
  public final TextView tvSuccesMessage;

  private DialogSendedDetailBinding(@NonNull CardView rootView, @NonNull AppCompatButton btDecline,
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
  public static DialogSendedDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendedDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point. Whether the root joins the parent
    // is decided by the flag below.
    View root = inflater.inflate(R.layout.dialog_sended_detail, parent, false);
    if (attachToParent) {
      // This assumes a non-null parent whenever attachToParent is true. The no-parent overload
      // always passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendedDetailBinding bind(@NonNull View rootView) {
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

      // The root must be a CardView for this cast. A layout whose root changes type throws
      // ClassCastException here instead of at a later use.
      return new DialogSendedDetailBinding((CardView) rootView, btDecline, btSave,
          tvSuccesMessage);
    }
    // The label block leaves id set to the lookup that failed. Example: a missing tvSuccesMessage
    // makes the message name R.id.tvSuccesMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
