/*
 * Carries one complaint as five strings, set together by the only constructor, which takes them in
 * a fixed order; the setters can later replace any of them.
 */
package in.zalralio.jnb.bean;

public class SubmitComplain {

    private String student_id;
    private String issue_type;
    private String reason;
    private String photo_upload;
    private String lan_lat;

    /**
     * All five parameters are strings, so passing two of them in swapped order still compiles and
     * stores each value in the other's field.
     */
    public SubmitComplain(String student_id, String issue_type, String reason, String photo_upload, String lan_lat) {
        this.student_id = student_id;
        this.issue_type = issue_type;
        this.reason = reason;
        this.photo_upload = photo_upload;
        this.lan_lat = lan_lat;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getIssue_type() {
        return issue_type;
    }

    public void setIssue_type(String issue_type) {
        this.issue_type = issue_type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPhoto_upload() {
        return photo_upload;
    }

    public void setPhoto_upload(String photo_upload) {
        this.photo_upload = photo_upload;
    }

    /**
     * lan_lat is one string; the class neither splits it nor checks it.
     */
    public String getLan_lat() {
        return lan_lat;
    }

    public void setLan_lat(String lan_lat) {
        this.lan_lat = lan_lat;
    }
}
