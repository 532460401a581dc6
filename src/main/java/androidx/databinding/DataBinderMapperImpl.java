package androidx.databinding;

/**
 * The app's data-binding mapper that DataBindingUtil looks up by this name: the modules' mappers
 * merged (only the skud module has data-binding layouts).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new ru.sybetra.skudmodule.DataBinderMapperImpl());
  }
}
