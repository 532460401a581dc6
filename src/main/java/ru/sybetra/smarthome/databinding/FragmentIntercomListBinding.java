/*
 * Holds the views of fragment_intercom_list: a SwipeRefreshLayout root with a face-photo area, two
 * buttons, six RecyclerViews and four list titles. bind looks up thirteen ids in order, fails on
 * the first missing one with its resource name, and takes the refresh layout from the root itself
 * rather than by lookup. inflate inflates the layout without attaching and hands its root to bind,
 * so getRoot and srlIntercomList return the same object.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

/** Binding for fragment_intercom_list.xml. */
public final class FragmentIntercomListBinding implements ViewBinding {
  /**
   * The root, cast from the view given to bind; it is the same object as srlIntercomList.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout llFacePhotos;

  @NonNull
  public final MaterialButton mbAddIntercom;

  @NonNull
  public final MaterialButton mbUploadPhoto;

  @NonNull
  public final RecyclerView rvFacePhotos;

  @NonNull
  public final RecyclerView rvPhotoUpload;

  @NonNull
  public final RecyclerView rvApplications;

  @NonNull
  public final RecyclerView rvGuestAddresses;

  @NonNull
  public final RecyclerView rvMyAddresses;

  @NonNull
  public final RecyclerView rvMyDevices;

  /**
   * Not looked up by id: bind assigns it the root view, so it can never be reported as missing.
   */
  @NonNull
  public final SwipeRefreshLayout srlIntercomList;

  @NonNull
  public final TextView tvApplicationsTitle;

  @NonNull
  public final TextView tvGuestAddressesTitle;

  @NonNull
  public final TextView tvMyAddressesTitle;

  @NonNull
  public final TextView tvMyDevicesTitle;

  /**
   * Private so only bind creates instances; it receives the root twice, as rootView and as
   * srlIntercomList.
   */
  private FragmentIntercomListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout llFacePhotos,
      @NonNull MaterialButton mbAddIntercom,
      @NonNull MaterialButton mbUploadPhoto,
      @NonNull RecyclerView rvFacePhotos,
      @NonNull RecyclerView rvPhotoUpload,
      @NonNull RecyclerView rvApplications,
      @NonNull RecyclerView rvGuestAddresses,
      @NonNull RecyclerView rvMyAddresses,
      @NonNull RecyclerView rvMyDevices,
      @NonNull SwipeRefreshLayout srlIntercomList,
      @NonNull TextView tvApplicationsTitle,
      @NonNull TextView tvGuestAddressesTitle,
      @NonNull TextView tvMyAddressesTitle,
      @NonNull TextView tvMyDevicesTitle) {
    this.rootView = rootView;
    this.llFacePhotos = llFacePhotos;
    this.mbAddIntercom = mbAddIntercom;
    this.mbUploadPhoto = mbUploadPhoto;
    this.rvFacePhotos = rvFacePhotos;
    this.rvPhotoUpload = rvPhotoUpload;
    this.rvApplications = rvApplications;
    this.rvGuestAddresses = rvGuestAddresses;
    this.rvMyAddresses = rvMyAddresses;
    this.rvMyDevices = rvMyDevices;
    this.srlIntercomList = srlIntercomList;
    this.tvApplicationsTitle = tvApplicationsTitle;
    this.tvGuestAddressesTitle = tvGuestAddressesTitle;
    this.tvMyAddressesTitle = tvMyAddressesTitle;
    this.tvMyDevicesTitle = tvMyDevicesTitle;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntercomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntercomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent supplies only layout params; attaching is handled
    // just below.
    View root = inflater.inflate(R.layout.fragment_intercom_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntercomListBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; the error path after the block reads it to name the
    // missing view.
    int id;
    missingId: {
      id = R.id.llFacePhotos;
      LinearLayout llFacePhotos = ViewBindings.findChildViewById(rootView, id);
      if (llFacePhotos == null) {
        break missingId;
      }

      id = R.id.mbAddIntercom;
      MaterialButton mbAddIntercom = ViewBindings.findChildViewById(rootView, id);
      if (mbAddIntercom == null) {
        break missingId;
      }

      id = R.id.mbUploadPhoto;
      MaterialButton mbUploadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (mbUploadPhoto == null) {
        break missingId;
      }

      id = R.id.rvFacePhotos;
      RecyclerView rvFacePhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvFacePhotos == null) {
        break missingId;
      }

      id = R.id.rvPhotoUpload;
      RecyclerView rvPhotoUpload = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotoUpload == null) {
        break missingId;
      }

      id = R.id.rvApplications;
      RecyclerView rvApplications = ViewBindings.findChildViewById(rootView, id);
      if (rvApplications == null) {
        break missingId;
      }

      id = R.id.rvGuestAddresses;
      RecyclerView rvGuestAddresses = ViewBindings.findChildViewById(rootView, id);
      if (rvGuestAddresses == null) {
        break missingId;
      }

      id = R.id.rvMyAddresses;
      RecyclerView rvMyAddresses = ViewBindings.findChildViewById(rootView, id);
      if (rvMyAddresses == null) {
        break missingId;
      }

      id = R.id.rvMyDevices;
      RecyclerView rvMyDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvMyDevices == null) {
        break missingId;
      }

      // The root is the refresh layout, so there is no lookup and id is left unchanged; a root of
      // another type throws ClassCastException here, before the title lookups run.
      SwipeRefreshLayout srlIntercomList = (SwipeRefreshLayout) rootView;

      id = R.id.tvApplicationsTitle;
      TextView tvApplicationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvApplicationsTitle == null) {
        break missingId;
      }

      id = R.id.tvGuestAddressesTitle;
      TextView tvGuestAddressesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestAddressesTitle == null) {
        break missingId;
      }

      id = R.id.tvMyAddressesTitle;
      TextView tvMyAddressesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAddressesTitle == null) {
        break missingId;
      }

      // If only tvMyDevicesTitle is absent, the twelve lookups before it succeed and the message
      // names tvMyDevicesTitle's resource.
      id = R.id.tvMyDevicesTitle;
      TextView tvMyDevicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyDevicesTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; the root is passed both as the
      // binding root and as srlIntercomList.
      return new FragmentIntercomListBinding((SwipeRefreshLayout) rootView, llFacePhotos, mbAddIntercom, mbUploadPhoto, rvFacePhotos, rvPhotoUpload, rvApplications, rvGuestAddresses, rvMyAddresses, rvMyDevices, srlIntercomList, tvApplicationsTitle, tvGuestAddressesTitle, tvMyAddressesTitle, tvMyDevicesTitle);
    }
    // id still holds the failed lookup, so this name is of the first missing view in the order
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
