/*
 * Keeps process-wide mutable state in public static fields that any class can read or overwrite
 * without synchronisation. Values last only as long as the app process, so a screen recreated in a
 * new process sees them back at null, 0 or 0.0. PREFS_NAME is the only constant, and preferences
 * and editor are not assigned here. Except for two doubles and two ints, the remaining fields are
 * plain Strings with no initialisers.
 */
package in.zalralio.jnb.utils;

import android.content.SharedPreferences;

public class GlobalDeclarations {
	/**
	 * Name of the SharedPreferences file; changing it leaves values saved under the old name out
	 * of reach.
	 */
	public static final String PREFS_NAME = "JNB";
	
	/**
	 * Stays null until some code assigns it, and any use before then throws NullPointerException.
	 */
	public static SharedPreferences preferences;
	/**
	 * Edits made through this editor persist only after commit() or apply() is called.
	 */
	public static SharedPreferences.Editor editor;
	
	public static String flag;
	public static String reg;
	
	
	/**
	 * Primitive doubles default to 0.0, so an unset position cannot be told apart from a real 0,0.
	 */
	public static double latitude_value, longitude_value;
	
	public static String j_user;
	public static String pri_sp;
	/**
	 * This line declares two separate fields, and both start null.
	 */
	public static String stud_namee,stunam_sp;
	public static String branc_sp;
	public static String course_yearr;
	
	
	public static String finger;
	public static String finger_sp;
	
	
	public static String cou_sp;
	public static String section_no;
	public static String gender;
	public static String dateofbirth;
	public static String stu_mobileno;
	public static String aadar;
	public static String pprname,fat_sp;
	public static String fathername;
	public static String year;
	public static String ap_os;
	public static String acc_sp;
	
	
	public static String coll_name,clgname_sp;
	public static String bank_accno;
	public static String bank_ifsccode;
	public static String bankbranch;
	public static String selected_uid;
	
	public static String des,des_sp;
	
	public static String errcode;
	public static String errname,errnamel;
	
	public static String secr_code, clgcode;	
	
	public static String scholarship_type;
	public static String ac_yearr;
	public static String unique_appl_id;
	public static String coorporation;
	public static String appli_id;
	public static String attande_date;
	public static String officercode;
	public static String acesstoken;
	public static String errcodel;

	public static String ac_year;
	public static String college_code;
	public static String no_of_working_days;
	public static String mtfrtf;
	public static String accountno;
	
	public static String LoginMobile;
	public static String login_mobilenumber;
	public static String month;
	public static String stu_id;
	public static String stu_name;
	public static String wea_acadamicyear;
	public static String rel_rtf_amount;
	public static String last_updated_on;
	public static String no_of_days_absent;
	public static String date;
	public static String seldate;
	public static String proceedings_dt;
	public static String no_of_days_present;
	public static String proceedings_no;
	public static String wea_paid_stat;
	public static String rslt_grdcode;
	public static String clgname;
	public static String wea_dateodadmi;
	/**
	 * Primitive int defaults to 0, unlike the String fields here, which default to null.
	 */
	public static int Positions;
	public static String aadar_,studentname;
	public static String wea_total_fee;
	public static String wea_year;
	public static String smstrid;
	public static String wea_stid;
	public static String wea_totalpaid;
	/**
	 * Starts at 0 as an int, while wea_totalamont beside it is a String that starts null.
	 */
	public static int wea_amont;
	public static String wea_totalamont;
	public static String studentaadar;
	public static String wealogin_district_name;
	public static String wea_collname;
	public static String wea_stuname;
	public static String wea_clgcode;
	public static String wea_aadharno;
	public static String wealogin_empl_first_name;
	public static String course_name;

	public static String wea_mothr_uid;
	public static String studentaadar_;
	public static String wea_clgname;
	public static String wea_coursenme;
	public static String wea_feepaidoption;
	public static String coursename;
	public static String course_year;
	public static String wea_stuid;
	public static String acesstoken_stu;
	public static String course_namee;
	public static String stu_namee;
	public static String stu_idd;
	public static String attendance;
	public static String wea_releasedamt;
	public static String course_code,wealogin_candidate_name,wealogin_mobile,wealogin_secretariat_code,wea_mothname;
	public static String clgcode_,htno,parent_contactno,sdesc,princaalname;
}
