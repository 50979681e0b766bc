/*
 * Data binding mapper that knows one layout, activity_change_password, and builds
 * RegisterFormBindingImpl for it. The static table maps the app's layout id to a local key, and
 * getDataBinder checks the root view's tag before constructing the binding. collectDependencies
 * adds the base adapters mapper so its layouts are handled too.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import account.binding.RegisterFormBindingImpl;

import com.belsadex.cairocic.R;

import java.util.ArrayList;
import java.util.List;

public class BindingMapper extends DataBinderMapper {
    public static final SparseIntArray layoutIds = new SparseIntArray(1);
    static
    {
        layoutIds.put(R.layout.activity_change_password, 1);
    }
    @Override
    public List<DataBinderMapper> collectDependencies()
    {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId)
    {
        // SparseIntArray returns 0 for an absent key, so any other layout skips to the null
        // return.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // The root tag must be exactly this string; a different tag raises
                    // IllegalArgumentException instead of returning null.
                    if ("layout/activity_change_password_0".equals(tag)) {
                        return new RegisterFormBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId)
    {
        if(views == null || views.length == 0) {
            return null;
        }
        // For the multi-view form only the first view's tag is checked, and null is returned even
        // for the known layout.
        if(layoutIds.get(layoutId) > 0) {
            if(views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
