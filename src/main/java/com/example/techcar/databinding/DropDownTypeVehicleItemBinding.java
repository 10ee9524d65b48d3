/*
 * Wraps the drop_down_type_vehicle_item layout, whose root is itself a TextView, so textView and
 * getRoot refer to the same view. Both inflate overloads inflate the layout and call bind. bind
 * does no child lookup; it only checks for null and casts the root.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.techcar.R;

public final class DropDownTypeVehicleItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private DropDownTypeVehicleItemBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DropDownTypeVehicleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropDownTypeVehicleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below; the parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.drop_down_type_vehicle_item, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropDownTypeVehicleItemBinding bind(@NonNull View rootView) {
    // This is a runtime check despite the @NonNull annotation. A null root throws
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no child to find, a root that is not a TextView fails here with ClassCastException.
    TextView textView = (TextView) rootView;

    // The same object is passed twice, so rootView and textView are always identical.
    return new DropDownTypeVehicleItemBinding((TextView) rootView, textView);
  }
}
