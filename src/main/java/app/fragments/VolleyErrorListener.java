package app.fragments;

import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.R;

/**
 * Maps request errors to messages; a general message is shown first, and known error types replace
 * it with a specific one.
 */
public class VolleyErrorListener implements c.a.b.p.a_2 {
    public final HomeFragment fragment;

    public VolleyErrorListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c.a.b.t error) {


        HomeFragment.showMessageOn(fragment,"Oops! something wrong.");

        // The spinner stops before the type checks, so it stops even for unmatched error types.
        RotateLoading loading = fragment.loadingView;
        if (loading.l) {
            loading.c();
        }
        try {
            if (error instanceof c.a.b.s || error instanceof c.a.b.m) {
                fragment.showMessage(fragment.A(R.string.error_timeout));
            } else if (error instanceof c.a.b.a_2) {
                fragment.showMessage(fragment.A(R.string.error_auth_failure));
            } else if (error instanceof c.a.b.r) {
                fragment.showMessage(fragment.A(R.string.error_server));
            } else if (error instanceof c.a.b.k) {
                fragment.showMessage(fragment.A(R.string.error_network));
            } else return;
        } catch (Exception ignored) {
        }

    }
}
