package app.advising.activation;

import c.a.b.k;
import c.a.b.m;
import c.a.b.p;
import c.a.b.r;
import c.a.b.s;
import c.a.b.t;

import com.belsadex.cairocic.R;

/**
 * Maps network errors to messages and always re-enables the dialog via resetWithToast.
 */
public class ActivateErrorHandler implements p.a_2 {
    public final ActivateScheduleDialog dialog;

    public ActivateErrorHandler(ActivateScheduleDialog activateScheduleDialog) {
        this.dialog = activateScheduleDialog;
    }


    @Override
    public void a(t error) {
        try {
            // Checks run in order; s and m share the timeout message.
            if ((error instanceof s) || (error instanceof m)) {
                ActivateScheduleDialog.resetWithToast(this.dialog, this.dialog.A(R.string.error_timeout));
            } else if (error instanceof c.a.b.a_2) {
                ActivateScheduleDialog.resetWithToast(this.dialog, this.dialog.A(R.string.error_auth_failure));
            } else if (error instanceof r) {
                ActivateScheduleDialog.resetWithToast(this.dialog, this.dialog.A(R.string.error_server));
            } else if (error instanceof k) {
                ActivateScheduleDialog.resetWithToast(this.dialog, this.dialog.A(R.string.error_network));
            }else {
                ActivateScheduleDialog.resetWithToast(this.dialog, "Oop! something wrong..");
            }
        } catch (Exception e) {
            ActivateScheduleDialog.resetWithToast(this.dialog, "Oop! something wrong..");
        }
    }
}
