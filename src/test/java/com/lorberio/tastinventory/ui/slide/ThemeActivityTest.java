/*
 * Picks a skin in ThemeActivity's grid and checks that the choice is stored as MyPreference's
 * theme type, changes SkinManager's colorPrimary, and recolours both a MainActivity already open
 * and one built later. The second test re-runs the application's onCreate on the stored data to
 * check that the chosen skin comes back. clickTheme drives the grid, and assertColours reads two
 * colours: the checked colour of the bottom navigation and the fill of the calendar's day label.
 */
package com.lorberio.tastinventory.ui.slide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.GridView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorberio.skinlibrary.loader.SkinManager;
import com.lorberio.tastinventory.MainActivity;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ServerRule;
import com.lorberio.tastinventory.db.MyPreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The theme grid re-colours open and later screens, and the choice survives a restart. */
@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {
    /**
     * ARGB values expected for colorPrimary under the default skin and under the red skin.
     */
    private static final int BLUE = 0xFF3F7FE0;
    private static final int RED = 0xFFE04848;

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void redSkinRecoloursOpenAndLaterScreensAndDefaultRestoresIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before any choice is made, the default blue is in force.
        assertColours(BLUE, main);

        ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        clickTheme(theme, 1);
        assertEquals(1, MyPreference.getInstance(theme).getThemeType());
        assertEquals(RED, SkinManager.getInstance().getColor(R.color.colorPrimary));
        // main was built before the choice and isn't recreated, so the new colour has to reach
        // views that already exist.
        assertColours(RED, main);
        assertColours(RED, Robolectric.buildActivity(MainActivity.class).setup().get());

        // Grid position 0 puts back the default skin and its blue.
        clickTheme(theme, 0);
        assertEquals(0, MyPreference.getInstance(theme).getThemeType());
        assertEquals(BLUE, SkinManager.getInstance().getColor(R.color.colorPrimary));
        assertColours(BLUE, main);
    }

    @Test
    public void restartKeepsTheChosenSkin() {
        clickTheme(Robolectric.buildActivity(ThemeActivity.class).setup().get(), 1);

        // a new start of the application on the same data
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(RED, SkinManager.getInstance().getColor(R.color.colorPrimary));
        assertColours(RED, Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private static void clickTheme(ThemeActivity theme, int position) {
        // Idling first lets the grid lay out its children, so getChildAt(position) finds a cell.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = theme.findViewById(R.id.gv1);
        // The position is passed as the item id as well.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // Lets the skin change posted by the click reach the screens before the caller reads any
        // colour.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The checked colour of the bottom navigation and the fill of the calendar's day label. */
    private static void assertColours(int colour, MainActivity main) {
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigationView);
        // The colour is read for the checked state; the fallback of 0 never matches either
        // expected colour, so a missing state fails.
        assertEquals(colour, nav.getItemTextColor().getColorForState(new int[]{android.R.attr.state_checked}, 0));
        assertEquals(colour, nav.getItemIconTintList().getColorForState(new int[]{android.R.attr.state_checked}, 0));
        // The label's background must be a GradientDrawable, or the cast throws.
        GradientDrawable label = (GradientDrawable) main.findViewById(R.id.tv_current_day).getBackground();
        assertEquals(colour, label.getColor().getDefaultColor());
    }
}
