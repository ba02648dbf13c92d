/*
 * Named FAQ category that holds its list of HelpFaqQuestion entries.
 */
package in.welrotro.androidapp.retrofit.responsemodels;

import java.util.ArrayList;

public class HelpFaqCategory {

    public String name;
    public ArrayList<HelpFaqQuestion> questions;
}
