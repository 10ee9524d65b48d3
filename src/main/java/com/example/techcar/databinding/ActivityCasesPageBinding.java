/*
 * Wraps the activity_cases_page layout in thirteen typed view fields, covering Material buttons, a
 * toggle group, search input, a RecyclerView, a shimmer container and a swipe-to-refresh layout.
 * The inflate overloads create the tree and hand its root to bind. bind resolves each field by id
 * in a fixed order and stops at the first absence by throwing with that view's resource name.
 * Callers use getRoot for the root view and the public fields for everything else.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.techcar.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityCasesPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btActual;

  @NonNull
  public final MaterialButton btDone;

  @NonNull
  public final MaterialButton btNew;

  @NonNull
  public final TextInputEditText etSearch;

  /**
   * Holds btActual, btDone and btNew only if the layout nests them inside it; bind itself looks
   * each of them up separately from rootView.
   */
  @NonNull
  public final MaterialButtonToggleGroup grToggleButtons;

  @NonNull
  public final ImageButton ibGoBack;

  @NonNull
  public final ImageButton ibSearch;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final RecyclerView recCaseItems;

  @NonNull
  public final RelativeLayout rvLoader;

  /**
   * A ShimmerFrameLayout from the Facebook shimmer library, so the layout must declare that class
   * at this id.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final TextInputLayout tilSearch;

  /**
   * Private constructor fed only by bind, which passes every argument non-null and the root
   * already cast.
   */
  private ActivityCasesPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btActual, @NonNull MaterialButton btDone,
      @NonNull MaterialButton btNew, @NonNull TextInputEditText etSearch,
      @NonNull MaterialButtonToggleGroup grToggleButtons, @NonNull ImageButton ibGoBack,
      @NonNull ImageButton ibSearch, @NonNull LinearLayout linearLayout6,
      @NonNull RecyclerView recCaseItems, @NonNull RelativeLayout rvLoader,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull SwipeRefreshLayout swipeToRefresh,
      @NonNull TextInputLayout tilSearch) {
    this.rootView = rootView;
    this.btActual = btActual;
    this.btDone = btDone;
    this.btNew = btNew;
    this.etSearch = etSearch;
    this.grToggleButtons = grToggleButtons;
    this.ibGoBack = ibGoBack;
    this.ibSearch = ibSearch;
    this.linearLayout6 = linearLayout6;
    this.recCaseItems = recCaseItems;
    this.rvLoader = rvLoader;
    this.shimmerLayout = shimmerLayout;
    this.swipeToRefresh = swipeToRefresh;
    this.tilSearch = tilSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCasesPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates without a parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCasesPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root, which bind expects.
    // The parent, if any, only contributes layout params until addView attaches the view.
    View root = inflater.inflate(R.layout.activity_cases_page, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCasesPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btActual;
      // Each lookup is generic and cast at assignment. A view with this id but of another class
      // therefore throws ClassCastException here, not the missing-view exception.
      MaterialButton btActual = ViewBindings.findChildViewById(rootView, id);
      if (btActual == null) {
        break missingId;
      }

      id = R.id.btDone;
      MaterialButton btDone = ViewBindings.findChildViewById(rootView, id);
      if (btDone == null) {
        break missingId;
      }

      id = R.id.btNew;
      MaterialButton btNew = ViewBindings.findChildViewById(rootView, id);
      if (btNew == null) {
        break missingId;
      }

      id = R.id.etSearch;
      TextInputEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.grToggleButtons;
      // The toggle group is checked like any other view. Its presence is required even though the
      // three buttons were already found by their own ids.
      MaterialButtonToggleGroup grToggleButtons = ViewBindings.findChildViewById(rootView, id);
      if (grToggleButtons == null) {
        break missingId;
      }

      id = R.id.ibGoBack;
      ImageButton ibGoBack = ViewBindings.findChildViewById(rootView, id);
      if (ibGoBack == null) {
        break missingId;
      }

      id = R.id.ibSearch;
      ImageButton ibSearch = ViewBindings.findChildViewById(rootView, id);
      if (ibSearch == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.recCaseItems;
      // Example: the first eight lookups succeed and this one returns null. id now holds
      // R.id.recCaseItems, the block exits, and rvLoader, shimmerLayout, swipeToRefresh and
      // tilSearch are never searched.
      RecyclerView recCaseItems = ViewBindings.findChildViewById(rootView, id);
      if (recCaseItems == null) {
        break missingId;
      }

      id = R.id.rvLoader;
      RelativeLayout rvLoader = ViewBindings.findChildViewById(rootView, id);
      if (rvLoader == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.tilSearch;
      // Final check. Passing it means all thirteen views exist, and construction can proceed.
      TextInputLayout tilSearch = ViewBindings.findChildViewById(rootView, id);
      if (tilSearch == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a ConstraintLayout, matching the type getRoot
      // returns.
      return new ActivityCasesPageBinding((ConstraintLayout) rootView, btActual, btDone, btNew,
          etSearch, grToggleButtons, ibGoBack, ibSearch, linearLayout6, recCaseItems, rvLoader,
          shimmerLayout, swipeToRefresh, tilSearch);
    }
    // Looks up the resource name of whichever id the break left in id, so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
