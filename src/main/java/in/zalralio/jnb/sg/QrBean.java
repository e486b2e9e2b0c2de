/*
 * Holds the two strings aa_n and aa_na with plain accessors; GlobalNames keeps instances in
 * qr_xmlresponce.
 */
package in.zalralio.jnb.sg;

public class QrBean {


    String aa_n;
    String aa_na;




    public String getAa_n() {
        return aa_n;
    }

    public void setAa_n(String aa_n) {
        this.aa_n = aa_n;
    }
    public String getAa_na() {
        return aa_na;
    }

    public void setAa_na(String aa_na) {
        this.aa_na = aa_na;
    }




}
