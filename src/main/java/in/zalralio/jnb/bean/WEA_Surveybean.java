/*
 * Carries four string fields set and read through plain getters and setters. Nothing is parsed,
 * checked or defaulted, so each value, the amount and date included, stays exactly the text it was
 * given, or null if never set.
 */
package in.zalralio.jnb.bean;

public class WEA_Surveybean {

    private String paid_date;
    private String paid_amount;
    private String stu_id;
    private String fee_document;

    public String getPaid_date() {
        return paid_date;
    }

    public void setPaid_date(String paid_date) {
        this.paid_date = paid_date;
    }

    public String getPaid_amount() {
        return paid_amount;
    }

    public void setPaid_amount(String paid_amount) {
        this.paid_amount = paid_amount;
    }

    public String getStu_id() {
        return stu_id;
    }

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }

    public String getFee_document() {
        return fee_document;
    }

    public void setFee_document(String fee_document) {
        this.fee_document = fee_document;
    }
}
