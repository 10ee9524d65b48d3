/*
 * Holds typed references to every view of the activity_nrg_detail layout that carries an id, so
 * screen code reads fields instead of searching the tree. A caller gets an instance from inflate,
 * which inflates the layout and passes its root to bind, or calls bind directly on a view that
 * already holds the layout. bind finds the views one by one in a fixed order. It then either
 * builds the object through the private constructor or throws, naming the first id it could not
 * find. Every field is final and set once, so the references stay tied to the one view tree they
 * came from.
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
 * Instances come only from bind, because the constructor is private. Each instance belongs to a
 * single inflated tree, so a new inflation needs a new binding.
 */
public final class ActivityNrgDetailBinding implements ViewBinding {
  /**
   * The top view of the layout. getRoot returns it, and it is the same object as the main field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * No public view field is null once construction succeeds, because bind will not build the
   * object after any lookup has returned null.
   */
  @NonNull
  public final AutoCompleteTextView dropDownDamage;

  @NonNull
  public final AutoCompleteTextView dropDownPlannedSurveyDesc;

  @NonNull
  public final AutoCompleteTextView dropDownPoliceInspection;

  @NonNull
  public final AutoCompleteTextView dropDownTypeVehicle;

  @NonNull
  public final EditText etClaimantInsured;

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

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RelativeLayout rvLoader;

  @NonNull
  public final TextView tvClaimantInsured;

  @NonNull
  public final TextView tvDamage;

  /**
   * Declared as Button, so the view with this id must be a Button or a subclass of it. bind
   * assigns the lookup result to this type, so any other widget type there fails with a
   * ClassCastException.
   */
  @NonNull
  public final Button tvDecline;

  @NonNull
  public final TextView tvPoliceIntervation;

  @NonNull
  public final TextView tvPuid;

  /**
   * Same typing rule as tvDecline: the view behind this id has to be a Button.
   */
  @NonNull
  public final Button tvSave;

  @NonNull
  public final TextView tvStartStopTimer;

  @NonNull
  public final TextView tvTimeText;

