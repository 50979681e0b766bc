/*
 * Handles the main-campus attendance response. It first reads six counters, the taken and attended
 * counts for LC, TU and LB, from the top-level object. It then builds one AttendModel per
 * studentMeetings entry, taking the counts and percentage from the counters that match the entry's
 * code. Entries get empty details lists, so their groups cannot expand. Afterwards it attaches the
 * adapter or shows a no-data message and stops the loader. A JSON error anywhere shows the generic
 * message instead.
 */
package app.course;

import android.util.Log;

import com.android.volley.Response;

import com.belsadex.cairocic.model.AttendDetailsModel;
import com.belsadex.cairocic.model.AttendModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceResponseListener implements Response.Listener<String> {

    // Reference to outer class
    public final AttendanceFragment owner;

    // Constructor
    public AttendanceResponseListener(AttendanceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.e("alex", response);
        try {
            JSONObject res = new JSONObject(response);
            // getInt throws JSONException when a key is missing or not numeric, which sends the
            // whole response to the catch.
            int lcTaken = res.getInt("LCTaken");
            int tuTaken = res.getInt("TUTaken");
            int lbTaken = res.getInt("LBTaken");
            int lcAtt = res.getInt("LCatt");
            int tuAtt = res.getInt("TUatt");
            int lbAtt = res.getInt("LBatt");
            res.getInt("addLCTaken");
            res.getInt("addTUTaken");
            res.getInt("addLBTaken");
            JSONArray attends = res.getJSONArray("studentMeetings");
            Log.e("alex", String.valueOf(attends.length()));
            for (int i = 0; i < attends.length(); i++) {
                AttendModel attendModel = new AttendModel();
                JSONObject def = (JSONObject) attends.get(i);
                // Trimmed so a padded code such as "LC " still matches the comparisons below.
                String im = def.getString("im").trim();
                attendModel.setIm(im);
                // Stays 0 when the matching taken count is 0, which avoids dividing by zero, or
                // when the code is not LC, TU or LB.
                float per = 0f;
                if (im.equals("LC")) {
                    if (lcTaken > 0) {
                        // Float division keeps the fraction, e.g. 9 attended of 12 taken gives
                        // 0.75 × 100 = 75.
                        per = ((float) lcAtt / lcTaken) * 100;
                        Log.e("alex", "Per=" + ((float) lcAtt / lcTaken) + " LCatt:"
                                + lcAtt + " LCTaken:" + lcTaken);
                    }
                    attendModel.setTimes(String.valueOf(lcAtt));
                    attendModel.setTaken(String.valueOf(lcTaken));
                } else if (im.equals("TU")) {
                    if (tuTaken > 0) {
                        per = ((float) tuAtt / tuTaken) * 100;
                        Log.e("alex", "Per=" + per +
                                " TUatt:" + tuAtt + " TUTaken:" + tuTaken);
                    }
                    attendModel.setTimes(String.valueOf(tuAtt));
                    attendModel.setTaken(String.valueOf(tuTaken));
                } else if (im.equals("LB")) {
                    if (lbTaken > 0) {
                        per = ((float) lbAtt / lbTaken) * 100;
                        Log.e("alex", "Per=" + per +
                                " LBatt:" + lbAtt + " LBTaken:" + lbTaken);
                    }
                    attendModel.setTimes(String.valueOf(lbAtt));
                    attendModel.setTaken(String.valueOf(lbTaken));
                }
                // Math.round on a float returns an int, e.g. 66.67 becomes 67, which the adapter
                // then colours yellow.
                attendModel.setPer(Math.round(per));
                Log.e("alex", "Perse " + per);
                ArrayList<AttendDetailsModel>
                        attendDetailsModels = new ArrayList<>();
                // Empty details mean this group has no child rows.
                attendModel.setAttendDetailsModel(attendDetailsModels);
                // add attendance entry to list
                owner.attendModels.add(attendModel);
                Log.e("alex", String.valueOf(owner.attendModels.size()));
            }
            // Attaches a new adapter only when at least one meeting was read.
            if (owner.attendModels.size() > 0) {
                owner.expandableListView.setAdapter(owner.new AttendanceListAdapter());
            } else {
                owner.showMessageText("Currently there is no  Attendance");
            }
            if (owner.loader.isStart())
                owner.loader.stop();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("alex", e.getMessage());
            AttendanceFragment.showMessageOn(owner, "Oops! something wrong.");
            if (owner.loader.isStart())
                owner.loader.stop();
        }
    }
}
