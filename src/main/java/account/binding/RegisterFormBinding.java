/*
 * Declares the data-binding base for a registration form layout. The constructor receives every
 * view found in that layout and passes the binding component, root and local field count up to
 * ViewDataBinding. It keeps only the root ConstraintLayout and the four text fields as public
 * final references; the button, the input layouts, the message text and the loading indicator are
 * accepted but not stored.
 */
package account.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.victor.loading.rotate.RotateLoading;

public abstract class RegisterFormBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    public final EditText tvCicid;

    public final EditText tvConfirmPassword;

    public final EditText tvNationalId;

    public final EditText tvPassword;

    /**
     * The parameter order must match the subclass call, which passes each view by its slot in the
     * mapped bindings array.
     */
    public RegisterFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               Button btnConfirm, TextInputLayout confirmPasswordLayout, ConstraintLayout rootLayout,
                               TextInputLayout passwordLayout, RotateLoading rotateloading, TextInputLayout textInputLayout,
                               TextInputLayout textInputLayout2, TextView textMessage, EditText tvCicid,
                               EditText tvConfirmPassword, EditText tvNationalId, EditText tvPassword) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.tvCicid = tvCicid;
        this.tvConfirmPassword = tvConfirmPassword;
        this.tvNationalId = tvNationalId;
        this.tvPassword = tvPassword;
    }
}
