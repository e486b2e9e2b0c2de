/*
 * Holds one scholarship record as ten strings with a getter and setter each; amounts, dates and
 * bank details are all kept as text and are never parsed or checked.
 */
package in.zalralio.jnb.bean;

public class Scholarshipbean {
    /**
     * Package-private fields, null until set, which same-package code can change without going
     * through the setters.
     */
    String scholarship_type,proceedings_no,proceedings_dt,ac_year,bank_accno,bank_ifsccode,rel_rtf_amount,ap_os,sdesc,coorporation;

    public String getAp_os() {
        return ap_os;
    }

    public void setAp_os(String ap_os) {
        this.ap_os = ap_os;
    }

    /**
     * Stored as a string, so any arithmetic on this amount needs the caller to parse it first.
     */
    public String getRel_rtf_amount() {
        return rel_rtf_amount;
    }

    public void setRel_rtf_amount(String rel_rtf_amount) {
        this.rel_rtf_amount = rel_rtf_amount;
    }




    public String getScholarship_type() {
        return scholarship_type;
    }

    public void setScholarship_type(String scholarship_type) {
        this.scholarship_type = scholarship_type;
    }

    public String getAc_year() {
        return ac_year;
    }

    public void setAc_year(String ac_year) {
        this.ac_year = ac_year;
    }

    public String getBank_ifsccode() {
        return bank_ifsccode;
    }

    public void setBank_ifsccode(String bank_ifsccode) {
        this.bank_ifsccode = bank_ifsccode;
    }


    public String getSdesc() {
        return sdesc;
    }

    public void setSdesc(String sdesc) {
        this.sdesc = sdesc;
    }

    public String getCoorporation() {
        return coorporation;
    }

    public void setCoorporation(String coorporation) {
        this.coorporation = coorporation;
    }

    public String getProceedings_no() {
        return proceedings_no;
    }

    public void setProceedings_no(String proceedings_no) {
        this.proceedings_no = proceedings_no;
    }

    /**
     * As a string, an account number keeps any leading zeros that a numeric type would drop.
     */
    public String getBank_accno() {
        return bank_accno;
    }

    public void setBank_accno(String bank_accno) {
        this.bank_accno = bank_accno;
    }

    /**
     * A date kept as text; its format is whatever the setter was given.
     */
    public String getProceedings_dt() {
        return proceedings_dt;
    }

    public void setProceedings_dt(String proceedings_dt) {
        this.proceedings_dt = proceedings_dt;
    }

}
