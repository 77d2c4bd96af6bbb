/*
 * Fragment base that keeps the attached Context in a public field, set in onAttach and cleared in
 * onDetach, so subclasses reading it outside that span get null.
 */
package display;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Base of the tab fragments: context is the screen the fragment is attached to, null before
 * attach and after detach.
 */
public class BaseFragment extends Fragment {
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }
}
