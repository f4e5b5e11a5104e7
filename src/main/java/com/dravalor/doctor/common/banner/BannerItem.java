/*
 * Draws one carousel page: a bitmap scaled to cover the whole view and centred, with an optional
 * caption on a translucent strip near the bottom. The bitmap is either given directly or fetched
 * through ImageDown from the image URI whenever updateState runs with no bitmap yet. The carousel
 * calls updateState again when the item becomes the centre page. The matrix and caption layout
 * depend on size and are rebuilt in onSizeChanged. A click with a listener set goes to that
 * listener with the link, bitmap and caption instead of the normal click handling.
 */
package com.dravalor.doctor.common.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

/**
 * banner中的图片（包含相对应的链接地址）
 *
 */
public class BannerItem extends View {

    private Paint mBackPaint;
    /**
     * Scale-and-shift for the bitmap; it stays null until a bitmap exists.
     */
    Matrix mMatrix;

    private DataModel mDataModel;
    private Bitmap mBitmap;
    private OnBannerItemClickListener mOnBannerItemClickListener;

    public BannerItem(Context context, String imageUri, OnBannerItemClickListener listener){
        this(context,null,null,imageUri,null,listener);
    }

    public BannerItem(Context context, Bitmap mBitmap, OnBannerItemClickListener listener){
        this(context,null,mBitmap,null,null,listener);
    }

    /**
     * 轮播主题
     *
     * @param context     上下文
     * @param jumpUri     跳转Uri
     * @param mBitmap     主题图片
     * @param imageUri    图片Uri
     * @param tip         角标文字
     * @param listener 点击事件跳转
     */
    public BannerItem(Context context, String jumpUri,Bitmap mBitmap ,String imageUri, String tip, OnBannerItemClickListener listener) {
        super(context);
        setClickable(true);
        mDataModel = new DataModel();
        mDataModel.linkUri = jumpUri;
        mDataModel.ImageUri = imageUri;
        mDataModel.tip = tip;
        mOnBannerItemClickListener = listener;
        this.mBitmap = mBitmap;
        // Starts a download at once when no bitmap was given.
        updateState();
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(0xffffffff);
        mBackPaint = new Paint();
        mBackPaint.setColor(0x55000000);
        mRectF = new RectF();
    }

    /**
     * Covers the view by using the larger of the two scale factors, then centres the image. For
     * example, view 1080×400 and bitmap 540×300 give scales 2 and 1.33. Scale 2 makes the bitmap
     * 1080×600, shifted by (0, -100), so 100 px are cut at top and bottom.
     */
    private void ensureMatrix(){
        int width = getWidth();
        int height = getHeight();
        if(mBitmap != null){
            mMatrix = new Matrix();
            float widScale = width*1.0f/mBitmap.getWidth();
            float heiScale = height*1.0f/mBitmap.getHeight();
            float mScale = Math.max(widScale, heiScale);
            mMatrix.postScale(mScale, mScale);
            mMatrix.postTranslate(
                    width/2- (mBitmap.getWidth() * mScale / 2),
                    height/2 - (mBitmap.getHeight() * mScale / 2));
        }
    }

    private float textSize;
    private float textLocationX;
    private float textLocationY;
    Paint mTextPaint;
    private RectF mRectF;
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Caption layout is derived from the height. For example, h = 400 gives text size 36,
        // baseline 372, and a strip from 334.2 to 384.6 across the full width.
        textSize = h * 0.090f ;
        textLocationX = w * 0.050f ;
        textLocationY = h * 0.930f ;
        mTextPaint.setTextSize(textSize);
        mRectF.top = textLocationY - textSize*0.850f - textSize*0.20f ;
        mRectF.bottom = textLocationY + textSize*0.150f + textSize * 0.20f;
        mRectF.left = 0;
        mRectF.right = w;
        System.out.println(mRectF.top + "--" + mRectF.bottom + "--"+ mRectF.left + "--"+ mRectF.right);
        // The cover scale depends on the view size, so the matrix is rebuilt here too.
        ensureMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mBitmap != null){
            // The text paint also serves as the bitmap paint.
            canvas.drawBitmap(mBitmap, mMatrix, mTextPaint);
        }
        // Without a caption, neither the strip nor the text is drawn.
        if(mDataModel.tip != null){
            canvas.drawRect(mRectF, mBackPaint);
            canvas.drawText(mDataModel.tip, textLocationX, textLocationY, mTextPaint);
        }
    }

    @Override
    public boolean performClick() {
        ViewGroup mViewGroup = (ViewGroup) getParent();
        int mIndex = mViewGroup.indexOfChild(this);
        boolean ret = true;
        // With a listener set, the normal click handling, including any OnClickListener, is
        // skipped, and true is returned.
        if(mOnBannerItemClickListener != null) {
            mOnBannerItemClickListener.onClick(this, mDataModel.linkUri, mBitmap, mDataModel.tip);
        } else {
            ret = super.performClick();
        }
        return ret;
    }


    /** 刷新主题
     * 图片为空时按图片Uri下载, 下载完成后刷新界面
     */
    public void updateState() {
        // Runs only when there is no bitmap. A failed download leaves the bitmap null, so the next
        // call tries again.
        if(mBitmap == null) {
            ImageDown.download(getContext(), mDataModel.ImageUri, new ImageDown.Callback() {
                @Override
                public void success(Bitmap bitmap) {
                    mBitmap = bitmap;
                    // If the download finishes before layout, the size is 0 and the scale comes
                    // out 0. onSizeChanged then rebuilds the matrix.
                    ensureMatrix();
                    invalidate();
                }

                @Override
                public void fail() {}
            });
        }
    }

    /** 主题监听, onClick点击代理回调 */
    public interface OnBannerItemClickListener {
        /**
         *  点击Item时调用
         * @param source 点击事件的触发源
         * @param linkUri 跳转Uri
         * @param bitmap 主题图片
         * @param tip 输出的图标的文字
         */
        void onClick(BannerItem source, String linkUri, Bitmap bitmap, String tip);
    }

    /** 更改主题监听
     * @param listener 点击监听
     */
    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mOnBannerItemClickListener = listener;
    }

    /** 轮播项的数据 */
    private class DataModel {
        String linkUri;
        String ImageUri;
        String tip;
    }

}
