/*
 * Binds the activity_done_cases layout to six typed views, namely two containers, a RecyclerView
 * and three TextViews. inflate builds the tree and passes the root to bind. bind checks each id in
 * a fixed order and either constructs the complete binding or throws naming the first id it cannot
 * find.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.techcar.R;

public final class ActivityDoneCasesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final RelativeLayout relativeLayout7;

  @NonNull
  public final RecyclerView revItems;

  @NonNull
  public final TextView tvDecline;

  @NonNull
  public final TextView tvFiles;

  @NonNull
  public final TextView tvPuid;

  /**
   * Private and reached only through bind once all six views are confirmed present.
   */
  private ActivityDoneCasesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout7, @NonNull RelativeLayout relativeLayout7,
      @NonNull RecyclerView revItems, @NonNull TextView tvDecline, @NonNull TextView tvFiles,
      @NonNull TextView tvPuid) {
    this.rootView = rootView;
    this.linearLayout7 = linearLayout7;
    this.relativeLayout7 = relativeLayout7;
    this.revItems = revItems;
    this.tvDecline = tvDecline;
    this.tvFiles = tvFiles;
    this.tvPuid = tvPuid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoneCasesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoneCasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root. Attaching, when asked, happens
    // in the addView call below instead.
    View root = inflater.inflate(R.layout.activity_done_cases, parent, false);
    // Attaching requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoneCasesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.linearLayout7;
      // Lookups share the id variable. Whichever one returns null first decides the id that
      // reaches the exception.
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.relativeLayout7;
      RelativeLayout relativeLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout7 == null) {
        break missingId;
      }

      id = R.id.revItems;
      RecyclerView revItems = ViewBindings.findChildViewById(rootView, id);
      if (revItems == null) {
        break missingId;
      }

      id = R.id.tvDecline;
      // R.id.tvDecline is the same constant the description-case binding uses. Here it must exist
      // within this layout's own tree.
      TextView tvDecline = ViewBindings.findChildViewById(rootView, id);
      if (tvDecline == null) {
        break missingId;
      }

      id = R.id.tvFiles;
      TextView tvFiles = ViewBindings.findChildViewById(rootView, id);
      if (tvFiles == null) {
        break missingId;
      }

      // Example: if every view but tvPuid is found, the block exits with id equal to R.id.tvPuid
      // and the message names tvPuid.
      id = R.id.tvPuid;
      TextView tvPuid = ViewBindings.findChildViewById(rootView, id);
      if (tvPuid == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root class raises ClassCastException
      // here.
      return new ActivityDoneCasesBinding((ConstraintLayout) rootView, linearLayout7, relativeLayout7,
          revItems, tvDecline, tvFiles, tvPuid);
    }
    // Converts the id left by the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
