/*
 * Turns one inflated layout tree with a ConstraintLayout root into an object holding typed
 * references to six plain views and five included sub-layouts. bind searches the tree in a fixed
 * order; for each included layout it finds the include's root by id and immediately passes it to
 * that layout's own binding class, so callers reach those inner views through nested binding
 * objects. The private constructor runs only after every lookup and nested bind has returned, so
 * each final field is set exactly once and is non-null. The inflate methods only create the tree
 * and delegate to bind.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.techcar.R;

public final class ActivityMainPageBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot for the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btCar;

  @NonNull
  public final LinearLayout btCasses;

  @NonNull
  public final ImageButton btInfo;

  @NonNull
  public final LinearLayout btMap;

  @NonNull
  public final LinearLayout btMessage;

  /**
   * Nested binding built from the view with id includeCase; inner views are read through it, not
   * by searching this root.
   */
  @NonNull
  public final ButtonCarBinding includeCase;

  @NonNull
  public final LayoutDashboardKpiBinding includeDashboard;

  @NonNull
  public final ButtonMapBinding includeMap;

  @NonNull
  public final ButtonMessagesBinding includeMessages;

  @NonNull
  public final ButtonCassesBinding includeSendingCase;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Reached only from bind, with each nested binding already built from its include root.
   */
  private ActivityMainPageBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btCar,
      @NonNull LinearLayout btCasses, @NonNull ImageButton btInfo, @NonNull LinearLayout btMap,
      @NonNull LinearLayout btMessage, @NonNull ButtonCarBinding includeCase,
      @NonNull LayoutDashboardKpiBinding includeDashboard, @NonNull ButtonMapBinding includeMap,
      @NonNull ButtonMessagesBinding includeMessages,
      @NonNull ButtonCassesBinding includeSendingCase, @NonNull LinearLayout linearLayout2) {
    this.rootView = rootView;
    this.btCar = btCar;
    this.btCasses = btCasses;
    this.btInfo = btInfo;
    this.btMap = btMap;
    this.btMessage = btMessage;
    this.includeCase = includeCase;
    this.includeDashboard = includeDashboard;
    this.includeMap = includeMap;
    this.includeMessages = includeMessages;
    this.includeSendingCase = includeSendingCase;
    this.linearLayout2 = linearLayout2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's own root instead of the parent, which is what bind
    // must receive; the parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_main_page, parent, false);
    // Attaching needs a non-null parent; with a null parent and a true flag, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainPageBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Lookups run in this order and each records its id first, so a break reports the first absent
    // id; anything found or bound before it is dropped.
    missingId: {
      id = R.id.btCar;
      LinearLayout btCar = ViewBindings.findChildViewById(rootView, id);
      if (btCar == null) {
        break missingId;
      }

      id = R.id.btCasses;
      LinearLayout btCasses = ViewBindings.findChildViewById(rootView, id);
      if (btCasses == null) {
        break missingId;
      }

      id = R.id.btInfo;
      ImageButton btInfo = ViewBindings.findChildViewById(rootView, id);
      if (btInfo == null) {
        break missingId;
      }

      id = R.id.btMap;
      LinearLayout btMap = ViewBindings.findChildViewById(rootView, id);
      if (btMap == null) {
        break missingId;
      }

      id = R.id.btMessage;
      LinearLayout btMessage = ViewBindings.findChildViewById(rootView, id);
      if (btMessage == null) {
        break missingId;
      }

      // Only the include's root is searched here; its children are resolved by the nested binding
      // on the next line.
      id = R.id.includeCase;
      View includeCase = ViewBindings.findChildViewById(rootView, id);
      if (includeCase == null) {
        break missingId;
      }
      // Bound right after its lookup, so this nested bind has already run even if a later id such
      // as linearLayout2 turns out to be missing.
      ButtonCarBinding binding_includeCase = ButtonCarBinding.bind(includeCase);

      id = R.id.includeDashboard;
      View includeDashboard = ViewBindings.findChildViewById(rootView, id);
      if (includeDashboard == null) {
        break missingId;
      }
      LayoutDashboardKpiBinding binding_includeDashboard = LayoutDashboardKpiBinding.bind(includeDashboard);

      id = R.id.includeMap;
      View includeMap = ViewBindings.findChildViewById(rootView, id);
      if (includeMap == null) {
        break missingId;
      }
      ButtonMapBinding binding_includeMap = ButtonMapBinding.bind(includeMap);

      id = R.id.includeMessages;
      View includeMessages = ViewBindings.findChildViewById(rootView, id);
      if (includeMessages == null) {
        break missingId;
      }
      ButtonMessagesBinding binding_includeMessages = ButtonMessagesBinding.bind(includeMessages);

      id = R.id.includeSendingCase;
      View includeSendingCase = ViewBindings.findChildViewById(rootView, id);
      if (includeSendingCase == null) {
        break missingId;
      }
      ButtonCassesBinding binding_includeSendingCase = ButtonCassesBinding.bind(includeSendingCase);

      // Checked last, after all five nested bindings have been created.
      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // Casting assumes the root is a ConstraintLayout; any other root class throws a
      // ClassCastException here.
      return new ActivityMainPageBinding((ConstraintLayout) rootView, btCar, btCasses, btInfo,
          btMap, btMessage, binding_includeCase, binding_includeDashboard, binding_includeMap,
          binding_includeMessages, binding_includeSendingCase, linearLayout2);
    }
    // For example, if includeMap is absent, id holds R.id.includeMap and the message ends with a
    // name in the form package:id/includeMap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