  /**
   * Stores each argument in the field of the same name. It makes no checks of its own and relies
   * on bind having rejected every null.
   */
  private ActivityNrgDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView dropDownDamage,
      @NonNull AutoCompleteTextView dropDownPlannedSurveyDesc,
      @NonNull AutoCompleteTextView dropDownPoliceInspection,
      @NonNull AutoCompleteTextView dropDownTypeVehicle, @NonNull EditText etClaimantInsured,
      @NonNull EditText etCompany, @NonNull EditText etDrivenKm, @NonNull EditText etInternalId,
      @NonNull EditText etLicensePlate, @NonNull EditText etModelVehicle,
      @NonNull EditText etPlannedSurveyDate, @NonNull EditText etVehicleManufacture,
      @NonNull EditText etVin, @NonNull EditText etWhen, @NonNull EditText etWhere,
      @NonNull EditText etYearProduction, @NonNull ImageButton ibCamera,
      @NonNull ImageButton ibDescription, @NonNull ImageButton ibDocuments,
      @NonNull ImageButton ibExportPhotos, @NonNull ImageButton ibTimer,
      @NonNull LinearLayout linearLayout7, @NonNull ConstraintLayout main,
      @NonNull RelativeLayout rvLoader, @NonNull TextView tvClaimantInsured,
      @NonNull TextView tvDamage, @NonNull Button tvDecline,
      @NonNull TextView tvPoliceIntervation, @NonNull TextView tvPuid, @NonNull Button tvSave,
      @NonNull TextView tvStartStopTimer, @NonNull TextView tvTimeText) {
    this.rootView = rootView;
    this.dropDownDamage = dropDownDamage;
    this.dropDownPlannedSurveyDesc = dropDownPlannedSurveyDesc;
    this.dropDownPoliceInspection = dropDownPoliceInspection;
    this.dropDownTypeVehicle = dropDownTypeVehicle;
    this.etClaimantInsured = etClaimantInsured;
    this.etCompany = etCompany;
    this.etDrivenKm = etDrivenKm;
    this.etInternalId = etInternalId;
    this.etLicensePlate = etLicensePlate;
    this.etModelVehicle = etModelVehicle;
    this.etPlannedSurveyDate = etPlannedSurveyDate;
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
    this.tvClaimantInsured = tvClaimantInsured;
    this.tvDamage = tvDamage;
    this.tvDecline = tvDecline;
    this.tvPoliceIntervation = tvPoliceIntervation;
    this.tvPuid = tvPuid;
    this.tvSave = tvSave;
    this.tvStartStopTimer = tvStartStopTimer;
    this.tvTimeText = tvTimeText;
  }

  /**
   * Returns the root that was given to bind, which is the same ConstraintLayout exposed as main.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Short form with no parent: the root gets no layout parameters from a container and stays
   * detached, so the caller must place it.
   */
  @NonNull
  public static ActivityNrgDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses the parent only as a source of layout parameters during inflation, then attaches the root
   * by hand. When attachToParent is true the parent must be non-null, because addView is then
   * called on it.
   */
  @NonNull
  public static ActivityNrgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent. bind needs
    // that, because it casts this view to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_nrg_detail, parent, false);
    // Attaching after inflation puts the new tree inside the parent while root still points at the
    // layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the thirty-one child views in declaration order with ViewBindings.findChildViewById,
   * which searches below rootView. It returns the binding only when every one of them is present.
   */
  @NonNull
  public static ActivityNrgDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // A failed lookup jumps straight out of this labelled block to the error code below, with id
    // still holding the id that failed. The return inside the block is the only way out without an
    // exception.
    missingId: {
      // id is set before each lookup so it always names the view being searched for. For example,
      // if dropDownDamage is found but dropDownPlannedSurveyDesc is not, the break leaves id equal
      // to R.id.dropDownPlannedSurveyDesc and the message names that view.
      id = R.id.dropDownDamage;
      // The lookup result takes the type of the variable it is assigned to. A view of a different
      // class under this id therefore throws a ClassCastException instead of returning null.
      AutoCompleteTextView dropDownDamage = ViewBindings.findChildViewById(rootView, id);
      if (dropDownDamage == null) {
        break missingId;
      }

      id = R.id.dropDownPlannedSurveyDesc;
      AutoCompleteTextView dropDownPlannedSurveyDesc = ViewBindings.findChildViewById(rootView, id);
      if (dropDownPlannedSurveyDesc == null) {
        break missingId;
      }

      id = R.id.dropDownPoliceInspection;
      AutoCompleteTextView dropDownPoliceInspection = ViewBindings.findChildViewById(rootView, id);
      if (dropDownPoliceInspection == null) {
        break missingId;
      }

      id = R.id.dropDownTypeVehicle;
      AutoCompleteTextView dropDownTypeVehicle = ViewBindings.findChildViewById(rootView, id);
      if (dropDownTypeVehicle == null) {
        break missingId;
      }

      id = R.id.etClaimantInsured;
      EditText etClaimantInsured = ViewBindings.findChildViewById(rootView, id);
      if (etClaimantInsured == null) {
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

      // main is the root view itself, cast rather than looked up, because the child search does
      // not match the root. A root that is not a ConstraintLayout fails here with a
      // ClassCastException, and id is not updated because no lookup happens.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rvLoader;
      RelativeLayout rvLoader = ViewBindings.findChildViewById(rootView, id);
      if (rvLoader == null) {
        break missingId;
      }

      id = R.id.tvClaimantInsured;
      TextView tvClaimantInsured = ViewBindings.findChildViewById(rootView, id);
      if (tvClaimantInsured == null) {
        break missingId;
      }

      id = R.id.tvDamage;
      TextView tvDamage = ViewBindings.findChildViewById(rootView, id);
      if (tvDamage == null) {
        break missingId;
      }

      id = R.id.tvDecline;
      Button tvDecline = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast again for the rootView parameter, so rootView and main receive the same
      // object.
      return new ActivityNrgDetailBinding((ConstraintLayout) rootView, dropDownDamage,
          dropDownPlannedSurveyDesc, dropDownPoliceInspection, dropDownTypeVehicle,
          etClaimantInsured, etCompany, etDrivenKm, etInternalId, etLicensePlate, etModelVehicle,
          etPlannedSurveyDate, etVehicleManufacture, etVin, etWhen, etWhere, etYearProduction,
          ibCamera, ibDescription, ibDocuments, ibExportPhotos, ibTimer, linearLayout7, main,
          rvLoader, tvClaimantInsured, tvDamage, tvDecline, tvPoliceIntervation, tvPuid, tvSave,
          tvStartStopTimer, tvTimeText);
    }
    // Turns the numeric id into its full resource name, so the message shows a readable name
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing stops construction at this point, so bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
