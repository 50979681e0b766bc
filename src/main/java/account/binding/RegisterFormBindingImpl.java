/*
 * Builds the registration form binding by mapping the inflated layout's views into an array and
 * passing them by index to the base constructor. It then clears the root's tag, registers the root
 * and schedules the first rebind. The static table pairs each view id with its array slot; slot 0
 * is left for the root layout.
 */
package account.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputLayout;
import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.R;

public class RegisterFormBindingImpl extends RegisterFormBinding {

    /**
     * Maps each view id to its array slot: mapBindings fills slot N with the view carrying the
     * mapped id, and the private constructor reads the same slots back.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit mask of pending binding changes. It starts with every bit set and is narrowed to 0x1 at
     * the end of construction.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textInputLayout, 1);
        sViewsWithIds.put(R.id.tv_cicid, 2);
        sViewsWithIds.put(R.id.textInputLayout2, 3);
        sViewsWithIds.put(R.id.tv_national_id, 4);
        sViewsWithIds.put(R.id.password_layout, 5);
        sViewsWithIds.put(R.id.tv_password, 6);
        sViewsWithIds.put(R.id.confirm_password_layout, 7);
        sViewsWithIds.put(R.id.tv_confirm_password, 8);
        sViewsWithIds.put(R.id.text_message, 9);
        sViewsWithIds.put(R.id.btn_confirm, 10);
        sViewsWithIds.put(R.id.rotateloading, 11);
    }

    public RegisterFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 is the array length: the root at slot 0 plus the eleven ids mapped above, in slots 1
        // to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private RegisterFormBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[10]
                , (TextInputLayout) bindings[7]
                , (ConstraintLayout) bindings[0]
                , (TextInputLayout) bindings[5]
                , (RotateLoading) bindings[11]
                , (TextInputLayout) bindings[1]
                , (TextInputLayout) bindings[3]
                , (TextView) bindings[9]
                , (EditText) bindings[2]
                , (EditText) bindings[8]
                , (EditText) bindings[4]
                , (EditText) bindings[6]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The flag is set under the object's lock before requestRebind, so the initial binding is
        // marked as pending when the rebind runs.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
