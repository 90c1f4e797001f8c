package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Registers the app module's generated mapper, so its layouts resolve through this merged
    // mapper.
    addMapper(new com.heytap.smarthome.DataBinderMapperImpl());
  }
}
