/*
 * Binds item_add_cam_model: a CardView root with an image and two texts. bind looks up img, title
 * and modelTitle in that order and throws on the first absent one, naming its resource. inflate
 * inflates the layout without attaching and passes the root to bind.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

/** Binding for item_add_cam_model: a catalog model with its picture. */
public final class ItemAddCamModelBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind, so the layout root must be a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView modelTitle;

  /**
   * Private: bind calls it only after all three views were found.
   */
  private ItemAddCamModelBinding(@NonNull CardView rootView, @NonNull ImageView img, @NonNull TextView title, @NonNull TextView modelTitle) {
    this.rootView = rootView;
    this.img = img;
    this.title = title;
    this.modelTitle = modelTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddCamModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddCamModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attaching is done below when asked.
    View root = inflater.inflate(R.layout.item_add_cam_model, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddCamModelBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the error path names the missing view.
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // For example, if only modelTitle is missing, img and title are found and id stays at
      // R.id.modelTitle for the message.
      id = R.id.modelTitle;
      TextView modelTitle = ViewBindings.findChildViewById(rootView, id);
      if (modelTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a CardView throws
      // ClassCastException here.
      return new ItemAddCamModelBinding((CardView) rootView, img, title, modelTitle);
    }
    // id still holds the failed lookup, so this resolves the missing view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
