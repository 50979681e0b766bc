// Stand-in for the data-binding runtime's ViewDataBinding: base of generated bindings, whose views mapBindings finds.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        // Ignores the component and field count, unlike the library.
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /** Ties the root view to its binding. */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /** The app's layouts bind no variables or expressions, so there is nothing to re-run. */
    protected void requestRebind() {
    }

    /**
     * Walks the view tree: the root tagged "layout/<name>_<n>" goes to slot n, a view tagged "binding_<n>" to
     * slot n, and any other view whose id is in viewsWithIds to that id's slot.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          Object includes, SparseIntArray viewsWithIds) {
        // Ignores includes: unlike the library, this stub maps no bindings of included layouts.
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        String tag = view.getTag() instanceof String ? (String) view.getTag() : "";
        int slot = -1;
        if (isRoot && tag.matches("layout/.*_\\d+")) {
            slot = Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1));
        } else if (tag.matches("binding_\\d+")) {
            slot = Integer.parseInt(tag.substring(8));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            slot = viewsWithIds.get(view.getId(), -1);
        }
        if (slot >= 0 && bindings[slot] == null) {
            bindings[slot] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }
}
