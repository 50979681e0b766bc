// Stand-in for the data-binding runtime's DataBindingUtil: sets an activity's layout and returns its binding.
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    /** The mapper the Android build generates for the app (here written in the project). */
    private static final DataBinderMapper MAPPER = new DataBinderMapperImpl();

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        // Always passes a null component; the library passes its default component, which
        // setDefaultComponent can change.
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content.getChildCount() == 1) {
            return (T) MAPPER.getDataBinder(null, content.getChildAt(0), layoutId);
        }
        View[] views = new View[content.getChildCount()];
        for (int i = 0; i < views.length; i++) {
            views[i] = content.getChildAt(i);
        }
        return (T) MAPPER.getDataBinder(null, views, layoutId);
    }
}
