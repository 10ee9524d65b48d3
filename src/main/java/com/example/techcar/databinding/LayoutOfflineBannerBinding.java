/*
 * Binds the offline banner layout, whose root LinearLayout doubles as the offlineBanner field, and
 * finds the single tvLastSynced TextView inside it. Both inflate overloads end in bind, which
 * either returns a fully populated binding or throws naming the missing id.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.techcar.R;

public final class LayoutOfflineBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root and passes it twice, so hiding offlineBanner
   * hides the whole inflated layout.
   */
  @NonNull
  public final LinearLayout offlineBanner;

  @NonNull
  public final TextView tvLastSynced;

  private LayoutOfflineBannerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout offlineBanner, @NonNull TextView tvLastSynced) {
    this.rootView = rootView;
    this.offlineBanner = offlineBanner;
    this.tvLastSynced = tvLastSynced;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOfflineBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOfflineBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.layout_offline_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOfflineBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The banner is not looked up by id: the root itself is used, so only tvLastSynced can lead
      // to the error below.
      LinearLayout offlineBanner = (LinearLayout) rootView;

      id = R.id.tvLastSynced;
      TextView tvLastSynced = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSynced == null) {
        break missingId;
      }

      return new LayoutOfflineBannerBinding((LinearLayout) rootView, offlineBanner, tvLastSynced);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
