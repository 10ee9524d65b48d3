/*
 * Binds a directory_item row, a CardView with a name text and a nested RecyclerView, to typed
 * fields. The inflate overloads inflate that layout and pass the root to bind. bind can also be
 * called directly on an existing root. bind finds both children by id and throws when either is
 * absent, so a returned binding always holds both.
 */
package com.example.techcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.techcar.R;

public final class DirectoryItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView directoryName;

  @NonNull
  public final RecyclerView filesRecyclerView;

  private DirectoryItemBinding(@NonNull CardView rootView, @NonNull TextView directoryName,
      @NonNull RecyclerView filesRecyclerView) {
    this.rootView = rootView;
    this.directoryName = directoryName;
    this.filesRecyclerView = filesRecyclerView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DirectoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, which may be null, only sets layout params. Attaching is handled by the flag
    // below.
    View root = inflater.inflate(R.layout.directory_item, parent, false);
    if (attachToParent) {
      // This needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirectoryItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id` for the error message.
    int id;
    missingId: {
      id = R.id.directory_name;
      TextView directoryName = ViewBindings.findChildViewById(rootView, id);
      if (directoryName == null) {
        break missingId;
      }

      id = R.id.files_recycler_view;
      // Looked up only after directoryName has been found. If the name text is missing, the error
      // names it even when this view is also absent.
      RecyclerView filesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filesRecyclerView == null) {
        break missingId;
      }

      // The root must be a CardView for this cast to succeed.
      return new DirectoryItemBinding((CardView) rootView, directoryName, filesRecyclerView);
    }
    // id names whichever of the two lookups failed, in the order they ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
