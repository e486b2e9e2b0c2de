package stubserver;

// Stand-in for the ASP.NET applicant-lookup service that qr/NewReg calls (GetDetailsByAppNo at /stu);
// part of StubServer.

import static stubserver.StubServer.el;
import static stubserver.StubServer.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

final class QrApi {
    private QrApi() {
    }

    /**
     * The applicant of an application number as an ASP.NET DataSet diffgram: one row named Table1 with
     * every field the data holds for it (Applicant_Name, Father_Name, Caste_Name for a 15-character
     * number; Applicant_Name, Total_Income for a 14-character one); no row for an unknown number.
     */
    static void register(StubServer s) {
        s.soap("stu", "GetDetailsByAppNo", a -> {
            JsonObject q = s.find("qrApplicants", "appNo", String.valueOf(a.get("ApplicationNumber")).trim());
            StringBuilder x = new StringBuilder("<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\" "
                    + "xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">");
            if (q != null) {
                x.append("<NewDataSet xmlns=\"\"><Table1 diffgr:id=\"Table11\" msdata:rowOrder=\"0\">");
                for (Map.Entry<String, JsonElement> e : q.entrySet())
                    if (!e.getKey().equals("appNo")) x.append(el(e.getKey(), s(q, e.getKey())));
                x.append("</Table1></NewDataSet>");
            }
            return x.append("</diffgr:diffgram>").toString();
        });
    }
}
