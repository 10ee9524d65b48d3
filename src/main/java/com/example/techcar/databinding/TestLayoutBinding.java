/*
 * Wraps the test_layout layout in typed fields: a CardView root, three image views, two linear
 * layouts and six text views. The inflate overloads build the view tree and call bind. bind looks
 * up the children by ID in a fixed order and returns an instance only when every one is present. A
 * missing view stops the search and throws with that view's resource name.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.techcar.R;

public final class TestLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same object as rootView, because bind assigns the root itself here rather than
   * searching for a child.
   */
  @NonNull
  public final CardView cardViewCase;

  @NonNull
  public final ImageView ivInsuranceState;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final LinearLayout lilClickalbePhone;

  @NonNull
  public final LinearLayout lilLocationClickable;

  @NonNull
  public final TextView tvDateTimeCase;

  @NonNull
  public final TextView tvIdCase;

  @NonNull
  public final TextView tvLocationCase;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvStatusCase;

  @NonNull
  public final TextView tvTypeCase;

  /**
   * Private, so the only way to get an instance is through bind once every required view has been
   * found.
   */
  private TestLayoutBinding(@NonNull CardView rootView, @NonNull CardView cardViewCase,
      @NonNull ImageView ivInsuranceState, @NonNull ImageView ivLocation,
      @NonNull ImageView ivPhone, @NonNull LinearLayout lilClickalbePhone,
      @NonNull LinearLayout lilLocationClickable, @NonNull TextView tvDateTimeCase,
      @NonNull TextView tvIdCase, @NonNull TextView tvLocationCase, @NonNull TextView tvPhone,
      @NonNull TextView tvStatusCase, @NonNull TextView tvTypeCase) {
    this.rootView = rootView;
    this.cardViewCase = cardViewCase;
    this.ivInsuranceState = ivInsuranceState;
    this.ivLocation = ivLocation;
    this.ivPhone = ivPhone;
    this.lilClickalbePhone = lilClickalbePhone;
    this.lilLocationClickable = lilLocationClickable;
    this.tvDateTimeCase = tvDateTimeCase;
    this.tvIdCase = tvIdCase;
    this.tvLocationCase = tvLocationCase;
    this.tvPhone = tvPhone;
    this.tvStatusCase = tvStatusCase;
    this.tvTypeCase = tvTypeCase;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the returned root is detached and has no
   * container layout parameters.
   */
  @NonNull
  public static TestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root matching layout parameters.
    // Attaching is kept separate so root stays the layout's own CardView for bind.
    View root = inflater.inflate(R.layout.test_layout, parent, false);
    // When attaching, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so after a break it holds the ID that came back null. For
    // example, if ivLocation is absent, the search stops there and ivPhone onward are never looked
    // up.
    missingId: {
      // The root view is used directly and never looked up, so it has no missing-ID check. A root
      // that is not a CardView fails here with ClassCastException before any lookup.
      CardView cardViewCase = (CardView) rootView;

      id = R.id.ivInsuranceState;
      ImageView ivInsuranceState = ViewBindings.findChildViewById(rootView, id);
      if (ivInsuranceState == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ivPhone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.lilClickalbePhone;
      LinearLayout lilClickalbePhone = ViewBindings.findChildViewById(rootView, id);
      if (lilClickalbePhone == null) {
        break missingId;
      }

      id = R.id.lilLocationClickable;
      LinearLayout lilLocationClickable = ViewBindings.findChildViewById(rootView, id);
      if (lilLocationClickable == null) {
        break missingId;
      }

      id = R.id.tvDateTimeCase;
      TextView tvDateTimeCase = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTimeCase == null) {
        break missingId;
      }

      id = R.id.tvIdCase;
      TextView tvIdCase = ViewBindings.findChildViewById(rootView, id);
      if (tvIdCase == null) {
        break missingId;
      }

      id = R.id.tvLocationCase;
      TextView tvLocationCase = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationCase == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvStatusCase;
      TextView tvStatusCase = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusCase == null) {
        break missingId;
      }

      id = R.id.tvTypeCase;
      TextView tvTypeCase = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeCase == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as cardViewCase, so getRoot and
      // cardViewCase return the same view.
      return new TestLayoutBinding((CardView) rootView, cardViewCase, ivInsuranceState, ivLocation,
          ivPhone, lilClickalbePhone, lilLocationClickable, tvDateTimeCase, tvIdCase,
          tvLocationCase, tvPhone, tvStatusCase, tvTypeCase);
    }
    // Converts the failing numeric ID into its resource name so the NullPointerException names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
