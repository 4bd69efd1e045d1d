package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the app's layouts and the library's base adapters.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.obsano.loopsbycdub.DataBinderMapperImpl());
  }
}
