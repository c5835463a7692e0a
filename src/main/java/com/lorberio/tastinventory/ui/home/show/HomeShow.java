/*
 * Turns a date-range selector index into the Chinese label shown in the home screen's top date
 * title.
 */
package com.lorberio.tastinventory.ui.home.show;

import android.widget.TextView;

public class HomeShow {
    //顶部标题逻辑显示
    public static void showTitleDateSelect(int currDate, TextView tvDate) {
        // Codes outside 0 to 4 match no branch, so no label is shown.
        String text="";

        if (currDate == 0) {
            text="今天";
        }else if(currDate==1){
            text="明天";
        }else if(currDate==2){
            text="本周";
        }else if(currDate==3){
            text="本月";
        }else if(currDate==4){
           text="全部";
        }

        tvDate.setText(text);
    }
}
