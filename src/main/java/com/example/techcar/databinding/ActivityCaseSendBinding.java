/*
 * Binds the activity_case_send layout to four typed view fields. inflate produces the view tree
 * and defers to bind, which looks up each child by id and either returns a complete binding or
 * throws for the first id it cannot find. Every field is final and non-null once construction
 * succeeds.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.techcar.R;

public final class ActivityCaseSendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibGoBack;

  @NonNull
  public final RecyclerView recSendingCases;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvMissingCases;

  private ActivityCaseSendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibGoBack, @NonNull RecyclerView recSendingCases,
      @NonNull TextView textView9, @NonNull TextView tvMissingCases) {
    this.rootView = rootView;
    this.ibGoBack = ibGoBack;
    this.recSendingCases = recSendingCases;
    this.textView9 = textView9;
    this.tvMissingCases = tvMissingCases;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaseSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaseSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout root itself. The parent
    // only supplies layout params, and attaching is left to the addView call.
    View root = inflater.inflate(R.layout.activity_case_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaseSendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.ibGoBack;
      // A null result means this id is absent under rootView. The break then skips construction
      // with id still holding R.id.ibGoBack.
      ImageButton ibGoBack = ViewBindings.findChildViewById(rootView, id);
      if (ibGoBack == null) {
        break missingId;
      }

      id = R.id.recSendingCases;
      RecyclerView recSendingCases = ViewBindings.findChildViewById(rootView, id);
      if (recSendingCases == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // Last of the four checks. Reaching the return below means ibGoBack, recSendingCases,
      // textView9 and tvMissingCases all resolved.
      id = R.id.tvMissingCases;
      TextView tvMissingCases = ViewBindings.findChildViewById(rootView, id);
      if (tvMissingCases == null) {
        break missingId;
      }

      return new ActivityCaseSendBinding((ConstraintLayout) rootView, ibGoBack, recSendingCases,
          textView9, tvMissingCases);
    }
    // Converts the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
