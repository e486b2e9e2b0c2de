/*
 * A password-reset form. When the update button is pressed, it checks that the answer, new
 * password and confirmation fields are not blank. The first blank field gets focus and a red
 * error; the click does nothing further in this code.
 */
package in.zalralio.jnb.qr;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import in.zalralio.jnb.bio.R;

public class StudentFpwdActivity  extends Activity {
    EditText  que_ans,n_pwd,rn_pwd;
    Button coni;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_fpwd);

        que_ans=(EditText)findViewById(R.id.s_ans);
        n_pwd=(EditText)findViewById(R.id.s_newp);
        rn_pwd=(EditText)findViewById(R.id.s_newpp);
        coni=(Button)findViewById(R.id.s_updatepw);
        coni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateFields();
            }
        });


    }
    /**
     * Checks the fields in screen order and stops at the first blank one, so only one error shows
     * at a time. Because of trim, text made only of spaces counts as blank.
     */
    private boolean validateFields() {
        if (que_ans.getText().toString().trim().length() == 0) {
            setFocus(que_ans,"Enter security answer");
            return false;
        }
        if (n_pwd.getText().toString().trim().length() == 0) {
            setFocus(n_pwd,"Enter new password");
            return false;
        }
        if (rn_pwd.getText().toString().trim().length() == 0) {
            setFocus(rn_pwd,"Confirm new password");
            return false;
        }

        return true;
    }

    /**
     * Html.fromHtml turns the font tag into styled text, so the error message appears in red.
     */
    private void setFocus(EditText et, String msg) {
        et.requestFocus();
        String error = "<font color='red'>"+ msg +"</font>";
        et.setError(Html.fromHtml(error));
    }
    /**
     * Setting an empty error on the spinner's selected TextView shows the error icon, and its text
     * is replaced with msg in red. The spinner needs a selected view, or view is null and setError
     * throws.
     */
    protected void errorSpinner(Spinner spinner,String msg) {
        TextView view = (TextView) spinner.getSelectedView();
        view.setError("");
        view.setTextColor(Color.RED);
        view.setText(msg);

    }
}
