/*
 * Wraps an inflated barrier row so callers reach its check box, camera frame, tab strip, camera
 * pager, open button and an included error block as typed fields. The inflate overloads build the
 * tree from R.layout.item_barrier_small and end in bind. bind looks up the children in a fixed
 * order. For the included block it finds the root by R.id.itemCameraError and delegates to
 * ItemBarrierCameraErrorBinding.bind. The first absent ID ends the search and throws
 * NullPointerException naming it.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import ru.sybetra.smarthome.R;

/** Binding for item_barrier_small: a barrier's camera slider above its open button. */
public final class ItemBarrierSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox barrierFavCheckbox;

  @NonNull
  public final FrameLayout flCameraBlock;

  /**
   * Nested binding for the included error layout; its image is reached as itemCameraError.ivError,
   * not through a field of this class.
   */
  @NonNull
  public final ItemBarrierCameraErrorBinding itemCameraError;

  @NonNull
  public final MaterialButton mbOpen;

  @NonNull
  public final TabLayout tlBarrierCameras;

  @NonNull
  public final ViewPager2 vpCameras;

  private ItemBarrierSmallBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox barrierFavCheckbox, @NonNull FrameLayout flCameraBlock,
      @NonNull ItemBarrierCameraErrorBinding itemCameraError, @NonNull MaterialButton mbOpen,
      @NonNull TabLayout tlBarrierCameras, @NonNull ViewPager2 vpCameras) {
    this.rootView = rootView;
    this.barrierFavCheckbox = barrierFavCheckbox;
    this.flCameraBlock = flCameraBlock;
    this.itemCameraError = itemCameraError;
    this.mbOpen = mbOpen;
    this.tlBarrierCameras = tlBarrierCameras;
    this.vpCameras = vpCameras;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBarrierSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBarrierSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds to parent only when asked; with attachToParent true, a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_barrier_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBarrierSmallBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID here. With barrierFavCheckbox and flCameraBlock found but
    // itemCameraError missing, the message names R.id.itemCameraError.
    int id;
    missingId: {
      id = R.id.barrierFavCheckbox;
      CheckBox barrierFavCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (barrierFavCheckbox == null) {
        break missingId;
      }

      id = R.id.flCameraBlock;
      FrameLayout flCameraBlock = ViewBindings.findChildViewById(rootView, id);
      if (flCameraBlock == null) {
        break missingId;
      }

      id = R.id.itemCameraError;
      // Typed as a plain View because only the included root is needed; the nested bind checks its
      // type and its child.
      View itemCameraError = ViewBindings.findChildViewById(rootView, id);
      if (itemCameraError == null) {
        break missingId;
      }
      // If ivError is missing inside the included block, the nested bind throws first, naming
      // R.id.ivError. mbOpen, tlBarrierCameras and vpCameras are then never checked.
      ItemBarrierCameraErrorBinding binding_itemCameraError = ItemBarrierCameraErrorBinding.bind(itemCameraError);

      id = R.id.mbOpen;
      MaterialButton mbOpen = ViewBindings.findChildViewById(rootView, id);
      if (mbOpen == null) {
        break missingId;
      }

      id = R.id.tlBarrierCameras;
      TabLayout tlBarrierCameras = ViewBindings.findChildViewById(rootView, id);
      if (tlBarrierCameras == null) {
        break missingId;
      }

      id = R.id.vpCameras;
      ViewPager2 vpCameras = ViewBindings.findChildViewById(rootView, id);
      if (vpCameras == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the layout's top element to
      // be a LinearLayout.
      return new ItemBarrierSmallBinding((LinearLayout) rootView, barrierFavCheckbox, flCameraBlock,
          binding_itemCameraError, mbOpen, tlBarrierCameras, vpCameras);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
