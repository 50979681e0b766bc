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
 * Maps request errors to user messages for SetMeetingsFragment.
 */
public class ErrorResponseListener implements p.a_2 {
    public final SetMeetingsFragment fragment;

    public ErrorResponseListener(SetMeetingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(t error) {

        try {
            // Order matters where error types overlap: the first matching branch picks the
            // message, and unknown types get the generic text.
            if (error instanceof s || error instanceof m) {
                SetMeetingsFragment.showMessage(fragment, fragment.A(R.string.error_timeout));
            } else if (error instanceof c.a.b.a_2) {
                SetMeetingsFragment.showMessage(fragment, fragment.A(R.string.error_auth_failure));
            } else if (error instanceof r) {
                SetMeetingsFragment.showMessage(fragment, fragment.A(R.string.error_server));
            } else if (error instanceof k) {
                SetMeetingsFragment.showMessage(fragment, fragment.A(R.string.error_network));
            }else
                SetMeetingsFragment.showMessage(fragment,"Oop! something wrong..");

        }catch (Exception e){
            SetMeetingsFragment.showMessage(fragment,"Oop! something wrong..");

        }finally {
            fragment.cancelButton.setVisibility(View.VISIBLE);
            fragment.saveButton.setVisibility(View.VISIBLE);
            if (fragment.registered == 1)
                fragment.deleteButton.setVisibility(View.VISIBLE);

            if (fragment.loadingView.l)
                fragment.loadingView.c();
        }
    }
}
