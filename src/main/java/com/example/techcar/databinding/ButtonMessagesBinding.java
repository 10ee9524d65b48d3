/*
 * Wraps the root LinearLayout of button_messages. inflate inflates the layout and passes the
 * result to bind, which refuses null and casts the view, and getRoot then returns that same root.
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

/**
 * Binding for the button_messages layout, included by the main page; the layout has no ids of its own, so only
 * the root is held.
 */
public final class ButtonMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ButtonMessagesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only its layout parameters during inflation; the root is added to it when
    // attachToParent is true, in which case a null parent throws at addView.
    View root = inflater.inflate(R.layout.button_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonMessagesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root has to be a LinearLayout; a different view type throws ClassCastException on this
    // cast.
    return new ButtonMessagesBinding((LinearLayout) rootView);
  }
}
