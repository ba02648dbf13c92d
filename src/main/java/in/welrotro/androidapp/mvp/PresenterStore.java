/*
 * Keeps presenters in a map inside a retained fragment with no UI, registered under one tag, so
 * the map outlives activity recreation. Every read looks the fragment up again through the
 * FragmentManager. put is the only call that creates and attaches it, so get returns null and
 * isEmpty returns true until something has been stored.
 */
package in.welrotro.androidapp.mvp;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;

/**
 * Retained presenter cache for one screen. The presenters live in a headless fragment that is kept
 * across configuration changes and found again by the screen's tag, so a recreated activity gets
 * back the presenter its previous instance stored.
 */
public class PresenterStore {

    public final FragmentManager fragmentManager;
    public final String tag;

    public PresenterStore(FragmentManager fragmentManager, String tag) {
        this.fragmentManager = fragmentManager;
        this.tag = tag;
    }

    /**
     * The headless fragment that holds the presenters; retained across recreation.
     */
    public static class HolderFragment extends Fragment {
        public final HashMap<String, Object> presenters = new HashMap<>();

        public HolderFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }
    }

    /**
     * Returns null both when no fragment has the tag and when the tag belongs to a fragment of
     * another type.
     */
    private HolderFragment findHolder() {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        return fragment instanceof HolderFragment ? (HolderFragment) fragment : null;
    }

    public boolean isEmpty() {
        HolderFragment holder = findHolder();
        return holder == null || holder.presenters.isEmpty();
    }

    public Object get(String key) {
        HolderFragment holder = findHolder();
        return holder == null ? null : holder.presenters.get(key);
    }

    public void put(String key, Object presenter) {
        HolderFragment holder = findHolder();
        if (holder == null) {
            holder = new HolderFragment();
            // The commit is synchronous so that the next findHolder call already sees the
            // fragment; a plain commit would stay pending, and a second put before it ran would
            // add another holder.
            fragmentManager.beginTransaction().add(holder, tag).commitNowAllowingStateLoss();
        }
        holder.presenters.put(key, presenter);
    }
}
