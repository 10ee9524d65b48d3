/*
 * Turns one inflated layout tree whose root is a RelativeLayout into an object holding a typed
 * reference to eleven child views plus the root, which is exposed a second time as
 * loginParentView. Either inflate method builds the tree from the layout resource and hands its
 * root to bind. bind looks up every required id beneath that root in a fixed order and calls the
 * private constructor only once all lookups succeed. The fields are final, so the object is tied
 * to one view tree and never searches again; binding another tree needs another bind call.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.techcar.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityLoginPageBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and returned by getRoot to meet the ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final ImageButton ibBiometricLogin;

  @NonNull
  public final ImageView imageView;

  /**
   * Refers to the same object as rootView; bind casts the root into this field instead of
   * searching for it.
   */
  @NonNull
  public final RelativeLayout loginParentView;

  @NonNull
  public final TextView tvAndroidId;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvBiometricHint;

  @NonNull
  public final TextInputLayout txtIntLayEmail;

  @NonNull
  public final TextInputLayout txtIntLayPassword;

  @NonNull
  public final TextInputEditText txtIntTxtEmail;

  @NonNull
  public final TextInputEditText txtIntTxtPassword;

  @NonNull
  public final View vector1;

  /**
   * Only bind calls this, after every lookup has returned a non-null view, so no field ends up
   * null.
   */
  private ActivityLoginPageBinding(@NonNull RelativeLayout rootView, @NonNull Button btLogin,
      @NonNull ImageButton ibBiometricLogin, @NonNull ImageView imageView,
      @NonNull RelativeLayout loginParentView, @NonNull TextView tvAndroidId,
      @NonNull TextView tvAppVersion, @NonNull TextView tvBiometricHint,
      @NonNull TextInputLayout txtIntLayEmail, @NonNull TextInputLayout txtIntLayPassword,
      @NonNull TextInputEditText txtIntTxtEmail, @NonNull TextInputEditText txtIntTxtPassword,
      @NonNull View vector1) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.ibBiometricLogin = ibBiometricLogin;
    this.imageView = imageView;
    this.loginParentView = loginParentView;
    this.tvAndroidId = tvAndroidId;
    this.tvAppVersion = tvAppVersion;
    this.tvBiometricHint = tvBiometricHint;
    this.txtIntLayEmail = txtIntLayEmail;
    this.txtIntLayPassword = txtIntLayPassword;
    this.txtIntTxtEmail = txtIntTxtEmail;
    this.txtIntTxtPassword = txtIntTxtPassword;
    this.vector1 = vector1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, which
    // bind needs; the parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_login_page, parent, false);
    // A true flag requires a non-null parent, otherwise addView runs on null and throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPageBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first absent view
    // in this order; views found earlier are discarded.
    missingId: {
      id = R.id.btLogin;
      Button btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.ibBiometricLogin;
      ImageButton ibBiometricLogin = ViewBindings.findChildViewById(rootView, id);
      if (ibBiometricLogin == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is this view, so there is no search and no null check; a root that is not a
      // RelativeLayout fails this cast with a ClassCastException before any later lookup runs.
      RelativeLayout loginParentView = (RelativeLayout) rootView;

      id = R.id.tvAndroidId;
      TextView tvAndroidId = ViewBindings.findChildViewById(rootView, id);
      if (tvAndroidId == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tvBiometricHint;
      TextView tvBiometricHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBiometricHint == null) {
        break missingId;
      }

      id = R.id.txtIntLayEmail;
      TextInputLayout txtIntLayEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtIntLayEmail == null) {
        break missingId;
      }

      id = R.id.txtIntLayPassword;
      TextInputLayout txtIntLayPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtIntLayPassword == null) {
        break missingId;
      }

      id = R.id.txtIntTxtEmail;
      TextInputEditText txtIntTxtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtIntTxtEmail == null) {
        break missingId;
      }

      id = R.id.txtIntTxtPassword;
      TextInputEditText txtIntTxtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtIntTxtPassword == null) {
        break missingId;
      }

      id = R.id.vector_1;
      View vector1 = ViewBindings.findChildViewById(rootView, id);
      if (vector1 == null) {
        break missingId;
      }

      return new ActivityLoginPageBinding((RelativeLayout) rootView, btLogin, ibBiometricLogin,
          imageView, loginParentView, tvAndroidId, tvAppVersion, tvBiometricHint, txtIntLayEmail,
          txtIntLayPassword, txtIntTxtEmail, txtIntTxtPassword, vector1);
    }
    // For example, if only txtIntLayEmail is absent, id still holds R.id.txtIntLayEmail and the
    // message ends with its full name in the form package:id/txtIntLayEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
