/*
 * Wraps the views of the activity_ts_detail layout in one object with a typed, non-null field for
 * each required view, so screen code avoids repeated findViewById calls and casts. Callers either
 * inflate the layout through inflate, which then calls bind, or pass an already inflated root to
 * bind. bind looks up each child id in a fixed order and builds the instance only when every
 * lookup succeeds; the first absent id aborts with an exception naming that id. The resulting
 * object holds only final references and keeps no other state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.techcar.R;

/**
 * Instances exist only through bind, so every public field is guaranteed non-null once a caller
 * holds one.
 */
public final class ActivityTsDetailBinding implements ViewBinding {
  /**
   * The inflated root of the layout, returned by getRoot and expected to be a ConstraintLayout,
   * because bind casts to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCompleteTextView dropDownPlannedSurveyDesc;

  @NonNull
  public final AutoCompleteTextView dropDownPoliceInspection;

  @NonNull
  public final EditText etCompany;

  @NonNull
  public final EditText etDamage;

  @NonNull
  public final EditText etDescribe;

  @NonNull
  public final EditText etInternalId;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final EditText etPlannedSurveyDate;

  @NonNull
  public final EditText etSupplier;

  @NonNull
  public final EditText etSurname;

  @NonNull
  public final EditText etWhen;

  @NonNull
  public final EditText etWhere;

  @NonNull
  public final ImageButton ibCamera;

  @NonNull
  public final ImageButton ibDescription;

  @NonNull
  public final ImageButton ibDocuments;

  @NonNull
  public final ImageButton ibExportPhotos;

  @NonNull
  public final ImageButton ibTimer;

  @NonNull
  public final LinearLayout linearLayout7;

  /**
   * Refers to the same object as rootView: bind takes it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RelativeLayout rvLoader;

  @NonNull
  public final Button tvDecline;

  @NonNull
  public final TextView tvPuid;

  @NonNull
  public final Button tvSave;

  @NonNull
  public final TextView tvStartStopTimer;

  @NonNull
  public final TextView tvTimeText;

  /**
   * Private so that the null checks in bind cannot be skipped; arguments are stored unchanged, in
   * declaration order.
   */
  private ActivityTsDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView dropDownPlannedSurveyDesc,
      @NonNull AutoCompleteTextView dropDownPoliceInspection, @NonNull EditText etCompany,
      @NonNull EditText etDamage, @NonNull EditText etDescribe, @NonNull EditText etInternalId,
      @NonNull EditText etName, @NonNull EditText etPhoneNumber,
      @NonNull EditText etPlannedSurveyDate, @NonNull EditText etSupplier,
      @NonNull EditText etSurname, @NonNull EditText etWhen, @NonNull EditText etWhere,
      @NonNull ImageButton ibCamera, @NonNull ImageButton ibDescription,
      @NonNull ImageButton ibDocuments, @NonNull ImageButton ibExportPhotos,
      @NonNull ImageButton ibTimer, @NonNull LinearLayout linearLayout7,
      @NonNull ConstraintLayout main, @NonNull RelativeLayout rvLoader, @NonNull Button tvDecline,
      @NonNull TextView tvPuid, @NonNull Button tvSave, @NonNull TextView tvStartStopTimer,
      @NonNull TextView tvTimeText) {
    this.rootView = rootView;
    this.dropDownPlannedSurveyDesc = dropDownPlannedSurveyDesc;
    this.dropDownPoliceInspection = dropDownPoliceInspection;
    this.etCompany = etCompany;
    this.etDamage = etDamage;
    this.etDescribe = etDescribe;
    this.etInternalId = etInternalId;
    this.etName = etName;
    this.etPhoneNumber = etPhoneNumber;
    this.etPlannedSurveyDate = etPlannedSurveyDate;
    this.etSupplier = etSupplier;
    this.etSurname = etSurname;
    this.etWhen = etWhen;
    this.etWhere = etWhere;
    this.ibCamera = ibCamera;
    this.ibDescription = ibDescription;
    this.ibDocuments = ibDocuments;
    this.ibExportPhotos = ibExportPhotos;
    this.ibTimer = ibTimer;
    this.linearLayout7 = linearLayout7;
    this.main = main;
    this.rvLoader = rvLoader;
    this.tvDecline = tvDecline;
    this.tvPuid = tvPuid;
    this.tvSave = tvSave;
    this.tvStartStopTimer = tvStartStopTimer;
    this.tvTimeText = tvTimeText;
  }

  /**
   * Satisfies the ViewBinding contract, letting generic code reach the root, for example to pass
   * it to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attachment, so the root gets no layout params from
   * a container.
   */
  @NonNull
  public static ActivityTsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach false still lets the inflater build layout params
    // from parent, while attachment stays under this method's control.
    View root = inflater.inflate(R.layout.activity_ts_detail, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise this call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTsDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the last attempted id is still readable after a break,
    // for the error message.
    int id;
    // Any failed lookup breaks out of this block and falls through to the throw below; reaching
    // the return means all lookups succeeded.
    missingId: {
      id = R.id.dropDownPlannedSurveyDesc;
      // findChildViewById searches the root's descendants and returns null when no view carries
      // the id; the assignment to the declared type also casts the found view.
      AutoCompleteTextView dropDownPlannedSurveyDesc = ViewBindings.findChildViewById(rootView, id);
      // If, say, etDamage is absent, id still holds R.id.etDamage, the block is left here and the
      // exception names etDamage; the lookups after it are never run.
      if (dropDownPlannedSurveyDesc == null) {
        break missingId;
      }

      id = R.id.dropDownPoliceInspection;
      AutoCompleteTextView dropDownPoliceInspection = ViewBindings.findChildViewById(rootView, id);
      if (dropDownPoliceInspection == null) {
        break missingId;
      }

      id = R.id.etCompany;
      EditText etCompany = ViewBindings.findChildViewById(rootView, id);
      if (etCompany == null) {
        break missingId;
      }

      id = R.id.etDamage;
      EditText etDamage = ViewBindings.findChildViewById(rootView, id);
      if (etDamage == null) {
        break missingId;
      }

      id = R.id.etDescribe;
      EditText etDescribe = ViewBindings.findChildViewById(rootView, id);
      if (etDescribe == null) {
        break missingId;
      }

      id = R.id.etInternalId;
      EditText etInternalId = ViewBindings.findChildViewById(rootView, id);
      if (etInternalId == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.etPlannedSurveyDate;
      EditText etPlannedSurveyDate = ViewBindings.findChildViewById(rootView, id);
      if (etPlannedSurveyDate == null) {
        break missingId;
      }

      id = R.id.etSupplier;
      EditText etSupplier = ViewBindings.findChildViewById(rootView, id);
      if (etSupplier == null) {
        break missingId;
      }

      id = R.id.etSurname;
      EditText etSurname = ViewBindings.findChildViewById(rootView, id);
      if (etSurname == null) {
        break missingId;
      }

      id = R.id.etWhen;
      EditText etWhen = ViewBindings.findChildViewById(rootView, id);
      if (etWhen == null) {
        break missingId;
      }

      id = R.id.etWhere;
      EditText etWhere = ViewBindings.findChildViewById(rootView, id);
      if (etWhere == null) {
        break missingId;
      }

      id = R.id.ibCamera;
      ImageButton ibCamera = ViewBindings.findChildViewById(rootView, id);
      if (ibCamera == null) {
        break missingId;
      }

      id = R.id.ibDescription;
      ImageButton ibDescription = ViewBindings.findChildViewById(rootView, id);
      if (ibDescription == null) {
        break missingId;
      }

      id = R.id.ibDocuments;
      ImageButton ibDocuments = ViewBindings.findChildViewById(rootView, id);
      if (ibDocuments == null) {
        break missingId;
      }

      id = R.id.ibExportPhotos;
      ImageButton ibExportPhotos = ViewBindings.findChildViewById(rootView, id);
      if (ibExportPhotos == null) {
        break missingId;
      }

      id = R.id.ibTimer;
      ImageButton ibTimer = ViewBindings.findChildViewById(rootView, id);
      if (ibTimer == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      // Taken from the root itself rather than by id, so no null check is needed; a root that is
      // not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rvLoader;
      RelativeLayout rvLoader = ViewBindings.findChildViewById(rootView, id);
      if (rvLoader == null) {
        break missingId;
      }

      id = R.id.tvDecline;
      Button tvDecline = ViewBindings.findChildViewById(rootView, id);
      if (tvDecline == null) {
        break missingId;
      }

      id = R.id.tvPuid;
      TextView tvPuid = ViewBindings.findChildViewById(rootView, id);
      if (tvPuid == null) {
        break missingId;
      }

      id = R.id.tvSave;
      Button tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvStartStopTimer;
      TextView tvStartStopTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvStartStopTimer == null) {
        break missingId;
      }

      id = R.id.tvTimeText;
      TextView tvTimeText = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeText == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as main.
      return new ActivityTsDetailBinding((ConstraintLayout) rootView, dropDownPlannedSurveyDesc,
          dropDownPoliceInspection, etCompany, etDamage, etDescribe, etInternalId, etName,
          etPhoneNumber, etPlannedSurveyDate, etSupplier, etSurname, etWhen, etWhere, ibCamera,
          ibDescription, ibDocuments, ibExportPhotos, ibTimer, linearLayout7, main, rvLoader,
          tvDecline, tvPuid, tvSave, tvStartStopTimer, tvTimeText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, such as one ending in
    // id/tvSave, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException right away instead of surfacing later
    // as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
