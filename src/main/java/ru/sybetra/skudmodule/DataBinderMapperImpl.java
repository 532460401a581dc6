package ru.sybetra.skudmodule;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.sybetra.skudmodule.databinding.VoipCallIncomingFragmentBinding;
import ru.sybetra.skudmodule.databinding.VoipSingleCallFragmentBinding;

/** Makes the skud module's data bindings (the call screens) for their layouts. */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.voip_call_incoming_fragment) {
      return new VoipCallIncomingFragmentBinding(component, view);
    }
    if (layoutId == R.layout.voip_single_call_fragment) {
      return new VoipSingleCallFragmentBinding(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return views.length == 1 ? getDataBinder(component, views[0], layoutId) : null;
  }

  /** The layouts carry no binding tags: views are bound by layout id only. */
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    return null;
  }
}
