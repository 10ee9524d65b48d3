/*
 * Binds the dialog_term layout, whose root is a ConstraintLayout, to typed fields for an accept
 * button, a decline button, an image view and a LinearLayout. Both inflate overloads inflate that
 * layout and call bind. bind can also wrap a root inflated elsewhere. It resolves the four
 * children by id in a fixed order and returns a binding only if every one exists. All fields are
 * final and set in the private constructor.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.techcar.R;

public final class DialogTermBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnDecline;

  @NonNull
  public final AppCompatImageView floatingIcon;

  @NonNull
  public final LinearLayout linearLayout11;

  private DialogTermBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAccept,
      @NonNull Button btnDecline, @NonNull AppCompatImageView floatingIcon,
      @NonNull LinearLayout linearLayout11) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.floatingIcon = floatingIcon;
    this.linearLayout11 = linearLayout11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTermBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. The parent is passed only so the root gets
    // matching layout params.
    View root = inflater.inflate(R.layout.dialog_term, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true. The single-argument inflate
      // passes null with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTermBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id` for the error message.
    int id;
    // Lookups run btn_accept, btn_decline, floating_icon, linearLayout11. The first absent one
    // ends the block with id still set to it.
    missingId: {
      id = R.id.btn_accept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_decline;
      Button btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.floating_icon;
      AppCompatImageView floatingIcon = ViewBindings.findChildViewById(rootView, id);
      if (floatingIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout11;
      LinearLayout linearLayout11 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout11 == null) {
        break missingId;
      }

      // Unlike the CardView-rooted bindings, this root is cast to ConstraintLayout. A different
      // root type throws ClassCastException.
      return new DialogTermBinding((ConstraintLayout) rootView, btnAccept, btnDecline, floatingIcon,
          linearLayout11);
    }
    // Example: if only floating_icon is missing, the two buttons pass and id is R.id.floating_icon
    // here, so that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
