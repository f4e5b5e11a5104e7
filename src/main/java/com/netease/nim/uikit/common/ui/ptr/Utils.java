/*
 * Holds shared static state for the pull-to-refresh package, plus two helpers: one logs a
 * deprecated-attribute warning under a fixed tag, and one shows a random one of six team drawables
 * in an ImageView. The public static lists, marker strings and StringBuilder are mutable globals.
 * Every caller reads and writes the same copy, and none of them has synchronization.
 */
package com.netease.nim.uikit.common.ui.ptr;

import android.util.Log;
import android.widget.ImageView;

import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;

public class Utils {

	static final String LOG_TAG = "PullToRefresh";

    public  static ArrayList<RecentContact> LIST = new ArrayList<>();
    public  static ArrayList<String> P2P_LIST = new ArrayList<String>();
    public  static ArrayList<String> TEAM_LIST = new ArrayList<String>();
    public static String  STICK = "liaotian";
    public  static String DELETE = "delete";
    public  static String LAST = "last";
    public  static StringBuilder sb=new StringBuilder();
    public static String FRIENDDELETE = "FRIENDDELETE";

    public static void warnDeprecation(String depreacted, String replacement) {
		Log.w(LOG_TAG, "You're using the deprecated " + depreacted + " attr, please switch over to "
				+ replacement);
	}
  public static void Mathnumber(ImageView imageView){
      // Math.random() returns a value in [0,1), so count runs from 1 to 6. For example, 0.42*6+1 =
      // 3.52, which truncates to 3. Each possible value has a case.
      int count = (int) (Math.random() * 6 + 1);
      System.out.println(count+"%%%%%%%%%%%%%%%%%%%%%%%%rrrrrrr");
      switch(count){
          case 1:
              imageView.setImageResource(R.drawable.team1);
              break;
          case 2:
              imageView.setImageResource(R.drawable.team2);
              break;
          case 3:
              imageView.setImageResource(R.drawable.team3);
              break;
          case 4:
              imageView.setImageResource(R.drawable.team4);
              break;
          case 5:
              imageView.setImageResource(R.drawable.team5);
              break;
          case 6:
              imageView.setImageResource(R.drawable.team6);
              break;
        }
  }
}
