/*
 * Stores the term schedule returned by the API. On a successful HTTP response it always saves the
 * session, year, flag and message to preferences. Only when the flag equals 1 does it convert
 * every schedule entry into ContentValues, delete all rows at the schedule content URI and
 * bulk-insert the new set. Any other flag leaves the previous rows in place, and call failures do
 * nothing.
 */
package data;

import android.content.ContentValues;
import android.content.SharedPreferences;

import com.belsadex.cairocic.db.MyService;
import com.belsadex.cairocic.model.ScheduleResponse;
import com.belsadex.cairocic.model.ScheduleResponseSchedule;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduleResponseCallback implements Callback<ScheduleResponse> {

    public final MyService service;

    public ScheduleResponseCallback(MyService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Call<ScheduleResponse> call,
                  Response<ScheduleResponse> response) {
        if (response.isSuccessful()) {
            ScheduleResponse resp = response.body();
            SharedPreferences.Editor editor = service.prefs.edit();
            editor.putString("currentSession", resp.getSess());
            editor.putString("currentYear", resp.getYr());
            editor.putInt("scheduleFlag", resp.getFlag());
            editor.putString("scheduleMessage", resp.getMessage());
            editor.apply();
            // For example, flag 1 with 3 entries gives a 3-element array, while flag 0 skips the
            // table refresh entirely.
            if (resp.getFlag() == 1) {
                ContentValues[] mValuesArray =
                        new ContentValues[resp.getSchedule().length];
                ContentValues mNewValues;
                for (int i = 0; i < resp.getSchedule().length; i++) {
                    mNewValues = new ContentValues();
                    ScheduleResponseSchedule schedule = resp.getSchedule()[i];
                    mNewValues.put("crs_no",
                            schedule.getCrs_no().trim());
                    mNewValues.put("title1",
                            schedule.getTitle1().trim());
                    mNewValues.put("beg_tm",
                            schedule.getBeg_tm().trim());
                    mNewValues.put("end_tm",
                            schedule.getEnd_tm().trim());
                    mNewValues.put("days",
                            schedule.getDays().trim());
                    mNewValues.put("mtg_no",
                            schedule.getMtg_no().trim());
                    mNewValues.put("im",
                            schedule.getIm().trim());
                    mNewValues.put("room",
                            schedule.getRoom().trim());
                    mNewValues.put("inst_name",
                            schedule.getInst_name().trim());
                    mValuesArray[i] = mNewValues;
                }
                // The delete runs before bulkInsert, so the schedule ends up holding only this
                // response's entries; an empty schedule array leaves it empty.
                service.getContentResolver().delete(ScheduleContract.ScheduleColumns.contentUri, null, null);
                service.getContentResolver().bulkInsert(ScheduleContract.ScheduleColumns.contentUri, mValuesArray);
            }
        }
    }

    @Override
    public void onFailure(Call<ScheduleResponse> call, Throwable t) {

    }
}
