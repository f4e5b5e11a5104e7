/*
 * Builds a popup menu next to an anchor view. additem queues rows, each owning its own
 * RelativeLayout and click listener. showWindow then builds a LinearLayout holding a black list
 * and a colored pointer strip, ordered by direction 1 to 4, attaches an adapter over the queued
 * rows and places the popup in screen coordinates relative to the anchor. The adapter fills each
 * row's icon and bold white text the first time that row is shown. Add rows before showWindow,
 * since the upward placement reads list1.size() at that moment.
 */
package com.dravalor.doctor.component.popupwindows;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Windows extends PopupWindow {
    /**
     * Row height in pixels, used for each row's icon height and for the upward offset.
     */
    private int itemheight = 80;
    /**
     * The pointer strip is imagex wide when it sits at the side and imagey tall when it sits above
     * or below.
     */
    private int imagex = 20;
    private int imagey = 20;
    /**
     * Width of the list in pixels.
     */
    private int windowx = 200;
    /**
     * Rows in insertion order; the adapter reads this same list instance.
     */
    List<Entity> list1 = new ArrayList<Entity>();
    /**
     * Set only by dolistview, which dopictor calls only for positions 1 to 4.
     */
    ListView listView;

    public Windows() {

    }

    /**
     * @param mContext     context
     * @param adv          在哪个View上弹出
     * @param Position     朝哪个方向弹（1上2左3下4右）
     * @param XYTag        XY偏移量
     * @param color        指示三角的颜色
     */
    public void showWindow(Context mContext, View adv, int Position, int XYTag, String color) {
        // The content must be built first, because it creates the listView that receives the
        // adapter below.
        setContentView(dopictor(mContext, Position, color));
        // 200 + 20 = 220 pixels, covering the list plus a side pointer strip.
        this.setWidth(windowx + imagey);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ListAdapter tadapter = new ListAdapter(list1, mContext);
        listView.setAdapter(tadapter);
        // 使其聚集
        this.setFocusable(true);
        // 设置允许在外点击消失
        this.setOutsideTouchable(true);
        // 设置背景
        setBackgroundDrawable(new BitmapDrawable());
        WindowManager manager2 = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        //X,Y坐标位置
        int[] location = new int[2];
        // Screen coordinates of the anchor's top-left corner.
        adv.getLocationOnScreen(location);
        switch (Position) {
            case 1:
                // Example with 3 rows, XYTag 10 and the anchor at y 900: 900 - 240 - 20 - 10 =
                // 630, which puts the popup above the anchor.
                showAtLocation(adv, Gravity.NO_GRAVITY, location[0], location[1] - itemheight * list1.size() - imagey - XYTag);
                break;
            case 2:
                // Shifts left by the full 220-pixel popup width, so the popup ends XYTag pixels
                // before the anchor.
                showAtLocation(adv, Gravity.NO_GRAVITY, location[0] - this.getWidth() - XYTag, location[1]);
                break;
            case 3:
                showAtLocation(adv, Gravity.NO_GRAVITY, location[0], location[1] + adv.getHeight() + XYTag);
                break;
            case 4:
                showAtLocation(adv, Gravity.NO_GRAVITY, location[0] + adv.getWidth() + XYTag, location[1]);
                break;
            // Any other direction shows nothing.
            default:
                break;
        }
    }

    /**
     * Orders the children so the pointer strip always lies between the list and the anchor: after
     * the list for up and left, before it for down and right. The -1 passed in is MATCH_PARENT, so
     * the strip spans the window's full width or height.
     */
    public LinearLayout dopictor(Context mContext, int Position, String color) {
        LinearLayout layout_root_relative = new LinearLayout(mContext);
        switch (Position) {
            case 1:
                layout_root_relative.setOrientation(LinearLayout.VERTICAL);
                dolistview(mContext, layout_root_relative);
                doimageview(mContext, layout_root_relative, -1, imagey, color);
                break;
            case 2:
                layout_root_relative.setOrientation(LinearLayout.HORIZONTAL);
                dolistview(mContext, layout_root_relative);
                doimageview(mContext, layout_root_relative, imagex, -1, color);
                break;
            case 3:
                layout_root_relative.setOrientation(LinearLayout.VERTICAL);
                doimageview(mContext, layout_root_relative, -1, imagey, color);
                dolistview(mContext, layout_root_relative);
                break;
            case 4:
                layout_root_relative.setOrientation(LinearLayout.HORIZONTAL);
                doimageview(mContext, layout_root_relative, imagex, -1, color);
                dolistview(mContext, layout_root_relative);
                break;
            default:
                break;
        }
        return layout_root_relative;
    }

    public void dolistview(Context mContext, LinearLayout layout_root_relative) {
        // Sets the root background, not just the list's.
        layout_root_relative.setBackgroundColor(Color.parseColor("#000000"));
        listView = new ListView(mContext);
        // The list is fixed at windowx wide, and its height wraps its rows.
        RelativeLayout.LayoutParams LP_WW = new RelativeLayout.LayoutParams(windowx,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(LP_WW);
        layout_root_relative.addView(listView);
    }

    /**
     * Builds the pointer strip. xx or yy may be -1 (MATCH_PARENT). Color.parseColor throws
     * IllegalArgumentException on an unrecognized color string. The inner ImageView gets no image,
     * so only the strip's color shows.
     */
    public void doimageview(Context mContext, LinearLayout layout_root_relative, int xx, int yy, String color) {

        RelativeLayout rel = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams RL_WW1 = new RelativeLayout.LayoutParams(xx, yy);
        rel.setLayoutParams(RL_WW1);
        rel.setBackgroundColor(Color.parseColor(color));

        ImageView teView = new ImageView(mContext);
        RelativeLayout.LayoutParams RL_WW = new RelativeLayout.LayoutParams(imagex, imagey);
        teView.setLayoutParams(RL_WW);
        rel.addView(teView);
        layout_root_relative.addView(rel);

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }


    /**
     * Fills the given layout in place and returns it. The icon sits on the left, vertically
     * centered, itemheight pixels tall, which sets the row height. The text sits on the right with
     * a 20-pixel margin, on a single line, in 14sp bold white.
     */
    private RelativeLayout generateSingleLayout(Context mContext, int img, String neirong, RelativeLayout Layout) {
        RelativeLayout layout_root_relative = Layout;
        layout_root_relative.setBackgroundColor(Color.parseColor("#000000"));//LayOut背景颜色
        ImageView teView = new ImageView(mContext);
        RelativeLayout.LayoutParams RL_WW = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemheight);
        RL_WW.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RL_WW.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        teView.setImageResource(img);
        teView.setLayoutParams(RL_WW);
        layout_root_relative.addView(teView);
        TextView tv = new TextView(mContext);
        RelativeLayout.LayoutParams LP_WW = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LP_WW.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        LP_WW.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        LP_WW.setMargins(0, 0, 20, 0);
        tv.setText(neirong);
        tv.setTextColor(Color.parseColor("#ffffff"));
        tv.getPaint().setFakeBoldText(true);
        tv.setTextSize(14);
        tv.setSingleLine(true);
        tv.setLayoutParams(LP_WW);
        layout_root_relative.addView(tv);
        return layout_root_relative;
    }

    /**
     * head is a drawable resource id. The click listener goes on the row's own layout, which stays
     * empty until the adapter fills it.
     */
    public void additem(Context mContext, int head, String name,View.OnClickListener onClickListener) {
        Entity entity2=new Entity();
        entity2.setImageid(head);
        entity2.setName(name);
        RelativeLayout objectLayout=new RelativeLayout(mContext);
        entity2.setRelativeLayout(objectLayout);
        objectLayout.setOnClickListener(onClickListener);
        list1.add(entity2);
    }

    /**
     * Serves the stored row layouts of list1 directly instead of inflating views.
     */
    class ListAdapter extends BaseAdapter {
        List<Entity> list;
        Context mContext;

        public ListAdapter(List<Entity> list, Context mContext) {
            this.list = list;
            this.mContext = mContext;

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are simply the row positions.
            return position;
        }


        /**
         * convertView is ignored and the stored layout is filled once, on its first call, so a row
         * bound again keeps a single icon and text.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            if (list.get(position).getRelativeLayout().getChildCount() == 0) {
                generateSingleLayout(mContext, list.get(position).getImageid(), list.get(position).getName(), list.get(position).getRelativeLayout());
            }

            return list.get(position).getRelativeLayout();
        }

    }
}
