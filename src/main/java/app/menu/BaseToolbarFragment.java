/*
 * Base fragment that looks up an optional coordinator layout and toolbar once its view is created,
 * and pads the coordinator for the keyboard or the system bars. It offers helpers for the toolbar
 * title, navigation icon and menu, for short snackbar messages and for back navigation. Both view
 * references are cleared in onDestroyView, so every helper checks for null and does nothing before
 * the view exists or after it is gone. Subclasses pass their layout to the constructor and must
 * call setupToolbar only after onViewCreated has run.
 */
package app.menu;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.blogspot.zenravia.R;
import com.google.android.material.snackbar.Snackbar;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseToolbarFragment extends Fragment {
    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolbar;

    public BaseToolbarFragment(int layoutResId) {
        super(layoutResId);
    }

    // ------------------------------------------------------------
    // INSETS
    // ------------------------------------------------------------

    private void setupInsets(View view) {
        // The listener runs again on every inset change, so the bottom padding follows the
        // keyboard as it opens and closes.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) ->
                applyInsetsPadding(v, insets)
        );
    }

    // Pads the bottom by the second inset type when it is present, otherwise by the first.
    private static WindowInsetsCompat applyInsetsPadding(View v, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(insets, "insets");
        Insets fallbackInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        Intrinsics.checkNotNullExpressionValue(fallbackInsets, "getInsets(...)");
        Insets preferredInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
        Intrinsics.checkNotNullExpressionValue(preferredInsets, "getInsets(...)");
        // Example: with the keyboard open at 800 px, the padding becomes 800 and the system bar
        // inset is ignored. When the keyboard closes, its bottom is 0 and the padding falls back
        // to the system bar bottom, such as 48.
        int bottom = preferredInsets.bottom;
        if (bottom > 0) {
            // Left, top and right padding are kept as they are, and the bottom is replaced rather
            // than added to.
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottom);
            // The same insets are returned without being consumed, so child views still receive
            // them.
            return insets;
        }
        int fallbackBottom = fallbackInsets.bottom;
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), fallbackBottom);
        return insets;
    }

    // ------------------------------------------------------------
    // TOOLBAR
    // ------------------------------------------------------------

    // Fills in the default arguments whose bits are set in mask.
    public static void setupToolbar$default(BaseToolbarFragment fragment, String title, Integer menuResId, int iconRes, int mask, Object superMarker) {
        // A non-null marker means a super call, which this helper rejects outright.
        if (superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setupToolbar");
        }
        // Bit 1 defaults the title to an empty string, bit 2 the menu to null and bit 4 the
        // icon to ic_back. For example, mask 6 keeps only the given title.
        fragment.setupToolbar((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? null : menuResId,
                (mask & 4) != 0 ? R.drawable.ic_back : iconRes);
    }

    private static void onNavigationClick(BaseToolbarFragment fragment, View view) {
        fragment.popBackOrFinish();
    }

    public final void setupToolbar(String title, Integer menuResId, int iconRes) {
        Intrinsics.checkNotNullParameter(title, "title");

        // Before onViewCreated or after onDestroyView the toolbar is null, and the whole setup is
        // skipped silently.
        if (toolbar != null) {
            toolbar.setNavigationIcon(iconRes);
            // The listener ignores the clicked view and always runs popBackOrFinish on this
            // fragment.
            toolbar.setNavigationOnClickListener(v -> onNavigationClick(this, v));
            toolbar.setTitle(title);

            // A null menu leaves the toolbar's menu as it is.
            if (menuResId != null) {
                // inflateMenu adds items into the toolbar's existing menu, so calling this twice
                // with a menu leaves both sets of items in place.
                toolbar.inflateMenu(menuResId);
            }
        }
    }

    public final void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    // ------------------------------------------------------------
    // MESSAGES
    // ------------------------------------------------------------

    public void showMessage(int messageRes) {
        // The resolved text goes through showSnackbar, so this also does nothing when there is no
        // coordinator layout.
        String str = getString(messageRes);
        Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
        showSnackbar(str);
    }

    public void showSnackbar(String message) {
        Intrinsics.checkNotNullParameter(message, "message");

        // The snackbar is anchored to the coordinator. When the layout has none, the message is
        // dropped without any error.
        if (coordinatorLayout != null) {
            Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_SHORT).show();
        }
    }

    // ------------------------------------------------------------
    // NAVIGATION
    // ------------------------------------------------------------

    public final void popBackOrFinish() {
        // Finishes the host activity only when there is nothing to pop.
        if (!NavHostFragment.findNavController(this).popBackStack()) {
            // requireActivity throws an exception if the fragment is no longer attached at this
            // point.
            requireActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the references stops the destroyed view hierarchy from being held between
        // onDestroyView and the next onViewCreated.
        coordinatorLayout = null;
        toolbar = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Either lookup may return null when the subclass layout lacks that id, and the rest of
        // the class tolerates this.
        coordinatorLayout = view.findViewById(R.id.coordinator_layout);
        if (coordinatorLayout != null){
            setupInsets(coordinatorLayout);
        }
        toolbar = view.findViewById(R.id.toolbar);
    }

    /**
     * Returns null outside the view lifecycle, so callers must check the result.
     */
    public final Toolbar getToolbar() {
        return this.toolbar;
    }
}
