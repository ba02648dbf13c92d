/*
 * Builds string-to-string maps of contact-form fields, keyed by the class's constants, for a help
 * request. The two overloads differ in which keys they fill.
 */
package in.welrotro.androidapp.retrofit.requestmodels.help;

import java.util.HashMap;

public class ContactUsPostModel {

    public static final String KEY_EMAIL = "user_email";
    public static final String KEY_ISSUE_ID = "issue_id";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_DESCRIPTION = "description";

    public static final String KEY_SUBJECT = "subject";
    public static final String KEY_ISSUE_CATEGORY = "issue_category";

    /**
     * issueName fills both the category and the subject, and a null issueName leaves both keys
     * out. Email, issue id, platform and description are always put, even when null. The id is
     * turned into text, so 42 becomes "42".
     */
    public static HashMap<String,String> makeContactUsData(String email, long issueId, String issueName,String description){
        HashMap<String,String> data = new HashMap<>();
        data.put(KEY_EMAIL, email);
        data.put(KEY_ISSUE_ID, String.valueOf(issueId));
        if(issueName != null){
            data.put(KEY_ISSUE_CATEGORY, issueName);
            data.put(KEY_SUBJECT,issueName);
        }

        data.put(KEY_PLATFORM,"Android");
        data.put(KEY_DESCRIPTION,description);

        return data;
    }

    /**
     * Only subject and description are set here. A null subject leaves its key out, but a null
     * description is still stored under its key.
     */
    public static HashMap<String,String> makeContactUsData(String subject,String description){
        HashMap<String,String> data = new HashMap<>();
        if(subject != null){
            data.put(KEY_SUBJECT,subject);
        }
        data.put(KEY_DESCRIPTION,description);
        return data;
    }
}
