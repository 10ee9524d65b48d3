/*
 * Binds the storage dashboard card. It inflates or receives a MaterialCardView root, finds three
 * MaterialButtons and seven TextViews under it by id, and stores them in final public fields.
 * Calls run from inflate to bind to the private constructor, so a binding exists only when all ten
 * views were found. Code using it fills the TextViews with sizes and counts and attaches handlers
 * to the buttons; getRoot returns the card for placing in a parent.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.techcar.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class LayoutStorageDashboardBinding implements ViewBinding {
  /**
   * Typed MaterialCardView so getRoot needs no cast; bind enforces that type with its own cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnCleanupCache;

  @NonNull
  public final MaterialButton btnEmergencyCleanup;

  @NonNull
  public final MaterialButton btnFullCleanup;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvCallLogCount;

  @NonNull
  public final TextView tvDbSize;

  @NonNull
  public final TextView tvDownloadsSize;

  @NonNull
  public final TextView tvPhotosSize;

  @NonNull
  public final TextView tvReassignedCount;

  @NonNull
  public final TextView tvTotalSize;

  /**
   * Stores references only; each argument has already passed a null check in bind.
   */
  private LayoutStorageDashboardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnCleanupCache, @NonNull MaterialButton btnEmergencyCleanup,
      @NonNull MaterialButton btnFullCleanup, @NonNull TextView tvCacheSize,
      @NonNull TextView tvCallLogCount, @NonNull TextView tvDbSize, @NonNull TextView tvDownloadsSize,
      @NonNull TextView tvPhotosSize, @NonNull TextView tvReassignedCount,
      @NonNull TextView tvTotalSize) {
    this.rootView = rootView;
    this.btnCleanupCache = btnCleanupCache;
    this.btnEmergencyCleanup = btnEmergencyCleanup;
    this.btnFullCleanup = btnFullCleanup;
    this.tvCacheSize = tvCacheSize;
    this.tvCallLogCount = tvCallLogCount;
    this.tvDbSize = tvDbSize;
    this.tvDownloadsSize = tvDownloadsSize;
    this.tvPhotosSize = tvPhotosSize;
    this.tvReassignedCount = tvReassignedCount;
    this.tvTotalSize = tvTotalSize;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStorageDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and nothing attached, so the caller must add getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStorageDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the card itself; with true it would return
    // parent instead of the card that bind expects.
    View root = inflater.inflate(R.layout.layout_storage_dashboard, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; the view is added before bind checks
      // its children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStorageDashboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order and stop at the first null. For example, if tvDbSize and
    // tvTotalSize are both missing, id still holds R.id.tvDbSize at the break, so only that one is
    // reported.
    missingId: {
      id = R.id.btnCleanupCache;
      // Returns null rather than throwing when no descendant of the root has this id; the null
      // check turns that into a jump to the error path.
      MaterialButton btnCleanupCache = ViewBindings.findChildViewById(rootView, id);
      if (btnCleanupCache == null) {
        break missingId;
      }

      id = R.id.btnEmergencyCleanup;
      MaterialButton btnEmergencyCleanup = ViewBindings.findChildViewById(rootView, id);
      if (btnEmergencyCleanup == null) {
        break missingId;
      }

      id = R.id.btnFullCleanup;
      MaterialButton btnFullCleanup = ViewBindings.findChildViewById(rootView, id);
      if (btnFullCleanup == null) {
        break missingId;
      }

      id = R.id.tvCacheSize;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tvCallLogCount;
      TextView tvCallLogCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCallLogCount == null) {
        break missingId;
      }

      id = R.id.tvDbSize;
      TextView tvDbSize = ViewBindings.findChildViewById(rootView, id);
      if (tvDbSize == null) {
        break missingId;
      }

      id = R.id.tvDownloadsSize;
      TextView tvDownloadsSize = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadsSize == null) {
        break missingId;
      }

      id = R.id.tvPhotosSize;
      TextView tvPhotosSize = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotosSize == null) {
        break missingId;
      }

      id = R.id.tvReassignedCount;
      TextView tvReassignedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReassignedCount == null) {
        break missingId;
      }

      id = R.id.tvTotalSize;
      TextView tvTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSize == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed, so the constructor never receives null.
      return new LayoutStorageDashboardBinding((MaterialCardView) rootView, btnCleanupCache,
          btnEmergencyCleanup, btnFullCleanup, tvCacheSize, tvCallLogCount, tvDbSize, tvDownloadsSize,
          tvPhotosSize, tvReassignedCount, tvTotalSize);
    }
    // Resolves the int id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
