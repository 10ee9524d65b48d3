/*
 * Wraps the view tree of the activity_pzp_detail layout, whose root must be a ConstraintLayout,
 * and holds a typed reference to each of its views. Callers either inflate the layout through one
 * of the inflate overloads, both of which end in bind, or pass an already inflated root straight
 * to bind. bind looks up 30 descendant views by id in a fixed order and stops at the first id it
 * cannot find, throwing a NullPointerException that names that id. The remaining field, main, is
 * the root itself, so a returned instance never holds a null field.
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

/**
 * Exposes each view as a public final field, so activity code can read and set form fields,
 * buttons and labels without its own lookups. Instances come only from bind, because the
 * constructor is private.
 */
public final class ActivityPzpDetailBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot as the top of this view tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each view field is set once in the constructor. Because bind throws on any missing id before
   * construction, none of them is ever null on a built instance.
   */
  @NonNull
  public final AutoCompleteTextView dropDownDamage;

  @NonNull
  public final AutoCompleteTextView dropDownDescriptionTerm;

  @NonNull
  public final AutoCompleteTextView dropDownPoliceInspection;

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
  public final EditText etTermInspection;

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
   * Holds the same object as rootView: bind fills it by casting the root rather than by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RelativeLayout rvLoader;

  @NonNull
  public final TextView tvClaimantInsured;

  @NonNull
  public final TextView tvDamage;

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

  private ActivityPzpDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView dropDownDamage,
      @NonNull AutoCompleteTextView dropDownDescriptionTerm,
      @NonNull AutoCompleteTextView dropDownPoliceInspection,
      @NonNull EditText etClaimantInsured, @NonNull EditText etCompany,
      @NonNull EditText etDrivenKm, @NonNull EditText etInternalId,
      @NonNull EditText etLicensePlate, @NonNull EditText etModelVehicle,
      @NonNull EditText etTermInspection, @NonNull EditText etVehicleManufacture,
      @NonNull EditText etVin, @NonNull EditText etWhen, @NonNull EditText etWhere,
      @NonNull EditText etYearProduction, @NonNull ImageButton ibCamera,
      @NonNull ImageButton ibDescription, @NonNull ImageButton ibDocuments,
      @NonNull ImageButton ibExportPhotos, @NonNull ImageButton ibTimer,
      @NonNull LinearLayout linearLayout7, @NonNull ConstraintLayout main,
      @NonNull RelativeLayout rvLoader, @NonNull TextView tvClaimantInsured,
      @NonNull TextView tvDamage, @NonNull TextView tvDecline,
      @NonNull TextView tvPoliceIntervation, @NonNull TextView tvPuid, @NonNull TextView tvSave,
      @NonNull TextView tvStartStopTimer, @NonNull TextView tvTimeText) {
    this.rootView = rootView;
    this.dropDownDamage = dropDownDamage;
    this.dropDownDescriptionTerm = dropDownDescriptionTerm;
    this.dropDownPoliceInspection = dropDownPoliceInspection;
    this.etClaimantInsured = etClaimantInsured;
    this.etCompany = etCompany;
    this.etDrivenKm = etDrivenKm;
    this.etInternalId = etInternalId;
    this.etLicensePlate = etLicensePlate;
    this.etModelVehicle = etModelVehicle;
    this.etTermInspection = etTermInspection;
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
   * Returns the ConstraintLayout the binding was built from, whether it came from inflate or from
   * a view supplied to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached; the
   * caller must place it in a window or view itself.
   */
  @NonNull
  public static ActivityPzpDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and attaching is done here with addView. A non-null
   * parent is therefore required whenever attachToParent is true; with a null parent and
   * attachToParent true, the addView call throws a NullPointerException.
   */
  @NonNull
  public static ActivityPzpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent even when not attaching lets the inflater build the root's layout params for
    // that parent type.
    View root = inflater.inflate(R.layout.activity_pzp_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Checks the views in field order and returns only if every lookup succeeds. Example: if the
   * layout lacked etVin, the first eleven lookups succeed, id is left at R.id.etVin, and the call
   * throws a NullPointerException whose message ends with the resource name of etVin.
   */
  @NonNull
  public static ActivityPzpDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. A successful pass
    // never reaches the throw, because the block ends in a return.
    missingId: {
      id = R.id.dropDownDamage;
      // findChildViewById searches the views beneath rootView and returns null instead of throwing
      // when the id is absent. Its generic result is cast to the variable's type, so a view of
      // another class under this id fails here with a ClassCastException.
      AutoCompleteTextView dropDownDamage = ViewBindings.findChildViewById(rootView, id);
      if (dropDownDamage == null) {
        break missingId;
      }

      id = R.id.dropDownDescriptionTerm;
      AutoCompleteTextView dropDownDescriptionTerm = ViewBindings.findChildViewById(rootView, id);
      if (dropDownDescriptionTerm == null) {
        break missingId;
      }

      id = R.id.dropDownPoliceInspection;
      AutoCompleteTextView dropDownPoliceInspection = ViewBindings.findChildViewById(rootView, id);
      if (dropDownPoliceInspection == null) {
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

      id = R.id.etTermInspection;
      EditText etTermInspection = ViewBindings.findChildViewById(rootView, id);
      if (etTermInspection == null) {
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

      // The root is taken directly instead of looked up, so main and getRoot() refer to the same
      // view. A root that is not a ConstraintLayout throws a ClassCastException here, after all
      // earlier lookups have passed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // Lookups resume after main, so a missing rvLoader or any later view is reported only once
      // every earlier id has been found.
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

      // Reached only when all 30 lookups returned non-null. The root is cast again for the
      // rootView parameter and is also passed as main.
      return new ActivityPzpDetailBinding((ConstraintLayout) rootView, dropDownDamage,
          dropDownDescriptionTerm, dropDownPoliceInspection, etClaimantInsured, etCompany,
          etDrivenKm, etInternalId, etLicensePlate, etModelVehicle, etTermInspection,
          etVehicleManufacture, etVin, etWhen, etWhere, etYearProduction, ibCamera,
          ibDescription, ibDocuments, ibExportPhotos, ibTimer, linearLayout7, main, rvLoader,
          tvClaimantInsured, tvDamage, tvDecline, tvPoliceIntervation, tvPuid, tvSave,
          tvStartStopTimer, tvTimeText);
    }
    // getResourceName turns the numeric id into its full package:id/name form, so the message
    // names the view rather than a raw number. It throws Resources.NotFoundException if the id has
    // no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; views later in the order are never checked once a
    // break has happened.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
