/*
 * Binds the item_case_sending layout, rooted in a CardView, to typed fields for six child views
 * and the root. inflate builds the tree from R.layout.item_case_sending and calls bind. bind casts
 * the root, looks up the children by ID in order, and throws a NullPointerException naming the
 * first one that is absent. When all six are present, the views go to the private constructor, and
 * getRoot hands back the card.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.techcar.R;

public final class ItemCaseSendingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView, taken from the root cast in bind rather than looked up among the
   * children.
   */
  @NonNull
  public final CardView cardViewCase;

  @NonNull
  public final ImageButton ibFailedTosend;

  @NonNull
  public final ProgressBar linearProgressBar;

  @NonNull
  public final TextView tvDateTimeCaseCreated;

  @NonNull
  public final TextView tvPuIdCase;

  @NonNull
  public final TextView tvStatusSending;

  @NonNull
  public final TextView tvTypeCase;

  /**
   * Private, so every instance comes from bind, with all six children already checked for null.
   */
  private ItemCaseSendingBinding(@NonNull CardView rootView, @NonNull CardView cardViewCase,
      @NonNull ImageButton ibFailedTosend, @NonNull ProgressBar linearProgressBar,
      @NonNull TextView tvDateTimeCaseCreated, @NonNull TextView tvPuIdCase,
      @NonNull TextView tvStatusSending, @NonNull TextView tvTypeCase) {
    this.rootView = rootView;
    this.cardViewCase = cardViewCase;
    this.ibFailedTosend = ibFailedTosend;
    this.linearProgressBar = linearProgressBar;
    this.tvDateTimeCaseCreated = tvDateTimeCaseCreated;
    this.tvPuIdCase = tvPuIdCase;
    this.tvStatusSending = tvStatusSending;
    this.tvTypeCase = tvTypeCase;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCaseSendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so the layout root is returned, then adds it when asked; parent must be
   * non-null if attachToParent is true.
   */
  @NonNull
  public static ItemCaseSendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_case_sending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCaseSendingBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // The cast happens before the lookups, so a wrong root type fails before any child is
      // checked.
      CardView cardViewCase = (CardView) rootView;

      // If tvStatusSending were absent, the four lookups before it would succeed, and the message
      // would name that entry.
      id = R.id.ibFailedTosend;
      ImageButton ibFailedTosend = ViewBindings.findChildViewById(rootView, id);
      if (ibFailedTosend == null) {
        break missingId;
      }

      id = R.id.linearProgressBar;
      ProgressBar linearProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (linearProgressBar == null) {
        break missingId;
      }

      id = R.id.tvDateTimeCaseCreated;
      TextView tvDateTimeCaseCreated = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTimeCaseCreated == null) {
        break missingId;
      }

      id = R.id.tvPuIdCase;
      TextView tvPuIdCase = ViewBindings.findChildViewById(rootView, id);
      if (tvPuIdCase == null) {
        break missingId;
      }

      id = R.id.tvStatusSending;
      TextView tvStatusSending = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusSending == null) {
        break missingId;
      }

      id = R.id.tvTypeCase;
      TextView tvTypeCase = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeCase == null) {
        break missingId;
      }

      return new ItemCaseSendingBinding((CardView) rootView, cardViewCase, ibFailedTosend,
          linearProgressBar, tvDateTimeCaseCreated, tvPuIdCase, tvStatusSending, tvTypeCase);
    }
    // Only a break leads here, and id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
