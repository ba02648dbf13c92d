/*
 * Orders FAQ questions by num_views, lowest first; CategoriesCallback wraps it in reverseOrder so
 * the most viewed come first.
 */
package app.claim.outclick;

import in.welrotro.androidapp.retrofit.responsemodels.HelpFaqQuestion;

import java.util.Comparator;

public class FaqViewsComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        HelpFaqQuestion leftQuestion = (HelpFaqQuestion) lhs;
        HelpFaqQuestion rightQuestion = (HelpFaqQuestion) rhs;

        // For example, 3 views against 10 gives -1, and equal counts give 0, which keeps their
        // order under the stable sort.
        if (leftQuestion.num_views < rightQuestion.num_views) {
            return -1;
        } else if (leftQuestion.num_views > rightQuestion.num_views) {
            return 1;
        } else {
            return 0;
        }
    }
}
