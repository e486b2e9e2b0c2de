/*
 * Holds the service addresses, SOAP method names with their matching SOAP action strings, and REST
 * header key and value pairs that other code reads as static fields. Static fields are set in
 * declaration order when the class loads: the encoded REST addresses and keys are turned into
 * strings through Base64Encoder.decoderBase64ToString, and the static block at the end may then
 * replace the addresses. Because the block comes last, its assignments win over the decoded
 * defaults.
 */
package in.zalralio.jnb.utils;

public class WebServicePatterns {

    /* SOAP API PARAMETERS */
    public static final String PASSWORD = "YOUR_PASSWORD";
    public static String NAMESPACE = "http://soap-ns.example/";
    public static String URL = "https://attendance-service.example/HostelsAttendanceWebServicePort?wsdl";
    /**
     * Must stay above SOAP_ACTION_GetDetailsByAppNo, which reads it; Java rejects a simple-name
     * forward reference in a static field initializer.
     */
    public static String NAMESPACE_STU = "http://transactions-ns.example/";
    /**
     * Not final, since the static block below can replace it.
     */
    public static String URL_STU = "http://dept-portal.example/MeeSevaTransactions/MeeSevaTransactions.asmx?WSDL";


    /**
     * Each method name here is paired with a SOAP_ACTION_ string further down, made of the https
     * form of the namespace followed by the same name.
     */
    public static final String GETCOLLEGEAUTHENTICATE = "getCollegeAuthenticate";
    public static final String GETCOLLEGELOGINDETAILS = "getCollegeLoginDetailsApp";
    public static final String CHECKADHARAUTH = "checkAdharAuth";
    public static final String GETSTATUS = "getStatus";
    /**
     * Not final, so other code can point it at a different certificate file at run time.
     */
    public static  String CERTIFICATE_FILE_NAME = "uidai_auth_prod.cer";
    public static final String CLERK = "getApproveProceedingLogin";
    public static final String CLERKVIEW = "getProceedingStudents";
    public static final String CLERKDATE = "getProceedingNos";
    public static final String CLERKUPDATE = "ConfirmProceedingUpdate";



    // SOAPACTION
    public static final String SOAP_ACTION_GETCOLLEGEAUTHENTICATE = "https://soap-ns.example/getCollegeAuthenticate";
    public static final String SOAP_ACTION_GETCOLLEGELOGINDETAILS = "https://soap-ns.example/getCollegeLoginDetailsApp";
    public static final String SOAP_ACTION_CHECKADHARAUTH = "https://soap-ns.example/checkAdharAuth";
    public static final String SOAP_ACTION_GETSTATUS = "https://soap-ns.example/getStatus";
    public static final String SOAP_ACTION_CLERK = "https://soap-ns.example/getApproveProceedingLogin";
    public static final String SOAP_ACTION_VIEW = "https://soap-ns.example/getProceedingStudents";
    public static final String SOAP_ACTION_CLERKDATE = "https://soap-ns.example/getProceedingNos";
    public static final String SOAP_ACTION_CLERKUPDATE = "https://soap-ns.example/ConfirmProceedingUpdate";
    public static final String GetDetailsByAppNo = "GetDetailsByAppNo";
    /**
     * Concatenated once at class load from the non-final NAMESPACE_STU. Reassigning NAMESPACE_STU
     * later does not change this action.
     */
    public static final String SOAP_ACTION_GetDetailsByAppNo = NAMESPACE_STU + GetDetailsByAppNo;
    /**
     * The method name ends in _new, and its action string ends the same way, so the two must be
     * changed together.
     */
    public static final String getCollegeBuildingLatLong = "getCollegeBuildingLatLong_new";
    public static final String SOAP_ACTION_getCollegeBuildingLatLong = "https://soap-ns.example/getCollegeBuildingLatLong_new";

    public static final String GetRationCardNoUsingUID = "GetRationCardNoUsingUID";
    public static final String SOAP_ACTION_GetRationCardNoUsingUID = "https://soap-ns.example/GetRationCardNoUsingUID";


