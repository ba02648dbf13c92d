package app.staticinfo.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import in.welrotro.androidapp.R;

/**
 * Shows one onboarding image, given as a resource id in the arguments.
 */
public class OnboardingPageFragment extends Fragment {

    public static OnboardingPageFragment newInstance(int imageResourceId) {
        Bundle onboardingBundle = new Bundle();
        onboardingBundle.putInt("IMAGE_RESOURCE", imageResourceId);
        OnboardingPageFragment fragment = new OnboardingPageFragment();
        fragment.setArguments(onboardingBundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View onboardingView = inflater.inflate(R.layout.onboarding_page, container, false);
        // The root view is cast to ImageView. Any failure, such as a different root type or
        // missing arguments, goes to Crashlytics.logException, and the view is returned without an image.
        try {
            ((ImageView) onboardingView).setImageResource(getArguments().getInt("IMAGE_RESOURCE"));
        } catch (Throwable e) {
            Crashlytics.logException(e);
        }
        return onboardingView;
    }
}
