// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: a small
// working replacement written from the app's callers. The marker of a CommonNavigator (a View), told where the titles are and which one is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    /** The bounds of every title, in the indicator's coordinates. */
    void onPositionDataProvide(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
