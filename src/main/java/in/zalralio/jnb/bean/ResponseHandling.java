/*
 * Holds a response code and description as two strings with plain accessors; both stay null until
 * set and neither is checked or parsed.
 */
package in.zalralio.jnb.bean;

public class ResponseHandling {
    private String ResponseCode;

    private String ResponseDesc;

    public String getResponseCode ()
    {
        return ResponseCode;
    }

    public void setResponseCode (String ResponseCode)
    {
        this.ResponseCode = ResponseCode;
    }

    public String getResponseDesc ()
    {
        return ResponseDesc;
    }

    public void setResponseDesc (String ResponseDesc)
    {
        this.ResponseDesc = ResponseDesc;
    }
}