    public static final String GetRationCardDeatils = "GetRationCardDeatils";
    public static final String SOAP_ACTION_GetRationCardDeatils = "https://soap-ns.example/GetRationCardDeatils";

    // REST endpoints and keys are kept Base64-encoded and decoded at class load
    static String url= "aHR0cHM6Ly9qbmJhcHBhcGkuYXBjZnNzLmluL0puYW5hYmh1bWlBcHBhcGkv";

    public static String URL_Main = Base64Encoder.decoderBase64ToString(url);


    static String url_2= "aHR0cHM6Ly9qbmFuYWJodW1pYXBpLmFwY2Zzcy5pbi9qbmFuYWJodW1pYXBpL2FwaS9hdXRoLw==";

    public static String URL_New = Base64Encoder.decoderBase64ToString(url_2);


     static String college_aadar_auth= "aHR0cQC1Kb6fftPmXKYmtJ9xGZSuPoGfO8Yjqb1chi4etlYxPNSvoR3tEDJoL5NwkB7iqDYzY4AhjK3ulisrN5qrAIgtRUR9iO==";

    public static String URL_Colleg_Aadhar_auth = Base64Encoder.decoderBase64ToString(college_aadar_auth);

     /**
      * Same encoded text as url, so URL_Main_student starts equal to URL_Main; the static block
      * also gives both the same address.
      */
     static String url_student= "aHR0cHM6Ly9qbmJhcHBhcGkuYXBjZnNzLmluL0puYW5hYmh1bWlBcHBhcGkv";

    public static String URL_Main_student = Base64Encoder.decoderBase64ToString(url_student);


    static String url_documnt= "aHR0cHM6Ly9hcGkuYXBmZC5hcGNmc3MuaW4vc29jaWFsd2VsZmFyZWRtcy9qbmFuYWJodW1pL3VwbG9hZC1maWxlL2J1Y2tldC9zd2ZpbGV1cGxvYWRzL2Jhc2U2NC1maWxl";

    public static String URL_dms = Base64Encoder.decoderBase64ToString(url_documnt);



    /**
     * Same encoded text as wea_key, so AuthKey and wea_AuthKey_key hold the same header name,
     * while their values come from different encoded strings.
     */
    static String  authen_key= "am5hbmFiaHVtaS1hcGkta2V5";

    public static String AuthKey = Base64Encoder.decoderBase64ToString(authen_key);


    static String  authen_value= "ODZiYmQzZWY1NmRkYmJjNGU3MjhkM2VmYTY2NmVkNjRjY2RlYmI=";

    public static String AuthKey_Value = Base64Encoder.decoderBase64ToString(authen_value);



    public static String  wea_key= "am5hbmFiaHVtaS1hcGkta2V5";

    public static String  wea_AuthKey_key = Base64Encoder.decoderBase64ToString(wea_key);


    public static String  wea_keyValue= "ODZiYmQzZWY1NmRkYmJjNGU3MjhkM2VmYTY2NmVkNjRjY2RiOTM0NmFjZWRkYmI=";

    public static String  wea_AuthKey_Value = Base64Encoder.decoderBase64ToString(wea_keyValue);

    // The setting jnb.server (a base address such as http://127.0.0.1:8089/) points every address at
    // that server instead, for runs and tests on a machine without the real ones; unset, the above stand.
    static {
        // Returns null when the property is not set, which leaves every decoded default in place.
        String server = System.getProperty("jnb.server");
        if (server != null) {
            URL = server + "soap";
            URL_STU = server + "stu";
            URL_Main = server + "main/";
            URL_Main_student = server + "main/";
            URL_New = server + "main/api/auth/";
            URL_dms = server + "dms";
            // Only addresses are replaced; the namespaces, SOAP action strings and header keys and
            // values keep their defaults.
            URL_Colleg_Aadhar_auth = server + "aadhaar-auth";
        }
    }

}
