package androidx.databinding;

/**
 * The mapper the Android build would generate for the app: it hands on to app.ui.BindingMapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Every binding lookup goes through the one mapper added here.
     */
    DataBinderMapperImpl() {
        addMapper(new app.ui.BindingMapper());
    }
}
