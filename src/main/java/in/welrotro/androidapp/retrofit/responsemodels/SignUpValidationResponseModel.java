/*
 * Holds a sign-up validation reply: status flag, message, primary user string and OTP time.
 */
package in.welrotro.androidapp.retrofit.responsemodels;

public class SignUpValidationResponseModel {
    public boolean status;
    public String message;
    public String primaryUser;
    public int otpTime;
}
