package com.dravalor.doctor.common.banner;

import android.graphics.Bitmap;

/**
 * Banner 基本方法
 *
 */
public interface IBanner {

    /**
     * 添加主题
     *
     * @param item 轮播主题Item
     * @return 当前的Banner
     */
    public IBanner addItem(BannerItem item, BannerItem.OnBannerItemClickListener clickListener);

    /**
     * 添加主题
     * @param linkUri 链接
     * @param mBitmap 主题图片
     * @param imageUri 图片链接
     * @param tip 主题标签
     * @param listener 监听
     * @return 当前的Banner
     */
    public IBanner addItem(String linkUri, Bitmap mBitmap, String imageUri, String tip, BannerItem.OnBannerItemClickListener listener);

    /**
     * 添加主题
     * @param image 图片
     * @param clickListener 点击监听
     * @return 当前的Banner
     */
    public IBanner addItem(Bitmap image, BannerItem.OnBannerItemClickListener clickListener);

    /**
     * 添加主题
     * @param imageUrl 图片地址
     * @param clickListener 点击监听
     * @return 当前的Banner
     */
    public IBanner addItem(String imageUrl, BannerItem.OnBannerItemClickListener clickListener);

    /**
     * 删除指定位置的主题
     *
     * @param index 主题下标
     * @return 当前的Banner
     */
    public IBanner removeItem(int index);

    /**
     * 删除指定的主题
     *
     * @param item 指定主题
     * @return 当前的Banner
     */
    public IBanner removeItem(BannerItem item);

    /**
     * 设置轮播方向
     *
     * @param direction 轮播方向
     * @return 当前的Banner
     */
    public IBanner setDirection(Direction direction);

    /**
     * 设置页面切换时长
     *
     * @param period 页面切换时长[毫秒]
     * @return 当前的Banner
     */
    public IBanner setSwitchPagePeriod(int period);

    /**
     * 设置页面切换动画时长
     *
     * @param period 页面切换动画时长[毫秒]
     * @return 当前的Banner
     */
    public IBanner setSwitchAnimationPeriod(int period);

    /** 方向 */
    public enum Direction {
        /**
         * value is the page step passed to startAnimating on each automatic turn: -1 moves left, 1
         * moves right.
         */
        LEFT(-1), RIGHT(1);
        public final int value;
        Direction(int value) {
            this.value = value;
        }
    }

}
