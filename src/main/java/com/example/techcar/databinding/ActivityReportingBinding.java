/*
 * Binds the activity_reporting layout, whose root is a ScrollView, to typed fields for a bar
 * chart, a pie chart, a back button, a container layout, a progress bar and two labels. Both
 * inflate overloads end in bind, which looks up each view in field order. bind throws a
 * NullPointerException naming the first id it cannot find, so a returned instance has no null
 * fields.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.techcar.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Built only through bind, because the constructor is private; it holds nothing but view
 * references.
 */
public final class ActivityReportingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each field is assigned once and is non-null whenever an instance exists, because bind checks
   * every lookup before construction.
   */
  @NonNull
  public final BarChart barChartStatuses;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout llSendStatusContainer;

  @NonNull
  public final PieChart pieChartTypes;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final TextView tvTotalCases;

  @NonNull
  public final TextView tvTotalTypes;

  /**
   * Stores references only; bind has already checked each one for null.
   */
  private ActivityReportingBinding(@NonNull ScrollView rootView,
      @NonNull BarChart barChartStatuses, @NonNull ImageButton btnBack,
      @NonNull LinearLayout llSendStatusContainer, @NonNull PieChart pieChartTypes,
      @NonNull ProgressBar progressLoading, @NonNull TextView tvTotalCases,
      @NonNull TextView tvTotalTypes) {
    this.rootView = rootView;
    this.barChartStatuses = barChartStatuses;
    this.btnBack = btnBack;
    this.llSendStatusContainer = llSendStatusContainer;
    this.pieChartTypes = pieChartTypes;
    this.progressLoading = progressLoading;
    this.tvTotalCases = tvTotalCases;
    this.tvTotalTypes = tvTotalTypes;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the only combination in which a null
    // parent is allowed.
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true, because attaching is done by addView
   * rather than by the inflater. Passing parent still lets the inflater give the root layout
   * params for it.
   */
  @NonNull
  public static ActivityReportingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reporting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if the layout had no pieChartTypes, the first three lookups pass, id stays at
   * R.id.pieChartTypes, and the thrown message names that id. progressLoading and the two labels
   * are then never searched.
   */
  @NonNull
  public static ActivityReportingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barChartStatuses;
      BarChart barChartStatuses = ViewBindings.findChildViewById(rootView, id);
      if (barChartStatuses == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.llSendStatusContainer;
      LinearLayout llSendStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSendStatusContainer == null) {
        break missingId;
      }

      id = R.id.pieChartTypes;
      PieChart pieChartTypes = ViewBindings.findChildViewById(rootView, id);
      if (pieChartTypes == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.tvTotalCases;
      TextView tvTotalCases = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCases == null) {
        break missingId;
      }

      id = R.id.tvTotalTypes;
      TextView tvTotalTypes = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTypes == null) {
        break missingId;
      }

      // No field stands for the root itself, so the ScrollView is reachable only through getRoot.
      // A root of another class throws a ClassCastException at this cast.
      return new ActivityReportingBinding((ScrollView) rootView, barChartStatuses, btnBack,
          llSendStatusContainer, pieChartTypes, progressLoading, tvTotalCases, tvTotalTypes);
    }
    // Runs only after a break from the block above, and resolves the numeric id to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
