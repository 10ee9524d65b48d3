/*
 * Binds the dashboard KPI layout, which holds six MaterialCardView tiles and seven TextViews. Both
 * inflate overloads hand the inflated root to bind. bind finds each child by resource id and
 * builds the binding only when all thirteen are present, so no public field is ever null. Callers
 * then write the counts into the TextViews or attach listeners to the cards, and getRoot returns
 * the LinearLayout that holds them.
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
import com.google.android.material.card.MaterialCardView;

public final class LayoutDashboardKpiBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts whatever view it is given to LinearLayout, so a root of any
   * other type throws ClassCastException before this field is set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardKpiActive;

  @NonNull
  public final MaterialCardView cardKpiCalls;

  @NonNull
  public final MaterialCardView cardKpiDone;

  @NonNull
  public final MaterialCardView cardKpiNew;

  @NonNull
  public final MaterialCardView cardKpiPhotos;

  @NonNull
  public final MaterialCardView cardKpiSending;

  @NonNull
  public final TextView tvKpiActiveCount;

  @NonNull
  public final TextView tvKpiCallsCount;

  @NonNull
  public final TextView tvKpiDoneCount;

  @NonNull
  public final TextView tvKpiNewCount;

  @NonNull
  public final TextView tvKpiPhotosCount;

  @NonNull
  public final TextView tvKpiSendingCount;

  @NonNull
  public final TextView tvKpiTitle;

  /**
   * Private, so every instance comes from bind after each argument has passed its null check; the
   * constructor only stores the references.
   */
  private LayoutDashboardKpiBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardKpiActive, @NonNull MaterialCardView cardKpiCalls,
      @NonNull MaterialCardView cardKpiDone, @NonNull MaterialCardView cardKpiNew,
      @NonNull MaterialCardView cardKpiPhotos, @NonNull MaterialCardView cardKpiSending,
      @NonNull TextView tvKpiActiveCount, @NonNull TextView tvKpiCallsCount,
      @NonNull TextView tvKpiDoneCount, @NonNull TextView tvKpiNewCount,
      @NonNull TextView tvKpiPhotosCount, @NonNull TextView tvKpiSendingCount,
      @NonNull TextView tvKpiTitle) {
    this.rootView = rootView;
    this.cardKpiActive = cardKpiActive;
    this.cardKpiCalls = cardKpiCalls;
    this.cardKpiDone = cardKpiDone;
    this.cardKpiNew = cardKpiNew;
    this.cardKpiPhotos = cardKpiPhotos;
    this.cardKpiSending = cardKpiSending;
    this.tvKpiActiveCount = tvKpiActiveCount;
    this.tvKpiCallsCount = tvKpiCallsCount;
    this.tvKpiDoneCount = tvKpiDoneCount;
    this.tvKpiNewCount = tvKpiNewCount;
    this.tvKpiPhotosCount = tvKpiPhotosCount;
    this.tvKpiSendingCount = tvKpiSendingCount;
    this.tvKpiTitle = tvKpiTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDashboardKpiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached anywhere and gets no layout params from a parent;
    // the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDashboardKpiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the layout's own root rather than parent; parent,
    // when given, only supplies layout params.
    View root = inflater.inflate(R.layout.layout_dashboard_kpi, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then needs a non-null parent or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child still throws even though the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static LayoutDashboardKpiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so a break carries out the id that just came back null;
    // the first absent view in this order is the one reported, e.g. if tvKpiNewCount and
    // tvKpiTitle are both missing, only tvKpiNewCount is named.
    missingId: {
      id = R.id.cardKpiActive;
      // Searches the root's descendants, not the root itself, and returns null instead of throwing
      // when no view has this id.
      MaterialCardView cardKpiActive = ViewBindings.findChildViewById(rootView, id);
      if (cardKpiActive == null) {
        break missingId;
      }

      id = R.id.cardKpiCalls;
      MaterialCardView cardKpiCalls = ViewBindings.findChildViewById(rootView, id);
      if (cardKpiCalls == null) {
        break missingId;
      }

      id = R.id.cardKpiDone;
      MaterialCardView cardKpiDone = ViewBindings.findChildViewById(rootView, id);
      if (cardKpiDone == null) {
        break missingId;
      }

      id = R.id.cardKpiNew;
      MaterialCardView cardKpiNew = ViewBindings.findChildViewById(rootView, id);
      if (cardKpiNew == null) {
        break missingId;
      }

      id = R.id.cardKpiPhotos;
      MaterialCardView cardKpiPhotos = ViewBindings.findChildViewById(rootView, id);
      if (cardKpiPhotos == null) {
        break missingId;
      }

      id = R.id.cardKpiSending;
      MaterialCardView cardKpiSending = ViewBindings.findChildViewById(rootView, id);
      if (cardKpiSending == null) {
        break missingId;
      }

      id = R.id.tvKpiActiveCount;
      TextView tvKpiActiveCount = ViewBindings.findChildViewById(rootView, id);
      if (tvKpiActiveCount == null) {
        break missingId;
      }

      id = R.id.tvKpiCallsCount;
      TextView tvKpiCallsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvKpiCallsCount == null) {
        break missingId;
      }

      id = R.id.tvKpiDoneCount;
      TextView tvKpiDoneCount = ViewBindings.findChildViewById(rootView, id);
      if (tvKpiDoneCount == null) {
        break missingId;
      }

      id = R.id.tvKpiNewCount;
      TextView tvKpiNewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvKpiNewCount == null) {
        break missingId;
      }

      id = R.id.tvKpiPhotosCount;
      TextView tvKpiPhotosCount = ViewBindings.findChildViewById(rootView, id);
      if (tvKpiPhotosCount == null) {
        break missingId;
      }

      id = R.id.tvKpiSendingCount;
      TextView tvKpiSendingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvKpiSendingCount == null) {
        break missingId;
      }

      id = R.id.tvKpiTitle;
      TextView tvKpiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKpiTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the LinearLayout cast is the last thing
      // that can fail.
      return new LayoutDashboardKpiBinding((LinearLayout) rootView, cardKpiActive, cardKpiCalls,
          cardKpiDone, cardKpiNew, cardKpiPhotos, cardKpiSending, tvKpiActiveCount, tvKpiCallsCount,
          tvKpiDoneCount, tvKpiNewCount, tvKpiPhotosCount, tvKpiSendingCount, tvKpiTitle);
    }
    // Turns the int id into its package:type/entry resource name so the exception message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
