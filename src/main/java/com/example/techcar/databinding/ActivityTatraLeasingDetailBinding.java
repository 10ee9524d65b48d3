/*
 * Gives typed, non-null access to the views of the activity_tatra_leasing_detail layout. Callers
 * either inflate the layout through one of the two inflate methods or pass an already inflated
 * root to bind. Both paths end in bind, which looks up every required view by id and only then
 * calls the private constructor. An instance is therefore all-or-nothing: either every field holds
 * a view from the same tree, or bind throws before any object exists. Once built, the binding only
 * holds these references and does no further work.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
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

public final class ActivityTatraLeasingDetailBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot. bind casts it to ConstraintLayout, so a layout with any
   * other root type fails inside bind and never produces a binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once from the lookups in bind, so callers can read it
   * repeatedly without searching the tree again.
   */
  @NonNull
  public final AutoCompleteTextView dropDownPlannedSurveyDesc;

  @NonNull
  public final AutoCompleteTextView dropDownTypeVehicle;

  @NonNull
  public final EditText etCompany;

  @NonNull
  public final EditText etDrivenKm;

  @NonNull
  public final EditText etInternalId;

  @NonNull
  public final EditText etLicensePlate;

  @NonNull
  public final EditText etModelVehicle;

  @NonNull
  public final EditText etPlannedSurveyDate;

  @NonNull
  public final EditText etPriceVehicle;

  @NonNull
  public final EditText etSupplier;

  @NonNull
  public final EditText etVehicleColor;

  @NonNull
  public final EditText etVehicleManufacture;

  @NonNull
  public final EditText etVin;

  @NonNull
  public final EditText etWhen;

  @NonNull
  public final EditText etWhere;

  @NonNull
  public final EditText etYearProduction;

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
   * This is the same object as rootView, because bind assigns it by casting the root rather than
   * searching for it. Changes made through main and through getRoot therefore affect one view.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RelativeLayout rvLoader;

  @NonNull
  public final TextView tvDecline;

  @NonNull
  public final TextView tvMultipleCheckBoxes;

  @NonNull
  public final TextView tvPuid;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvStartStopTimer;

  @NonNull
  public final TextView tvTimeText;

  /**
   * Private, so bind is the only way to create an instance. It stores its arguments without checks
   * and relies on bind having rejected every null first.
   */
  private ActivityTatraLeasingDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView dropDownPlannedSurveyDesc,
      @NonNull AutoCompleteTextView dropDownTypeVehicle, @NonNull EditText etCompany,
      @NonNull EditText etDrivenKm, @NonNull EditText etInternalId,
      @NonNull EditText etLicensePlate, @NonNull EditText etModelVehicle,
      @NonNull EditText etPlannedSurveyDate, @NonNull EditText etPriceVehicle,
      @NonNull EditText etSupplier, @NonNull EditText etVehicleColor,
      @NonNull EditText etVehicleManufacture, @NonNull EditText etVin, @NonNull EditText etWhen,
      @NonNull EditText etWhere, @NonNull EditText etYearProduction, @NonNull ImageButton ibCamera,
      @NonNull ImageButton ibDescription, @NonNull ImageButton ibDocuments,
      @NonNull ImageButton ibExportPhotos, @NonNull ImageButton ibTimer,
      @NonNull LinearLayout linearLayout7, @NonNull ConstraintLayout main,
      @NonNull RelativeLayout rvLoader, @NonNull TextView tvDecline,
      @NonNull TextView tvMultipleCheckBoxes, @NonNull TextView tvPuid, @NonNull TextView tvSave,
      @NonNull TextView tvStartStopTimer, @NonNull TextView tvTimeText) {
    this.rootView = rootView;
    this.dropDownPlannedSurveyDesc = dropDownPlannedSurveyDesc;
    this.dropDownTypeVehicle = dropDownTypeVehicle;
    this.etCompany = etCompany;
    this.etDrivenKm = etDrivenKm;
    this.etInternalId = etInternalId;
    this.etLicensePlate = etLicensePlate;
    this.etModelVehicle = etModelVehicle;
    this.etPlannedSurveyDate = etPlannedSurveyDate;
    this.etPriceVehicle = etPriceVehicle;
    this.etSupplier = etSupplier;
    this.etVehicleColor = etVehicleColor;
    this.etVehicleManufacture = etVehicleManufacture;
    this.etVin = etVin;
    this.etWhen = etWhen;
    this.etWhere = etWhere;
    this.etYearProduction = etYearProduction;
    this.ibCamera = ibCamera;
    this.ibDescription = ibDescription;
    this.ibDocuments = ibDocuments;
    this.ibExportPhotos = ibExportPhotos;
    this.ibTimer = ibTimer;
    this.linearLayout7 = linearLayout7;
    this.main = main;
    this.rvLoader = rvLoader;
    this.tvDecline = tvDecline;
    this.tvMultipleCheckBoxes = tvMultipleCheckBoxes;
    this.tvPuid = tvPuid;
    this.tvSave = tvSave;
    this.tvStartStopTimer = tvStartStopTimer;
    this.tvTimeText = tvTimeText;
  }

  /**
   * Returns the same root object on every call. When inflate was called without attaching, this is
   * the view the caller must place itself.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityTatraLeasingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTatraLeasingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, yet it still receives parent so it can build
    // layout params for the root. Attaching is done below, and only on request.
    View root = inflater.inflate(R.layout.activity_tatra_leasing_detail, parent, false);
    // If attachToParent is true and parent is null, parent.addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws after the root has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Looks up each required view beneath rootView in a fixed order and stops at the first one that
   * is absent. It then throws a NullPointerException that names that view.
   */
  @NonNull
  public static ActivityTatraLeasingDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this block while id still holds the failing resource, so
    // the code after the block knows which view was missing. The only normal exit is the return at
    // the end of the block.
    missingId: {
      id = R.id.dropDownPlannedSurveyDesc;
      // findChildViewById returns null when nothing beneath rootView has this id. Its result type
      // is inferred from the variable, so a view of the wrong class fails here with
      // ClassCastException instead of yielding null.
      AutoCompleteTextView dropDownPlannedSurveyDesc = ViewBindings.findChildViewById(rootView, id);
      if (dropDownPlannedSurveyDesc == null) {
        break missingId;
      }

      id = R.id.dropDownTypeVehicle;
      AutoCompleteTextView dropDownTypeVehicle = ViewBindings.findChildViewById(rootView, id);
      if (dropDownTypeVehicle == null) {
        break missingId;
      }

      id = R.id.etCompany;
      EditText etCompany = ViewBindings.findChildViewById(rootView, id);
      if (etCompany == null) {
        break missingId;
      }

      id = R.id.etDrivenKm;
      EditText etDrivenKm = ViewBindings.findChildViewById(rootView, id);
      if (etDrivenKm == null) {
        break missingId;
      }

      id = R.id.etInternalId;
      EditText etInternalId = ViewBindings.findChildViewById(rootView, id);
      if (etInternalId == null) {
        break missingId;
      }

      id = R.id.etLicensePlate;
      EditText etLicensePlate = ViewBindings.findChildViewById(rootView, id);
      if (etLicensePlate == null) {
        break missingId;
      }

      id = R.id.etModelVehicle;
      EditText etModelVehicle = ViewBindings.findChildViewById(rootView, id);
      if (etModelVehicle == null) {
        break missingId;
      }

      id = R.id.etPlannedSurveyDate;
      EditText etPlannedSurveyDate = ViewBindings.findChildViewById(rootView, id);
      if (etPlannedSurveyDate == null) {
        break missingId;
      }

      id = R.id.etPriceVehicle;
      EditText etPriceVehicle = ViewBindings.findChildViewById(rootView, id);
      if (etPriceVehicle == null) {
        break missingId;
      }

      id = R.id.etSupplier;
      EditText etSupplier = ViewBindings.findChildViewById(rootView, id);
      if (etSupplier == null) {
        break missingId;
      }

      id = R.id.etVehicleColor;
      EditText etVehicleColor = ViewBindings.findChildViewById(rootView, id);
      if (etVehicleColor == null) {
        break missingId;
      }

      id = R.id.etVehicleManufacture;
      EditText etVehicleManufacture = ViewBindings.findChildViewById(rootView, id);
      if (etVehicleManufacture == null) {
        break missingId;
      }

      // For example, if the 12 views before this one are found but etVin is absent, id is
      // R.id.etVin at the break. All later lookups are skipped, so the message names etVin even if
      // later views are missing too.
      id = R.id.etVin;
      EditText etVin = ViewBindings.findChildViewById(rootView, id);
      if (etVin == null) {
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

      id = R.id.etYearProduction;
      EditText etYearProduction = ViewBindings.findChildViewById(rootView, id);
      if (etYearProduction == null) {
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

      // The root is taken by a cast rather than a search, because the lookups search beneath
      // rootView rather than at it. A root that is not a ConstraintLayout fails here with
      // ClassCastException, but only after all earlier lookups have passed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rvLoader;
      RelativeLayout rvLoader = ViewBindings.findChildViewById(rootView, id);
      if (rvLoader == null) {
        break missingId;
      }

      id = R.id.tvDecline;
      TextView tvDecline = ViewBindings.findChildViewById(rootView, id);
      if (tvDecline == null) {
        break missingId;
      }

      id = R.id.tvMultipleCheckBoxes;
      TextView tvMultipleCheckBoxes = ViewBindings.findChildViewById(rootView, id);
      if (tvMultipleCheckBoxes == null) {
        break missingId;
      }

      id = R.id.tvPuid;
      TextView tvPuid = ViewBindings.findChildViewById(rootView, id);
      if (tvPuid == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all 29 lookups succeed, so every constructor argument is non-null. The
      // first argument and main are the same object.
      return new ActivityTatraLeasingDetailBinding((ConstraintLayout) rootView,
          dropDownPlannedSurveyDesc, dropDownTypeVehicle, etCompany, etDrivenKm, etInternalId,
          etLicensePlate, etModelVehicle, etPlannedSurveyDate, etPriceVehicle, etSupplier,
          etVehicleColor, etVehicleManufacture, etVin, etWhen, etWhere, etYearProduction, ibCamera,
          ibDescription, ibDocuments, ibExportPhotos, ibTimer, linearLayout7, main, rvLoader,
          tvDecline, tvMultipleCheckBoxes, tvPuid, tvSave, tvStartStopTimer, tvTimeText);
    }
    // Runs only after a break. getResourceName turns the stored int into its full resource name,
    // so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reports a layout that lacks a view this binding requires; no partial binding
    // is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
