/*
 * Gives typed access to the views of the activity_hp_detail layout, with one final field per
 * required view plus the root ConstraintLayout. The constructor is private, so instances come only
 * from the static methods. inflate builds the view tree from the layout resource and hands its
 * root to bind. bind looks up every required view by ID in a fixed order and only then calls the
 * constructor. If any lookup fails, no binding is built and a NullPointerException names the first
 * missing ID.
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

public final class ActivityHpDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the same object as the public field main,
   * because bind passes the one root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once by the constructor. bind passes a non-null view
   * for every one, so callers need no null checks on a binding obtained from bind or inflate.
   */
  @NonNull
  public final AutoCompleteTextView dropDownPlannedSurveyDesc;

  @NonNull
  public final AutoCompleteTextView dropDownPoliceInspection;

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
  public final EditText etSupplier;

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
   * Not looked up by ID: bind fills it by casting the root view itself.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RelativeLayout rvLoader;

  @NonNull
  public final TextView tvDecline;

  @NonNull
  public final TextView tvPoliceIntervation;

  @NonNull
  public final TextView tvPuid;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvStartStopTimer;

  @NonNull
  public final TextView tvTimeText;

  private ActivityHpDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView dropDownPlannedSurveyDesc,
      @NonNull AutoCompleteTextView dropDownPoliceInspection, @NonNull EditText etCompany,
      @NonNull EditText etDrivenKm, @NonNull EditText etInternalId,
      @NonNull EditText etLicensePlate, @NonNull EditText etModelVehicle,
      @NonNull EditText etPlannedSurveyDate, @NonNull EditText etSupplier,
      @NonNull EditText etVehicleManufacture, @NonNull EditText etVin, @NonNull EditText etWhen,
      @NonNull EditText etWhere, @NonNull EditText etYearProduction,
      @NonNull ImageButton ibCamera, @NonNull ImageButton ibDescription,
      @NonNull ImageButton ibDocuments, @NonNull ImageButton ibExportPhotos,
      @NonNull ImageButton ibTimer, @NonNull LinearLayout linearLayout7,
      @NonNull ConstraintLayout main, @NonNull RelativeLayout rvLoader, @NonNull TextView tvDecline,
      @NonNull TextView tvPoliceIntervation, @NonNull TextView tvPuid, @NonNull TextView tvSave,
      @NonNull TextView tvStartStopTimer, @NonNull TextView tvTimeText) {
    this.rootView = rootView;
    this.dropDownPlannedSurveyDesc = dropDownPlannedSurveyDesc;
    this.dropDownPoliceInspection = dropDownPoliceInspection;
    this.etCompany = etCompany;
    this.etDrivenKm = etDrivenKm;
    this.etInternalId = etInternalId;
    this.etLicensePlate = etLicensePlate;
    this.etModelVehicle = etModelVehicle;
    this.etPlannedSurveyDate = etPlannedSurveyDate;
    this.etSupplier = etSupplier;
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
    this.tvPoliceIntervation = tvPoliceIntervation;
    this.tvPuid = tvPuid;
    this.tvSave = tvSave;
    this.tvStartStopTimer = tvStartStopTimer;
    this.tvTimeText = tvTimeText;
  }

  /**
   * Returns the root stored at construction, and the same object on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the returned root is detached and gets no layout
   * parameters from a parent.
   */
  @NonNull
  public static ActivityHpDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build layout parameters for the root. When attachToParent
   * is true, parent must be non-null, or parent.addView throws NullPointerException.
   */
  @NonNull
  public static ActivityHpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and done by hand below. With attach set to true,
    // LayoutInflater.inflate returns the parent rather than the inflated root, and bind needs the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_hp_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, since it is cast without a check. It must also hold a
   * descendant of the matching type for each required ID; a view of the wrong type fails with
   * ClassCastException at its assignment, not with the missing-ID error.
   */
  @NonNull
  public static ActivityHpDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its ID.
    int id;
    // The labeled block gives every lookup one shared exit. A failed lookup breaks out while id
    // still holds the ID just tried, and only a run where all lookups succeed reaches the return
    // inside. Example: if etVin is absent but the ten views before it are found, id equals
    // R.id.etVin when the break jumps past the return.
    missingId: {
      id = R.id.dropDownPlannedSurveyDesc;
      // findChildViewById searches below rootView and returns null when nothing there carries the
      // ID. The result takes the type of the variable it is assigned to.
      AutoCompleteTextView dropDownPlannedSurveyDesc = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.etSupplier;
      EditText etSupplier = ViewBindings.findChildViewById(rootView, id);
      if (etSupplier == null) {
        break missingId;
      }

      id = R.id.etVehicleManufacture;
      EditText etVehicleManufacture = ViewBindings.findChildViewById(rootView, id);
      if (etVehicleManufacture == null) {
        break missingId;
      }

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

      // This step needs no lookup and cannot trigger the missing-ID path. id keeps
      // R.id.linearLayout7, which does no harm because the next step resets it before any further
      // break. A root that is not a ConstraintLayout fails here with ClassCastException.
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

      id = R.id.tvPoliceIntervation;
      TextView tvPoliceIntervation = ViewBindings.findChildViewById(rootView, id);
      if (tvPoliceIntervation == null) {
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

      // Reached only when every lookup above returned a view. The root is passed twice, as
      // rootView and as main.
      return new ActivityHpDetailBinding((ConstraintLayout) rootView, dropDownPlannedSurveyDesc,
          dropDownPoliceInspection, etCompany, etDrivenKm, etInternalId, etLicensePlate,
          etModelVehicle, etPlannedSurveyDate, etSupplier, etVehicleManufacture, etVin, etWhen,
          etWhere, etYearProduction, ibCamera, ibDescription, ibDocuments, ibExportPhotos, ibTimer,
          linearLayout7, main, rvLoader, tvDecline, tvPoliceIntervation, tvPuid, tvSave,
          tvStartStopTimer, tvTimeText);
    }
    // Runs only after a break, so id names the first required view that was not found.
    // getResourceName turns it into the package:type/entry form; in the etVin case traced above it
    // ends in id/etVin.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as an exception, and no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
