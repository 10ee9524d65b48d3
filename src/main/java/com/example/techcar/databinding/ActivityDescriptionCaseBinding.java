/*
 * Exposes the views of the activity_description_case layout as twelve typed fields, including two
 * AutoCompleteTextView drop-downs, a multi-line text field, a RecyclerView and a RelativeLayout.
 * inflate creates the layout and defers to bind. bind checks each id in a fixed order and builds
 * the binding only when all twelve are found; otherwise it throws with the first missing id's
 * name. getRoot returns the ConstraintLayout the caller shows.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

public final class ActivityDescriptionCaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btInfo;

  @NonNull
  public final Button btStartEndCase;

  @NonNull
  public final AutoCompleteTextView dropDownDescription;

  @NonNull
  public final AutoCompleteTextView dropDownQuickNote;

  @NonNull
  public final EditText etTextArrayDescription;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final RecyclerView recDescription;

  /**
   * Shares the R.id.rvLoader constant with the cases page binding. Ids are app-wide, but each
   * lookup is scoped to its own rootView, so the two layouts do not interfere.
   */
  @NonNull
  public final RelativeLayout rvLoader;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvDecline;

  @NonNull
  public final TextView tvSave;

  /**
   * Only bind calls this, after confirming every view, so no field can be null.
   */
  private ActivityDescriptionCaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btInfo, @NonNull Button btStartEndCase,
      @NonNull AutoCompleteTextView dropDownDescription,
      @NonNull AutoCompleteTextView dropDownQuickNote, @NonNull EditText etTextArrayDescription,
      @NonNull LinearLayout linearLayout7, @NonNull LinearLayout linearLayout9,
      @NonNull RecyclerView recDescription, @NonNull RelativeLayout rvLoader,
      @NonNull TextView textView2, @NonNull TextView tvDecline, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.btInfo = btInfo;
    this.btStartEndCase = btStartEndCase;
    this.dropDownDescription = dropDownDescription;
    this.dropDownQuickNote = dropDownQuickNote;
    this.etTextArrayDescription = etTextArrayDescription;
    this.linearLayout7 = linearLayout7;
    this.linearLayout9 = linearLayout9;
    this.recDescription = recDescription;
    this.rvLoader = rvLoader;
    this.textView2 = textView2;
    this.tvDecline = tvDecline;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDescriptionCaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller is responsible for placing the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDescriptionCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment so the returned view is this layout's root, which bind needs.
    // Any parent given only shapes the layout params.
    View root = inflater.inflate(R.layout.activity_description_case, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true, so a parent must be supplied in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDescriptionCaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btInfo;
      // Null here means btInfo is absent and the block exits immediately with id set to
      // R.id.btInfo.
      ImageButton btInfo = ViewBindings.findChildViewById(rootView, id);
      if (btInfo == null) {
        break missingId;
      }

      id = R.id.btStartEndCase;
      Button btStartEndCase = ViewBindings.findChildViewById(rootView, id);
      if (btStartEndCase == null) {
        break missingId;
      }

      id = R.id.dropDownDescription;
      AutoCompleteTextView dropDownDescription = ViewBindings.findChildViewById(rootView, id);
      if (dropDownDescription == null) {
        break missingId;
      }

      id = R.id.dropDownQuickNote;
      // A view at this id of a class other than AutoCompleteTextView fails the implicit cast with
      // ClassCastException rather than reaching the null check.
      AutoCompleteTextView dropDownQuickNote = ViewBindings.findChildViewById(rootView, id);
      if (dropDownQuickNote == null) {
        break missingId;
      }

      id = R.id.etTextArrayDescription;
      EditText etTextArrayDescription = ViewBindings.findChildViewById(rootView, id);
      if (etTextArrayDescription == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      LinearLayout linearLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout9 == null) {
        break missingId;
      }

      id = R.id.recDescription;
      RecyclerView recDescription = ViewBindings.findChildViewById(rootView, id);
      if (recDescription == null) {
        break missingId;
      }

      id = R.id.rvLoader;
      // The same name and id as in the cases page binding, but here it must resolve within this
      // layout's tree.
      RelativeLayout rvLoader = ViewBindings.findChildViewById(rootView, id);
      if (rvLoader == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvDecline;
      // Example: the ten views above are found but tvDecline is not. The block breaks with id
      // equal to R.id.tvDecline and tvSave is never looked up.
      TextView tvDecline = ViewBindings.findChildViewById(rootView, id);
      if (tvDecline == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The cast ties this binding to a layout whose root is a ConstraintLayout.
      return new ActivityDescriptionCaseBinding((ConstraintLayout) rootView, btInfo, btStartEndCase,
          dropDownDescription, dropDownQuickNote, etTextArrayDescription, linearLayout7,
          linearLayout9, recDescription, rvLoader, textView2, tvDecline, tvSave);
    }
    // Maps the remaining id to its resource name so the exception states exactly which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
