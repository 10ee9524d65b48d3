/*
 * Binds the dialog_location layout, whose root is a CardView, to typed fields so callers reach its
 * two buttons and message text without looking them up by id. Both inflate overloads inflate that
 * layout and end in bind, and bind can also be called on a root the caller inflated itself. bind
 * finds each child by id in a fixed order and stops at the first one that is absent. Every field
 * is final and is set once in the private constructor.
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

public final class DialogLocationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btDecline;

  @NonNull
  public final AppCompatButton btSave;

  @NonNull
  public final TextView tvSuccesMessage;

  private DialogLocationBinding(@NonNull CardView rootView, @NonNull AppCompatButton btDecline,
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
  public static DialogLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed for attaching, so attaching is done by hand below. The parent is
    // still passed so LayoutInflater can build layout params that suit it.
    View root = inflater.inflate(R.layout.dialog_location, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null. The
      // one-argument inflate passes null with false and never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationBinding bind(@NonNull View rootView) {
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

      // The cast assumes the layout's root is a CardView. Any other root type throws
      // ClassCastException here.
      return new DialogLocationBinding((CardView) rootView, btDecline, btSave, tvSuccesMessage);
    }
    // Example: if btSave is absent, id still holds R.id.btSave, so the message names that
    // resource. Because lookups run in field order, only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
