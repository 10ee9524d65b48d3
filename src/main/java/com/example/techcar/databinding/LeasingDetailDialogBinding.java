/*
 * Binds the leasing detail dialog layout, a CardView holding two AppCompatButtons, thirteen
 * CheckBoxes and one EditText. Either inflate overload creates the layout and passes its root to
 * bind. bind finds each child by id in a fixed order and builds the binding only when all sixteen
 * exist; otherwise it throws, naming the first missing id. The public fields give dialog code
 * direct access to the checkbox states, the text field and both buttons, and getRoot returns the
 * card to use as the dialog's content.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.techcar.R;

public final class LeasingDetailDialogBinding implements ViewBinding {
  /**
   * bind casts the given view to CardView, so a layout whose root is another type fails with
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btDecline;

  @NonNull
  public final AppCompatButton btSave;

  @NonNull
  public final CheckBox checkAlarm;

  @NonNull
  public final CheckBox checkAnotherKeys;

  @NonNull
  public final CheckBox checkImobilizer;

  @NonNull
  public final CheckBox checkKeyMechanicSystem;

  @NonNull
  public final CheckBox checkMechanicWheel;

  @NonNull
  public final CheckBox checkMechanicWheelPedal;

  @NonNull
  public final CheckBox checkMulT;

  @NonNull
  public final CheckBox checkNone;

  @NonNull
  public final CheckBox checkOther;

  @NonNull
  public final CheckBox checkSafteyScrews;

  @NonNull
  public final CheckBox checkSateliteSystem;

  @NonNull
  public final CheckBox checkServiceKeys;

  @NonNull
  public final CheckBox checkUniverzalKey;

  @NonNull
  public final EditText etcheckOther;

  /**
   * Private: instances come only from bind, after all sixteen lookups returned non-null views; the
   * constructor copies the references in parameter order.
   */
  private LeasingDetailDialogBinding(@NonNull CardView rootView,
      @NonNull AppCompatButton btDecline, @NonNull AppCompatButton btSave,
      @NonNull CheckBox checkAlarm, @NonNull CheckBox checkAnotherKeys,
      @NonNull CheckBox checkImobilizer, @NonNull CheckBox checkKeyMechanicSystem,
      @NonNull CheckBox checkMechanicWheel, @NonNull CheckBox checkMechanicWheelPedal,
      @NonNull CheckBox checkMulT, @NonNull CheckBox checkNone, @NonNull CheckBox checkOther,
      @NonNull CheckBox checkSafteyScrews, @NonNull CheckBox checkSateliteSystem,
      @NonNull CheckBox checkServiceKeys, @NonNull CheckBox checkUniverzalKey,
      @NonNull EditText etcheckOther) {
    this.rootView = rootView;
    this.btDecline = btDecline;
    this.btSave = btSave;
    this.checkAlarm = checkAlarm;
    this.checkAnotherKeys = checkAnotherKeys;
    this.checkImobilizer = checkImobilizer;
    this.checkKeyMechanicSystem = checkKeyMechanicSystem;
    this.checkMechanicWheel = checkMechanicWheel;
    this.checkMechanicWheelPedal = checkMechanicWheelPedal;
    this.checkMulT = checkMulT;
    this.checkNone = checkNone;
    this.checkOther = checkOther;
    this.checkSafteyScrews = checkSafteyScrews;
    this.checkSateliteSystem = checkSateliteSystem;
    this.checkServiceKeys = checkServiceKeys;
    this.checkUniverzalKey = checkUniverzalKey;
    this.etcheckOther = etcheckOther;
  }

  /**
   * Returns CardView instead of View, so callers can use card methods on the root without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LeasingDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout with no parent, so the root is not attached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeasingDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the card itself; any attaching is done by hand
    // below, so bind still receives the card.
    View root = inflater.inflate(R.layout.leasing_detail_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    // Binding happens after the root is attached, so a missing child throws while the view is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static LeasingDetailDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id being looked up, so a break carries it out of the block. Order
    // matters: with both btSave and etcheckOther absent, btSave is checked second and is the one
    // named.
    missingId: {
      id = R.id.btDecline;
      // Searches descendants of the root, not the root itself, and yields null when the id is
      // absent.
      AppCompatButton btDecline = ViewBindings.findChildViewById(rootView, id);
      if (btDecline == null) {
        break missingId;
      }

      id = R.id.btSave;
      AppCompatButton btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.checkAlarm;
      CheckBox checkAlarm = ViewBindings.findChildViewById(rootView, id);
      if (checkAlarm == null) {
        break missingId;
      }

      id = R.id.checkAnotherKeys;
      CheckBox checkAnotherKeys = ViewBindings.findChildViewById(rootView, id);
      if (checkAnotherKeys == null) {
        break missingId;
      }

      id = R.id.checkImobilizer;
      CheckBox checkImobilizer = ViewBindings.findChildViewById(rootView, id);
      if (checkImobilizer == null) {
        break missingId;
      }

      id = R.id.checkKeyMechanicSystem;
      CheckBox checkKeyMechanicSystem = ViewBindings.findChildViewById(rootView, id);
      if (checkKeyMechanicSystem == null) {
        break missingId;
      }

      id = R.id.checkMechanicWheel;
      CheckBox checkMechanicWheel = ViewBindings.findChildViewById(rootView, id);
      if (checkMechanicWheel == null) {
        break missingId;
      }

      id = R.id.checkMechanicWheelPedal;
      CheckBox checkMechanicWheelPedal = ViewBindings.findChildViewById(rootView, id);
      if (checkMechanicWheelPedal == null) {
        break missingId;
      }

      id = R.id.checkMulT;
      CheckBox checkMulT = ViewBindings.findChildViewById(rootView, id);
      if (checkMulT == null) {
        break missingId;
      }

      id = R.id.checkNone;
      CheckBox checkNone = ViewBindings.findChildViewById(rootView, id);
      if (checkNone == null) {
        break missingId;
      }

      id = R.id.checkOther;
      CheckBox checkOther = ViewBindings.findChildViewById(rootView, id);
      if (checkOther == null) {
        break missingId;
      }

      id = R.id.checkSafteyScrews;
      CheckBox checkSafteyScrews = ViewBindings.findChildViewById(rootView, id);
      if (checkSafteyScrews == null) {
        break missingId;
      }

      id = R.id.checkSateliteSystem;
      CheckBox checkSateliteSystem = ViewBindings.findChildViewById(rootView, id);
      if (checkSateliteSystem == null) {
        break missingId;
      }

      id = R.id.checkServiceKeys;
      CheckBox checkServiceKeys = ViewBindings.findChildViewById(rootView, id);
      if (checkServiceKeys == null) {
        break missingId;
      }

      id = R.id.checkUniverzalKey;
      CheckBox checkUniverzalKey = ViewBindings.findChildViewById(rootView, id);
      if (checkUniverzalKey == null) {
        break missingId;
      }

      // Last lookup; only when this succeeds does control reach the constructor call.
      id = R.id.etcheckOther;
      EditText etcheckOther = ViewBindings.findChildViewById(rootView, id);
      if (etcheckOther == null) {
        break missingId;
      }

      // The cast to CardView happens only here, after every child was found.
      return new LeasingDetailDialogBinding((CardView) rootView, btDecline, btSave, checkAlarm,
          checkAnotherKeys, checkImobilizer, checkKeyMechanicSystem, checkMechanicWheel,
          checkMechanicWheelPedal, checkMulT, checkNone, checkOther, checkSafteyScrews,
          checkSateliteSystem, checkServiceKeys, checkUniverzalKey, etcheckOther);
    }
    // Reached only through a break; getResourceName gives the readable package:type/entry form of
    // id for the message, e.g. a name ending in id/checkNone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
