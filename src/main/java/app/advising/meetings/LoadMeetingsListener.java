/*
 * Turns the course-meetings reply into the list and flags of a SetMeetingsFragment dialog. When
 * the reply's flag is true, each entry of its data array becomes a MeetingModel with trimmed
 * fields. An entry starts ticked when its meeting number is already in the shared schedule, and
 * its type code sets the dialog's hasLecture, hasLab or hasTutorial flag. Afterwards the save
 * button shows, or a message does when the list is empty, the flag is false or the JSON cannot be
 * parsed. The loading spinner is stopped in a finally block.
 */
package app.advising.meetings;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import com.belsadex.cairocic.model.MeetingModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadMeetingsListener implements Response.Listener<String> {


    /**
     * Dialog whose public fields this listener fills; it is set once, in the constructor.
     */
    public final SetMeetingsFragment f;

    public LoadMeetingsListener(SetMeetingsFragment f) {
        this.f = f;
    }

    @Override
    public void onResponse(String response) {

        Log.e("samir", response);
        try {


                JSONObject jsonObj = new JSONObject(response);

                // The flag chooses between reading the data array and showing the server's message
                // text.
                boolean status = jsonObj.getBoolean("flag");
                String message = jsonObj.getString("message");


                if (status) {
                    JSONArray meetings = jsonObj.getJSONArray("data");
                    for (int i = 0; i < meetings.length(); i++) {
                        JSONObject m = (JSONObject) meetings.get(i);
                        MeetingModel meetingModel = new MeetingModel();
                        meetingModel.setDays(m.getString("days").trim());
                        meetingModel.setIm(m.getString("im").trim());
                        meetingModel.setBeg_tm(m.getString("beg_tm").trim());
                        meetingModel.setEnd_tm(m.getString("end_tm").trim());
                        meetingModel.setRoom(m.getString("room").trim());
                        meetingModel.setTitle(m.getString("title").trim());
                        meetingModel.setMtg_no(m.getString("mtg_no").trim());
                        meetingModel.setGrp(m.getString("grp").trim());
                        meetingModel.setMax(m.getString("max_reg").trim());
                        meetingModel.setInstr(m.getString("instr_list").trim());
                        // checkScheduled also adds the matching schedule index to
                        // f.conflictIndices, so the dialog's clash check later skips that entry; a
                        // result of 1 shows the meeting as already ticked.
                        int selected = SetMeetingsFragment.checkScheduled(f, meetingModel.getMtg_no());
                        meetingModel.setMtgSelect(selected);

                        // These flags make the save button require one selected meeting of each
                        // type that came back.
                        if (meetingModel.getIm().equals("LC")) {
                            f.hasLecture = true;
                        } else if (meetingModel.getIm().equals("LB")) {
                            f.hasLab = true;
                        } else if (meetingModel.getIm().equals("TU")) {
                            f.hasTutorial = true;
                        }

                        f.meetings.add(meetingModel);
                        // The adapter reads f.meetings directly, so the list only redraws after a
                        // notify.
                        f.meetingAdapter.notifyDataSetChanged();


                    }

                    if (f.meetings.size() > 0) {

                        f.messageView.setVisibility(View.GONE);
                        f.saveButton.setVisibility(View.VISIBLE);
                        // The delete button shows only when the dialog was opened for a course
                        // already registered.
                        if (f.registered == 1)
                            f.deleteButton.setVisibility(View.VISIBLE);

                    } else {
                        f.messageView.setVisibility(View.VISIBLE);
                        f.messageView.setText("No meetings available..");
                    }


                } else {
                    f.messageView.setVisibility(View.VISIBLE);
                    f.messageView.setText(message);
                }


        } catch (final JSONException e) {
            e.printStackTrace();
            f.messageView.setVisibility(View.VISIBLE);
            f.messageView.setText("Oop! something wrong..");

        } finally {
            // Runs after the success, message and parse-error paths alike, so the spinner does not
            // keep turning over the result.
            if (f.loadingView.isStart()) {
                f.loadingView.stop();
            }
        }
    }


}
