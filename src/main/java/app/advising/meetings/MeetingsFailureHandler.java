package app.advising.meetings;

import android.view.View;

import c.a.b.k;
import c.a.b.m;
import c.a.b.p;
import c.a.b.r;
import c.a.b.s;
import c.a.b.t;

import com.belsadex.cairocic.R;

/**
 * Error listener that, unlike MeetingsErrorHandler, always restores cancel, save and, for
 * registered courses, delete.
 */
public class MeetingsFailureHandler implements p.a_2 {
    public final SetMeetingsFragment fragment;

    public MeetingsFailureHandler(SetMeetingsFragment setMeetingsFragment) {
        this.fragment = setMeetingsFragment;
    }

    @Override
    public void a(t error) {
        try {
            // Checks run in order; s and m both count as a timeout.
            if ((error instanceof s) || (error instanceof m)) {
                SetMeetingsFragment.showMessage(this.fragment, this.fragment.A(R.string.error_timeout));
            } else if (error instanceof c.a.b.a_2) {
                SetMeetingsFragment.showMessage(this.fragment, this.fragment.A(R.string.error_auth_failure));
            } else if (error instanceof r) {
                SetMeetingsFragment.showMessage(this.fragment, this.fragment.A(R.string.error_server));
            } else if (error instanceof k) {
                SetMeetingsFragment.showMessage(this.fragment, this.fragment.A(R.string.error_network));
            }else {
                SetMeetingsFragment.showMessage(this.fragment, "Oop! something wrong..");
            }
        } catch (Exception e) {
            SetMeetingsFragment.showMessage(this.fragment, "Oop! something wrong..");
        }finally {
            // restore the action buttons and stop the spinner
            this.fragment.cancelButton.setVisibility(View.VISIBLE);
            this.fragment.saveButton.setVisibility(View.VISIBLE);
            if (fragment.registered == 1){
                this.fragment.deleteButton.setVisibility(View.VISIBLE);
            }
            if (this.fragment.loadingView.l) this.fragment.loadingView.c();
        }
    }

}
