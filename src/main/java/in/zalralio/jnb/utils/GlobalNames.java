/*
 * Central registry of key text and shared result lists. Most final String constants share their
 * names with fields of the sg beans and hold the lowercase key text for each of those fields. Each
 * static ArrayList is created once when the class loads and shared by all callers, so it keeps its
 * contents until something clears it. A few non-final fields (latlongs, totalcount, surveyflag,
 * paidtype, paidtype_code) hold mutable state with starting values.
 */
package in.zalralio.jnb.utils;

import in.zalralio.jnb.bean.AttendanceBean;
import in.zalralio.jnb.bean.AttendanceBean_new;
import in.zalralio.jnb.bean.ComplaintspinerData;
import in.zalralio.jnb.bean.GrievanceBean;
import in.zalralio.jnb.bean.Resultsbean;
import in.zalralio.jnb.bean.Scholarshipbean;
import in.zalralio.jnb.bean.WEA_Surveybean;
import in.zalralio.jnb.bean.WEA_detailsbean;
import in.zalralio.jnb.sg.AttDataBean;
import in.zalralio.jnb.sg.ClerkBean;
import in.zalralio.jnb.sg.DateBean;
import in.zalralio.jnb.sg.DeviceCheckBean;
import in.zalralio.jnb.sg.IncomeBean;
import in.zalralio.jnb.sg.LatlongBean;
import in.zalralio.jnb.sg.QrBean;
import in.zalralio.jnb.sg.RactionBean;
import in.zalralio.jnb.sg.RactionCardDataBean;
import in.zalralio.jnb.sg.RactionCardUidBean;
import in.zalralio.jnb.sg.RegBean;
import in.zalralio.jnb.sg.StudentDataBean;
import in.zalralio.jnb.sg.VersionCheckBean;
import in.zalralio.jnb.sg.ViewBean;

import java.util.ArrayList;

public class GlobalNames {


    public static final String GETCOLLEGELOGINDETAILS = "getCollegeLoginDetails";
    public static final String GETCOLLEGEAUTHENTICATE = "getCollegeAuthenticate";
    public static final String CHECKADHARAUTH = "checkAdharAuth";
    public static final String GETSTATUS = "getStatus";
    /**
     * ATTENDANCE_VERSIONCHECk and ATTENDANCE_DEVICECHECk hold the same text, so comparing values
     * cannot tell them apart.
     */
    public static final String ATTENDANCE_VERSIONCHECk = "attendance";
    public static final String ATTENDANCE_DEVICECHECk = "attendance";

    /**
     * These match VersionCheckBean.version and DeviceCheckBean.result.
     */
    public static final String VERSIONCHECk_RESULT = "version";
    public static final String DEVICECHECk_RESULT = "result";
    /**
     * Several constants share one value: ERRORCODE_AUTT, ERRORCODE_AUT, ERRORCODE and
     * ERRORCODE_STU are all "errorcode", ERROR_AUT, ERROR_STU and ERROR are all "error", and both
     * SUCCESS_FAILURE constants are "success_failure".
     */
    public static final String ERRORCODE_AUTT = "errorcode";
    public static final String ERROR_AUT = "error";
    public static final String ERRORCODE_AUT = "errorcode";
    public static final String SUCCESS_FAILURE_AUT = "success_failure";
    public static final String SUCCESS_FAILURE = "success_failure";
    /**
     * These four and ERRORCODE match the RegBean fields of the same names.
     */
    public static final String COLLEGE_CODE = "college_code";
    public static final String COLLEGE_NAME = "college_name";
    public static final String PRINCIPAL_NAME = "principal_name";
    public static final String PRINCIPAL_AADHAR = "principal_aadhar";
    public static final String ERRORCODE = "errorcode";
    public static final String ERRORCODE_STU = "errorcode";
    public static final String ERROR_STU = "error";
    public static final String total_amount = "total_amount";
    /**
     * Applicant_Name_i further down holds this same text.
     */
    public static final String Applicant_Name = "Applicant_Name";
    public static final String Father_Name = "Father_Name";
    /**
     * Mutable and starts empty rather than null, so appending with += gives no leading "null".
     */
    public static String latlongs="";

    public static final String ERROR = "error";

    /**
     * These match DateBean's date and OFFICE_CODE; DATEC is "proceeding_date" while DATE below is
     * "proceedings_date", one letter apart.
     */
    public static final String DATEC = "proceeding_date";
    public static final String OFFICE_CODE = "office_code";

    /**
     * CLERKBEAN and CLERKBEANDATE hold different text, "proceedings" and "proceeding_dates".
     */
    public static final String CLERKBEAN = "proceedings";
    public static final String CLERKBEANDATE = "proceeding_dates";

    /**
     * The constant names match the four ClerkBean field names, while the key text differs from
     * them.
     */
    public static final String BILLNO = "proceedings_no";
    public static final String STU_COUNT = "no_of_students";
    public static final String AMOUNT = "amt_released";
    public static final String DATE = "proceedings_date";

