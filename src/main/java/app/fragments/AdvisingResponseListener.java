/*
 * Parses the major sheet response into AdvisingFragment and decides what the screen shows next.
 * The four selection counts are copied into fields and preferences first. After that, a false
 * status flag shows the server's message, an unpaid payment shows "Not Paid", and a paid one fills
 * the fragment's schedules and majorsheets lists and calls openAdvisingCourses. Any JSONException
 * shows the parser error text, and the finally block stops the small spinner.
 */
package app.fragments;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.model.AdvisingMajorsheet;
import com.belsadex.cairocic.model.CourseModel;
import com.belsadex.cairocic.model.ScheduleModel;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvisingResponseListener implements Response.Listener<String> {
    public final AdvisingFragment fragment;

    public AdvisingResponseListener(AdvisingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // Logs the full raw body at error level before parsing.
        Log.e("jordan", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Counts are saved before the status flag is checked, so they are stored even when the
            // server reports a problem.
            SharedPreferences.Editor editor = fragment.prefs.edit();
            fragment.selectedCourse = jsonObject.getInt("courseSelected");
            editor.putInt("selected_course", fragment.selectedCourse);
            fragment.selectedHours = jsonObject.getInt("HoursSelected");
            editor.putInt("selected_hours", fragment.selectedHours);
            fragment.activatedCourse = jsonObject.getInt("courseActivated");
            editor.putInt("activated_course", fragment.activatedCourse);
            fragment.activatedHours = jsonObject.getInt("HoursActivated");
            editor.putInt("activated_hours", fragment.activatedHours);
            // apply updates the in-memory preferences at once and writes to disk later, so
            // openAdvisingCourses reads the new values straight away.
            editor.apply();
            JSONObject status = jsonObject.getJSONObject("status");
            boolean flag = status.getBoolean("flag");
            String msg = status.getString("msg");
            if (flag) {
                JSONObject payment = jsonObject.getJSONObject("payment");
                boolean paid = payment.getBoolean("paid");
                // The paid count and the ceilings are set before the paid check, so the fragment
                // holds them even when the student has not paid.
                fragment.paidCourses = payment.getInt("count");
                fragment.maxCourses = jsonObject.getInt("maxCourses");
                fragment.maxHours = jsonObject.getInt("maxHours");
                if (paid) {
                    // Each item of courses becomes a ScheduleModel added to the fragment's
                    // schedules; course numbers are trimmed here, as in the CourseModel loop
                    // below.
                    JSONArray coursesArray = jsonObject.getJSONArray("courses");
                    for (int i = 0; i < coursesArray.length(); i++) {
                        ScheduleModel scheduleModel = new ScheduleModel();
                        JSONObject objMO = (JSONObject) coursesArray.get(i);
                        scheduleModel.setCrs_no(objMO.getString("crs_no").trim());
                        scheduleModel.setMtg_no(objMO.getString("mtg_no"));
                        scheduleModel.setInst_name(objMO.getString("instr"));
                        scheduleModel.setIm(objMO.getString("im"));
                        scheduleModel.setRoom(objMO.getString("room"));
                        scheduleModel.setDays(objMO.getString("days"));
                        scheduleModel.setBeg_tm(objMO.getString("beg_tm"));
                        scheduleModel.setEnd_tm(objMO.getString("end_tm"));
                        scheduleModel.setMaxReg(objMO.getString("max_reg"));
                        scheduleModel.setCrsTitle(objMO.getString("title"));
                        fragment.schedules.add(scheduleModel);
                    }
                    // Each group holds a title, a required count, a passed count and a data array
                    // of courses, which become an AdvisingMajorsheet with its own CourseModel
                    // list.
                    JSONArray jsonArray = jsonObject.getJSONArray("ClassifiedMajorsheet");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonO = (JSONObject) jsonArray.get(i);
                        AdvisingMajorsheet advisingMajorsheet = new AdvisingMajorsheet();
                        advisingMajorsheet.setTitle(jsonO.getString("title"));
                        advisingMajorsheet.setShouldRegisterCount(jsonO.getInt("count"));
                        advisingMajorsheet.setPassedCount(jsonO.getInt("passed"));
                        JSONArray dataArray = jsonO.getJSONArray("data");
                        ArrayList<CourseModel> arrayList = new ArrayList<>();
                        for (int j = 0; j < dataArray.length(); j++) {
                            JSONObject jsonObject1 = (JSONObject) dataArray.get(j);
                            CourseModel courseModel = new CourseModel();
                            courseModel.setSchd(jsonObject1.getString("schd"));
                            courseModel.setCrs_no(jsonObject1.getString("crs_no").trim());
                            courseModel.setCrs_lvl(jsonObject1.getInt("crs_lvl"));
                            courseModel.setTitle(jsonObject1.getString("title"));
                            courseModel.setHrs(jsonObject1.getString("hrs"));
                            courseModel.setCrsCat(jsonObject1.getString("crsCat"));
                            courseModel.setCrsType(jsonObject1.getString("crsType"));
                            courseModel.setReqisit(jsonObject1.getString("reqisit"));
                            courseModel.setRegistered(jsonObject1.getInt("registered"));
                            StringBuilder mtgs = new StringBuilder();
                            // Meeting numbers are read only when schd is the string "1" and are
                            // joined with commas, so ["01", "02"] becomes "01,02"; any other schd
                            // gives an empty string, and the mtgs key need not be present.
                            if (courseModel.getSchd().equals("1")) {
                                JSONArray mtgsJSONArray = jsonObject1.getJSONArray("mtgs");
                                for (int k = 0; k < mtgsJSONArray.length(); k++) {
                                    // The comma goes before every item but the first, leaving no
                                    // trailing separator.
                                    if (k != 0) {
                                        mtgs.append(",");
                                    }
                                    String str = (String) mtgsJSONArray.get(k);
                                    mtgs.append(str);
                                }
                            }
                            courseModel.setMtgs(mtgs.toString());
                            courseModel.setPassed(jsonObject1.getString("passed"));
                            arrayList.add(courseModel);
                        }
                        advisingMajorsheet.setArrayList(arrayList);
                        fragment.majorsheets.add(advisingMajorsheet);
                    }
                    // Reached only after every group is parsed; a JSONException part way through
                    // skips it, and openAdvisingCourses still checks for an empty list.
                    AdvisingFragment.openAdvisingCourses(fragment);
                    Log.e("jordan", "arrayListMajorsheet : " + fragment.majorsheets.size());
                } else {
                    //not paid
                    fragment.showMessage("Not Paid");
                }
            } else {
                //show any issue message
                fragment.showMessage(msg);
            }
        } catch (JSONException e) {
            Log.e("Jordan", Objects.requireNonNull(e.getMessage()));
            e.printStackTrace();
            // A malformed or incomplete response ends here, and the user sees the parser message
            // in place of the content.
            AdvisingFragment.showErrorMessage(fragment, fragment.getString(R.string.error_parser));
        }
        finally {
            // Runs after every outcome, so the spinner started by loadAdvisingData is stopped
            // whether or not parsing succeeded.
            if (fragment.loadingView.isStart()) {
                fragment.loadingView.stop();
                fragment.loadingView.setVisibility(View.GONE);
            }
        }
    }
}
