/*
 * Declares the Retrofit endpoints the app calls: login, term and exam schedules, results, profile,
 * e-learning courses, course files, announcements and the major sheet. Each method returns an
 * unstarted Call that the caller runs with execute or enqueue, and a callback such as
 * LoginCallback receives the parsed body. Every endpoint posts a form-encoded body, and every
 * endpoint except login also sends a token field.
 */
package app.network.api;

import com.belsadex.cairocic.model.CmsCourses;
import com.belsadex.cairocic.model.CouresContentResponse;
import com.belsadex.cairocic.model.CourseAnnounceResponse;
import com.belsadex.cairocic.model.ExamScheduleModel;
import com.belsadex.cairocic.model.LoginResponse;
import com.belsadex.cairocic.model.MajorsheetResponse;
import com.belsadex.cairocic.model.ProfileModel;
import com.belsadex.cairocic.model.ResultRespnose;
import com.belsadex.cairocic.model.ScheduleResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
    /**
     * The server reads the keys in the Field annotations, not the Java parameter names. The
     * parameters can be renamed, but the keys must stay exactly as written, including mixed casing
     * such as "JenzID" here and "jenzid" in getResults.
     */
    @FormUrlEncoded
    @POST("/cicapp/mobileLogin/ldap_auth")
    Call<LoginResponse> ldapLogin(
            @Field("username") String username,
            @Field("password") String password
    );
    /**
     * IsStaff is an int, so Retrofit sends it in the form body as decimal text.
     */
    @FormUrlEncoded
    @POST("/cicapp/index.php/mobileapi/getTermSchedule_Update")
    Call<ScheduleResponse> getTermSchedule(
            @Field("JenzID") String userId,
            @Field("IsStaff") int IsStaff,
            @Field("token") String cicToken
    );
    @FormUrlEncoded
    @POST("/cicapp/index.php/mobileapi/getExamSchedule")
    Call<ExamScheduleModel> getExamSchedule(
            @Field("JenzID") String userId,
            @Field("IsStaff") int IsStaff,
            @Field("token") String cicToken
    );
    /**
     * A path that begins with "/" resolves from the host root, while a path without it resolves
     * against the base URL's path. The two forms reach the same place only when the base URL has
     * no path of its own.
     */
    @FormUrlEncoded
    @POST("cicapp/index.php/mobileapi/getResultsv2")
    Call<ResultRespnose> getResults(
            @Field("jenzid") String userId,
            @Field("sess") String session,
            @Field("yr") String yr,
            @Field("token") String cicToken
    );
    @FormUrlEncoded
    @POST("/cicapp/index.php/mobileapi/getProfileData")
    Call<ProfileModel> getProfileData(
            @Field("username") String username,
            @Field("token") String cicToken
    );

    @FormUrlEncoded
    @POST("elearn/getCourses")
    Call<CmsCourses> getCourses(
            @Field("cicid") String userId,
            @Field("IsStaff") int IsStaff,
            @Field("token") String cicToken
    );

    @FormUrlEncoded
    @POST("elearn/getCourseFiles")
    Call<CouresContentResponse> getCourseFiles(
            @Field("crsno") String crsno,
            @Field("token") String cicToken
    );

    /**
     * This is the same course number that getCourseFiles sends, but here the server expects it
     * under the key "crs".
     */
    @FormUrlEncoded
    @POST("elearn/getAnnoucements")
    Call<CourseAnnounceResponse> getAnnouncements(
            @Field("crs") String crsno,
            @Field("token") String cicToken
    );
    @FormUrlEncoded
    @POST("cicapp/index.php/mobileapi/studentMajorSheet")
    Call<MajorsheetResponse> getMajorSheet(
            @Field("user") String userId,
            @Field("token") String cicToken
    );

}