    public static final String STUDENTS = "students";


    /**
     * Each list below is allocated once at class load and shared across the process; ArrayList is
     * not synchronised, and entries stay until clear() is called.
     */
    public static ArrayList<VersionCheckBean> verision_xmlresponce = new ArrayList<VersionCheckBean>();

    public static ArrayList<DeviceCheckBean> devicecheck_xmlresponce = new ArrayList<DeviceCheckBean>();
    public static ArrayList<RegBean> clgdetails_xmlresponce = new ArrayList<RegBean>();
    public static ArrayList<LatlongBean> clgaut_xmlresponce = new ArrayList<LatlongBean>();
    public static ArrayList<StudentDataBean> studentstatus_xmlresponce = new ArrayList<StudentDataBean>();
    public static ArrayList<AttDataBean> aadharaut_xmlresponce = new ArrayList<AttDataBean>();
    public static ArrayList<ClerkBean> clerk_xmlresponce = new ArrayList<ClerkBean>();
    public static ArrayList<DateBean> date_xmlresponce = new ArrayList<DateBean>();
    public static ArrayList<ViewBean> view_xmlresponce = new ArrayList<ViewBean>();
    public static ArrayList<QrBean> qr_xmlresponce = new ArrayList<QrBean>();
    public static ArrayList<RactionBean> ra_xmlresponce = new ArrayList<RactionBean>();
    public static ArrayList<IncomeBean> in_xmlresponce = new ArrayList<IncomeBean>();
    public static ArrayList<RactionCardUidBean> ractionuid_xmlresponce = new ArrayList<RactionCardUidBean>();
    public static ArrayList<RactionCardDataBean> ractiondata_xmlresponce = new ArrayList<RactionCardDataBean>();
    /**
     * Unlike its neighbours, rac_names holds plain strings rather than beans.
     */
    public static ArrayList<String> rac_names = new ArrayList<String>();
    public static ArrayList<AttendanceBean> Attendance_bean_responce=new ArrayList<AttendanceBean>();


    /**
     * Three separate ClerkBean containers, distinct from clerk_xmlresponce, so adding to one
     * leaves the others unchanged.
     */
    public static ArrayList<ClerkBean> clerk_date = new ArrayList<ClerkBean>();
    public static ArrayList<ClerkBean> clerk_data = new ArrayList<ClerkBean>();
    public static ArrayList<ClerkBean> clerk_mtfrtf = new ArrayList<ClerkBean>();

    public static ArrayList<AttendanceBean_new> Attendance_bean_responce_new=new ArrayList<AttendanceBean_new>();
    public static ArrayList<Scholarshipbean> Scholarship_response=new ArrayList<Scholarshipbean>();
    public static ArrayList<Resultsbean> Result_response=new ArrayList<Resultsbean>();
    public static ArrayList<GrievanceBean> GrievanceSpinner_list=new ArrayList<GrievanceBean>();
    public static ArrayList<ComplaintspinerData> Complaint_resonspiner_list=new ArrayList<ComplaintspinerData>();



    /**
     * Two separate containers of the same bean type, so the two sets can be held at the same time.
     */
    public static ArrayList<WEA_detailsbean> WEA_detailsbean_list_survey=new ArrayList<WEA_detailsbean>();
    public static ArrayList<WEA_detailsbean> WEA_detailsbean_list_notsurvey=new ArrayList<WEA_detailsbean>();
    public static ArrayList<WEA_Surveybean> WEA_Surveybean_list=new ArrayList<WEA_Surveybean>();

    /**
     * totalcount starts at 0 and surveyflag at null, and neither is reset in this class.
     */
    public static int totalcount=0;
    public static String surveyflag;
    public static final String Table1="Table1";



    /**
     * Each key here has the same text as its constant name, except Applicant_Name_i, which is
     * "Applicant_Name", and name_qr, which is "name".
     */
    public final static String Card_Type="Card_Type";
    public final static String Ration_Card_No="Ration_Card_No";
    public final static String PrintLetterBarcodeData="PrintLetterBarcodeData";
    public final static String Ration_details="Ration_details";
    public final static String Ration_Family_details="Ration_Family_details";
    public final static String Ration_Member_details="Ration_Member_details";
    public final static String Caste_Name="Caste_Name";
    /**
     * Same text as Applicant_Name above, so either constant matches the same key.
     */
    public final static String Applicant_Name_i="Applicant_Name";
    public final static String Member_Name="Member_Name";
    public final static String Total_Income="Total_Income";
    public final static String uid="uid";
    /**
     * These are distinct from the GlobalDeclarations fields with the same names: there those
     * fields are mutable values, here they are fixed key text.
     */
    public final static String coll_name="coll_name";
    public final static String stu_id="stu_id";
    public final static String stu_name="stu_name";
    public final static String attendence_month="attendence_month";
    public final static String name_qr="name";
    /**
     * paidtype starts as "" and paidtype_code as 0, and both are mutable and shared across the
     * process.
     */
    public static String paidtype = "";
    public static int paidtype_code = 0;
}
