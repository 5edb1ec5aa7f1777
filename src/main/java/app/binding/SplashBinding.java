/*
 * Binds a splash layout whose root is a FrameLayout, holding an app name text and two logo images.
 * bind looks up the three children by ID in turn and throws, naming the first one missing; later
 * children are not looked up.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.blogspot.zenravia.R;

public final class SplashBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final TextView appName;
    public final ImageView leftLogo;
    public final ImageView rightLogo;
    public final FrameLayout container;


    private SplashBinding(
            FrameLayout rootView,
            TextView appName,
            ImageView leftLogo,
            ImageView rightLogo,
            FrameLayout container
    ) {
        this.rootView = rootView;
        this.appName = appName;
        this.leftLogo = leftLogo;
        this.rightLogo = rightLogo;
        this.container = container;
    }


    public static SplashBinding bind(View view) {
        // Each lookup sets id first. A missing left logo leaves id at R.id.splash_logo_left_part,
        // and the error names that view.
        int id = R.id.splash_app_name;
        TextView appName = ViewBindings.findChildViewById(view, R.id.splash_app_name);
        if (appName != null) {
            id = R.id.splash_logo_left_part;
            ImageView leftLogo = ViewBindings.findChildViewById(view, R.id.splash_logo_left_part);
            if (leftLogo != null) {
                id = R.id.splash_logo_right_part;
                ImageView rightLogo = ViewBindings.findChildViewById(view, R.id.splash_logo_right_part);
                if (rightLogo != null) {
                    // The root is cast only after all three children are found, so a missing child
                    // is reported before a wrong root type. The same FrameLayout fills both
                    // rootView and container, so getRoot() and container refer to one object.
                    FrameLayout root = (FrameLayout) view;
                    return new SplashBinding(root, appName, leftLogo, rightLogo, root);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
