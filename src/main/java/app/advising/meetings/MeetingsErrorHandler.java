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
 * Maps a failed meetings request to a user message; unlike MeetingsFailureHandler, it never
 * re-shows the action buttons, only the message.
 */
public class MeetingsErrorHandler implements p.a_2 {
    public final SetMeetingsFragment fragment;

    public MeetingsErrorHandler(SetMeetingsFragment setMeetingsFragment) {
        this.fragment = setMeetingsFragment;
    }

    @Override
    public void a(t error) {
        try {
            // s and m share the timeout text; the checks run in order, so the first matching type
            // wins.
            if ((error instanceof s) || (error instanceof m)) {
                SetMeetingsFragment.showMessage(this.fragment, this.fragment.A(R.string.error_timeout));
            } else if (error instanceof c.a.b.a_2) {
                SetMeetingsFragment.showMessage(this.fragment, this.fragment.A(R.string.error_auth_failure));
            } else if (error instanceof r) {
                SetMeetingsFragment.showMessage(this.fragment, this.fragment.A(R.string.error_server));
            } else if (error instanceof k) {
                SetMeetingsFragment.showMessage(this.fragment, this.fragment.A(R.string.error_network));
            }else {
                // Unrecognised error types write straight to messageView instead of going through
                // showMessage.
                this.fragment.messageView.setVisibility(View.VISIBLE);
                this.fragment.messageView.setText("Oop! something wrong..");
            }
        } catch (Exception e) {
            // Any exception while building the message falls back to the same generic text.
            this.fragment.messageView.setVisibility(View.VISIBLE);
            this.fragment.messageView.setText("Oop! something wrong..");
        }finally {
            // stop the spinner if it is still running
            if (fragment.loadingView.l) fragment.loadingView.c();
        }
    }


}
