/*
 * Binds the views of the activity_user layout, which holds the buttons, user text views, layouts
 * and loader listed as fields, to a single object with typed non-null fields. The inflate
 * overloads build the view tree and hand its root to bind, which checks the required ids one by
 * one and creates the object only if all are found. An absent id stops the lookup and throws,
 * naming the resource that was missing.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Obtained only from bind or inflate; every field is checked for null before the constructor runs.
 */
public final class ActivityUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btAdminArea;

  @NonNull
  public final Button btLogOut;

  @NonNull
  public final Button btSyncDocuments;

  @NonNull
  public final Button btTestCleanup;

  @NonNull
  public final ImageButton ibGoBack;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final RelativeLayout revLoader;

  @NonNull
  public final TextView tvUserEmail;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVersionApplicaiton;

  /**
   * Private so instances can only come from bind after all lookups succeed.
   */
  private ActivityUserBinding(@NonNull ConstraintLayout rootView, @NonNull Button btAdminArea,
      @NonNull Button btLogOut, @NonNull Button btSyncDocuments, @NonNull Button btTestCleanup,
      @NonNull ImageButton ibGoBack, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5,
      @NonNull RelativeLayout revLoader, @NonNull TextView tvUserEmail,
      @NonNull TextView tvUserName, @NonNull TextView tvVersionApplicaiton) {
    this.rootView = rootView;
    this.btAdminArea = btAdminArea;
    this.btLogOut = btLogOut;
    this.btSyncDocuments = btSyncDocuments;
    this.btTestCleanup = btTestCleanup;
    this.ibGoBack = ibGoBack;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.revLoader = revLoader;
    this.tvUserEmail = tvUserEmail;
    this.tvUserName = tvUserName;
    this.tvVersionApplicaiton = tvVersionApplicaiton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and no attachment.
   */
  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent without adding it;
    // the add happens below only on request.
    View root = inflater.inflate(R.layout.activity_user, parent, false);
    // attachToParent true with a null parent ends in a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserBinding bind(@NonNull View rootView) {
    // Kept outside the block so the id that failed is still known after the break.
    int id;
    // Leaving this block early always leads to the throw; only a full pass reaches the return.
    missingId: {
      id = R.id.btAdminArea;
      Button btAdminArea = ViewBindings.findChildViewById(rootView, id);
      // If, for example, revLoader is the first absent view, the break happens at its check, id is
      // R.id.revLoader, and the exception names it.
      if (btAdminArea == null) {
        break missingId;
      }

      id = R.id.btLogOut;
      Button btLogOut = ViewBindings.findChildViewById(rootView, id);
      if (btLogOut == null) {
        break missingId;
      }

      id = R.id.btSyncDocuments;
      Button btSyncDocuments = ViewBindings.findChildViewById(rootView, id);
      if (btSyncDocuments == null) {
        break missingId;
      }

      id = R.id.btTestCleanup;
      Button btTestCleanup = ViewBindings.findChildViewById(rootView, id);
      if (btTestCleanup == null) {
        break missingId;
      }

      id = R.id.ibGoBack;
      ImageButton ibGoBack = ViewBindings.findChildViewById(rootView, id);
      if (ibGoBack == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.revLoader;
      RelativeLayout revLoader = ViewBindings.findChildViewById(rootView, id);
      if (revLoader == null) {
        break missingId;
      }

      id = R.id.tvUserEmail;
      TextView tvUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvUserEmail == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvVersionApplicaiton;
      TextView tvVersionApplicaiton = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionApplicaiton == null) {
        break missingId;
      }

      // Unlike the detail binding, the root is kept only as rootView; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityUserBinding((ConstraintLayout) rootView, btAdminArea, btLogOut,
          btSyncDocuments, btTestCleanup, ibGoBack, linearLayout3, linearLayout4, linearLayout5,
          revLoader, tvUserEmail, tvUserName, tvVersionApplicaiton);
    }
    // getResourceName converts the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
