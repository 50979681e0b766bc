package app.network.callbacks;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import b.v.t;

import c.b.a.b.k.d_2;
import c.b.a.b.k.i_2;
import c.b.b.n.o;

import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.login.ComplainceActivity;
import com.belsadex.cairocic.model.StudentCompliance;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ComplianceCallback implements d_2<o> {
    public final ComplainceActivity activity;

    public ComplianceCallback(ComplainceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i_2<o> task) {

        if (task.p()) {
            activity.reservedText = task.l().a();
            c.b.b.i.f_2 database = c.b.b.i.i_2.b().c();
            StudentCompliance compliance = new StudentCompliance();
            compliance.setCicId(activity.cicId);
            compliance.setCampus(activity.campus);
            compliance.setProblem(activity.problem);
            compliance.setTokenId(activity.reservedText);
            compliance.setDeviceModel(Build.MODEL);
            compliance.setDEVICE(Build.DEVICE);
            compliance.setMANUFACTURER(Build.MANUFACTURER);
            compliance.setBRAND(Build.BRAND);
            Date time = Calendar.getInstance().getTime();
            compliance.setDate(new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss").format(time));
            // Store the report under a new child of "compliance"
            c.b.b.i.f_2 entry = database.g("compliance").i();
            entry.j(compliance, t.v0(entry.b_4, null), null);
            RotateLoading loading = activity.rotateLoading;
            if (loading.l) {
                loading.c();
            }
            Toast.makeText(activity, "Your Compliant Send Successfully!", Toast.LENGTH_LONG).show();
            activity.problemInput.setText("");
            activity.cicIdInput.setText("");
            activity.successView.setVisibility(View.VISIBLE);

        }
    }
}
