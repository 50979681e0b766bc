/*
 * Holds the server addresses as static strings: one group built on baseUrl, one built on
 * zcicBaseUrl, and a results address built on zadvBaseUrl. Each derived address is concatenated
 * once, when the class initializes, in declaration order. A base must therefore be declared above
 * the lines that use it.
 */
package app.network.api;

public class Urls {
    /**
     * zadvBaseUrl has no trailing slash, so suffixes added to it begin with "/". baseUrl and
     * zcicBaseUrl end in "/", so their suffixes do not.
     */
    public static String zadvBaseUrl = "https://advising.college.example";
    public static String baseUrl = "https://app.college.example/";
    public static  String zcicBaseUrl = "https://app2.college.example/";
    /**
     * These fields are not final, but reassigning baseUrl later leaves the already-built values
     * unchanged. For example, studentPicsUrl keeps the old host.
     */
    public static String studentPicsUrl = baseUrl + "cicapp/uploads/default/studpics/";
    public static String resultsUrl = baseUrl + "cicapp/index.php/mobileapi/getResults";
    public static String removeTokenUrl = baseUrl + "cicapp/index.php/exams/remove_token";
    public static String studentAttendanceUrl = baseUrl + "cicapp/index.php/attportal/stdatt2calc";
    public static String majorSheetUrl = baseUrl + "cicapp/index.php/mobileAdvising/getMajorSheet";
    public static String courseMeetingsUrl =baseUrl +  "cicapp/index.php/mobileAdvising/getcrsMeetings";
    public static String setMeetingUrl = baseUrl +"cicapp/index.php/mobileAdvising/setMeeting";
    public static String deleteMeetingUrl = baseUrl +"cicapp/index.php/mobileAdvising/deleteMeeting";
    public static String activateScheduleUrl = baseUrl + "cicapp/index.php/mobileAdvising/activateSchedule";
    public static String portalAnnouncementsUrl = baseUrl + "cicapp/index.php/mobileapi/portalAnnoucements";

    public static String zcicStudentPicsUrl = zcicBaseUrl + "cicapp/uploads/default/studpics/";
    public static String zadvResultsUrl = zadvBaseUrl + "/cicapp/index.php/mobileapi/getResults";
    /**
     * This address is written out in full rather than built from zcicBaseUrl, so a change to
     * zcicBaseUrl does not reach it.
     */
    public static String zcicRemoveTokenUrl =  "https://app2.college.example/cicapp/index.php/exams/remove_token";
    public static String zcicCourseAddendsUrl = zcicBaseUrl + "cicapp/index.php/attend/getSutdnetCourseAddends";
    public static String zcicMajorSheetUrl  = zcicBaseUrl + "cicapp/index.php/mobileAdvising/getMajorSheet";
    public static String zcicCourseMeetingsUrl  =zcicBaseUrl + "cicapp/index.php/mobileAdvising/getcrsMeetings";
    public static String zcicSetMeetingUrl = zcicBaseUrl +"cicapp/index.php/mobileAdvising/setMeeting";
    public static String zcicDeleteMeetingUrl = zcicBaseUrl +"cicapp/index.php/mobileAdvising/deleteMeeting";
    public static String zcicActivateScheduleUrl = zcicBaseUrl + "cicapp/index.php/mobileAdvising/activateSchedule";
    public static String zcicPortalAnnouncementsUrl = zcicBaseUrl + "cicapp/index.php/attend/portalAnnoucements";

}
