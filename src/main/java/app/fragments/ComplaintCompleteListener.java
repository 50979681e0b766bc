package app.fragments;

import c.b.a.b.k.d_2;
import c.b.a.b.k.i_2;
import c.b.b.n.o;

/**
 * Bridges the token request to the complaint write: the token is stored first, because
 * sendCompliance reads it.
 */
public class ComplaintCompleteListener implements d_2<o> {
    public final ComplaintFragment fragment;

    public ComplaintCompleteListener(ComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(i_2<o> task) {
        // A failed task returns silently, so no complaint is sent.
        if (!task.p()) {
            return;
        }
        fragment.tokenId = task.l().a();
        fragment.sendCompliance();
    }
}
