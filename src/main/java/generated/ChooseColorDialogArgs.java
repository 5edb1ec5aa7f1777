package generated;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/** Navigation arguments of ChooseColorDialog: the colour it opens on (0 when none is given). */
public class ChooseColorDialogArgs implements NavArgs {
    private final int color;

    private ChooseColorDialogArgs(int color) {
        this.color = color;
    }

    public static ChooseColorDialogArgs fromBundle(Bundle bundle) {
        return new ChooseColorDialogArgs(bundle.getInt("color", 0));
    }

    public int getColor() {
        return color;
    }
}
