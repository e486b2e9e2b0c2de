/*
 * Holds one student's fee record as twenty-one independent string fields, each reached only
 * through its own getter and setter. The class does no parsing, validation or derivation. Amounts,
 * dates, ids and statuses are kept as the exact text passed in, and unset fields stay null.
 * Callers decide how the values relate and must convert any numbers or dates themselves.
 */
package in.zalralio.jnb.bean;

public class WEA_detailsbean {

    /**
     * Returned unchanged by getStu_id. No setter in this class touches any field but its own, so
     * setting one value never updates another.
     */
    private String stu_id;
    private String stu_name;
    private String coll_name;
    private String fname;
    private String mname;
    private String secr_updated;
    /**
     * Fee amounts are text. Any sum or comparison needs a parse by the caller, and that parse must
     * also handle null when the setter was never called or was given null.
     */
    private String tution_fee;
    private String total_fee;
    /**
     * Status values are free text. The class does not limit them to any set, so the code that
     * writes them and the code that reads them must agree on the exact strings.
     */
    private String fee_update_status;
    private String course_name;
    private String student_mobile;
    private String course_year;
    /**
     * Released, paid and pending amounts are stored separately. pending_amt is not computed from
     * total_fee and total_paid_amount, so the three can disagree if callers set them apart.
     */
    private String released_amt;
    private String stu_paid_status;
    private String total_paid_amount;
    private String stu_uid;
    private String mother_uid;
    /**
     * Admission date is a plain string. No date format is enforced or checked.
     */
    private String dat_of_admission;
    private String secr_feepaid_option;
    private String pending_amt;
    private String parent_contactno;

    /**
     * The accessors are in a different order from the fields, but each getter and setter pair
     * still reads and writes only its own field.
     */
    public String getTotal_paid_amount() {
        return total_paid_amount;
    }

    public void setTotal_paid_amount(String total_paid_amount) {
        this.total_paid_amount = total_paid_amount;
    }

    public String getStu_paid_status() {
        return stu_paid_status;
    }

    public void setStu_paid_status(String stu_paid_status) {
        this.stu_paid_status = stu_paid_status;
    }

    public String getStu_uid() {
        return stu_uid;
    }

    public void setStu_uid(String stu_uid) {
        this.stu_uid = stu_uid;
    }

    public String getMother_uid() {
        return mother_uid;
    }

    public void setMother_uid(String mother_uid) {
        this.mother_uid = mother_uid;
    }

    public String getDat_of_admission() {
        return dat_of_admission;
    }

    public void setDat_of_admission(String dat_of_admission) {
        this.dat_of_admission = dat_of_admission;
    }

    public String getParent_contactno() {
        return parent_contactno;
    }

    public void setParent_contactno(String parent_contactno) {
        this.parent_contactno = parent_contactno;
    }

    public String getStudent_mobile() {
        return student_mobile;
    }

    public void setStudent_mobile(String student_mobile) {
        this.student_mobile = student_mobile;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getColl_name() {
        return coll_name;
    }

    public void setColl_name(String coll_name) {
        this.coll_name = coll_name;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getSecr_feepaid_option() {
        return secr_feepaid_option;
    }

    public void setSecr_feepaid_option(String secr_feepaid_option) {
        this.secr_feepaid_option = secr_feepaid_option;
    }

    public String getTution_fee() {
        return tution_fee;
    }

    public void setTution_fee(String tution_fee) {
        this.tution_fee = tution_fee;
    }

    public String getPending_amt() {
        return pending_amt;
    }

    public void setPending_amt(String pending_amt) {
        this.pending_amt = pending_amt;
    }

    public String getSecr_updated() {
        return secr_updated;
    }

    public void setSecr_updated(String secr_updated) {
        this.secr_updated = secr_updated;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getStu_name() {
        return stu_name;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public String getStu_id() {
        return stu_id;
    }

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getFee_update_status() {
        return fee_update_status;
    }

    public void setFee_update_status(String fee_update_status) {
        this.fee_update_status = fee_update_status;
    }

    public String getReleased_amt() {
        return released_amt;
    }

    public void setReleased_amt(String released_amt) {
        this.released_amt = released_amt;
    }

    public String getCourse_year() {
        return course_year;
    }

    public void setCourse_year(String course_year) {
        this.course_year = course_year;
    }

}
