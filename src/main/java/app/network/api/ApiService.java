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

import i.b_2;
import i.s.d_2;
import i.s.l;

public interface ApiService {
    @d_2
    @l("/cicapp/mobileLogin/ldap_auth")
    b_2<LoginResponse> ldapLogin(
            @i.s.b_2("username") String username,
            @i.s.b_2("password") String password
    );
    @d_2
    @l("/cicapp/index.php/mobileapi/getTermSchedule_Update")
    b_2<ScheduleResponse> getTermSchedule(
            @i.s.b_2("JenzID") String userId,
            @i.s.b_2("IsStaff") int IsStaff,
            @i.s.b_2("token") String cicToken
    );
    @d_2
    @l("/cicapp/index.php/mobileapi/getExamSchedule")
    b_2<ExamScheduleModel> getExamSchedule(
            @i.s.b_2("JenzID") String userId,
            @i.s.b_2("IsStaff") int IsStaff,
            @i.s.b_2("token") String cicToken
    );
    @d_2
    @l("cicapp/index.php/mobileapi/getResultsv2")
    b_2<ResultRespnose> getResults(
            @i.s.b_2("jenzid") String userId,
            @i.s.b_2("sess") String session,
            @i.s.b_2("yr") String yr,
            @i.s.b_2("token") String cicToken
    );
    @d_2
    @l("/cicapp/index.php/mobileapi/getProfileData")
    b_2<ProfileModel> getProfileData(
            @i.s.b_2("username") String username,
            @i.s.b_2("token") String cicToken
    );

    @d_2
    @l("elearn/getCourses")
    b_2<CmsCourses> getCourses(
            @i.s.b_2("cicid") String userId,
            @i.s.b_2("IsStaff") int IsStaff,
            @i.s.b_2("token") String cicToken
    );

    @d_2
    @l("elearn/getCourseFiles")
    b_2<CouresContentResponse> getCourseFiles(
            @i.s.b_2("crsno") String crsno,
            @i.s.b_2("token") String cicToken
    );

    @d_2
    @l("elearn/getAnnoucements")
    b_2<CourseAnnounceResponse> getAnnouncements(
            @i.s.b_2("crs") String crsno,
            @i.s.b_2("token") String cicToken
    );
    @d_2
    @l("cicapp/index.php/mobileapi/studentMajorSheet")
    b_2<MajorsheetResponse> getMajorSheet(
            @i.s.b_2("user") String userId,
            @i.s.b_2("token") String cicToken
    );

}
