/*
 * Holds one result record as eight strings with a getter and setter each; every value, the grade
 * code included, is kept as text and stays null until set.
 */
package in.zalralio.jnb.bean;

public class Resultsbean {

    /**
     * Package-private, so same-package code can set these fields directly; the setters add no
     * checks.
     */
    String htno,course_name,pprname,stu_name,course_year,stu_id,rslt_grdcode,smstrid;

    public String getHtno() {
        return htno;
    }

    public void setHtno(String htno) {
        this.htno = htno;
    }

    public String getSmstrid() {
        return smstrid;
    }

    public void setSmstrid(String smstrid) {
        this.smstrid = smstrid;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getPprname() {
        return pprname;
    }

    public void setPprname(String pprname) {
        this.pprname = pprname;
    }

    public String getStu_name() {
        return stu_name;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public String getCourse_year() {
        return course_year;
    }

    public void setCourse_year(String course_year) {
        this.course_year = course_year;
    }

    public String getStu_id() {
        return stu_id;
    }

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }

    /**
     * Returned exactly as stored; no grade mapping or numeric conversion happens here.
     */
    public String getRslt_grdcode() {
        return rslt_grdcode;
    }

    public void setRslt_grdcode(String rslt_grdcode) {
        this.rslt_grdcode = rslt_grdcode;
    }
}
