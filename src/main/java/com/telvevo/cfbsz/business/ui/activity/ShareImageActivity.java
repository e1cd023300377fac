/*
 * Builds an invite card from the user's invite code text and a QR image that Glide loads from
 * AppUtil.qrCode. It shares a snapshot of that card to WeChat as an image message, either to a
 * chat or to Moments. initData starts the asynchronous load, and the Glide callback sets
 * isImageReady. shareImageToWx checks that flag, so nothing is sent before the QR code is shown.
 * On share, convertViewToBitmap draws mRlImage onto a fixed-size bitmap, adds the app logo as the
 * thumbnail, and sends the request through WXUtils.getApi.
 */
package com.telvevo.cfbsz.business.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.business.base.BaseActivity;
import com.telvevo.cfbsz.business.base.IBaseXPresenter;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.utils.CommonUtils;
import com.telvevo.cfbsz.utils.WXUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.umeng.analytics.MobclickAgent;

/**
 * 微信分享界面
 */
public class ShareImageActivity extends BaseActivity {

    /**
     * Container whose drawing becomes the shared image; it holds the QR image and the invite code
     * text.
     */
    private RelativeLayout mRlImage;
    private ImageView mIvImageCode;
    private TextView mTvImageText;

    @Override
    protected void initView() {
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        mRlImage = findViewById(R.id.rl_share_image);
        mIvImageCode = findViewById(R.id.iv_share_image_code);
        mTvImageText = findViewById(R.id.tv_share_image_text);
        LinearLayout llWeixin = findViewById(R.id.ll_share_image_weixin);
        LinearLayout llPengyouquan = findViewById(R.id.ll_share_image_pengyouquan);
        rlBack.setOnClickListener(this);
        llWeixin.setOnClickListener(this);
        llPengyouquan.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public IBaseXPresenter onBindPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId(Bundle savedInstanceState) {
        return R.layout.activity_share_image;
    }

    @Override
    protected void initData() {
        mTvImageText.setText("我的邀请码：" + AppUtil.user.getUserId());
        Glide.with(getSelfActivity())
                .load(AppUtil.qrCode)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        mIvImageCode.setImageBitmap(resource);
                        // This is the only place the flag becomes true. If the load never
                        // succeeds, it stays false and every share tap just shows the "generating"
                        // toast.
                        isImageReady = true;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_share_image_pengyouquan:
                //朋友圈
                shareImageToWx(SendMessageToWX.Req.WXSceneTimeline);
                break;
            case R.id.ll_share_image_weixin:
                //微信好友
                shareImageToWx(SendMessageToWX.Req.WXSceneSession);
                break;
        }
    }

    /**
     * 将页面数据转化为Bitmap进行分享
     */
    private Bitmap convertViewToBitmap(View view) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The size is fixed at 154 by 272 dp, converted to pixels by CommonUtils.dip2px, and does
        // not depend on the view's measured size. Content beyond that area is cut off, and any
        // area the view does not paint stays transparent, because a new ARGB_8888 bitmap starts
        // cleared.
        Bitmap bitmap = Bitmap.createBitmap(CommonUtils.dip2px(getSelfActivity(), 154), CommonUtils.dip2px(getSelfActivity(), 272), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The view is drawn with its current layout at the canvas origin, so the snapshot matches
        // what is on screen at the moment of the tap.
        view.draw(canvas);
        return bitmap;
    }

    private boolean isImageReady = false;

    private void shareImageToWx(int weixinType) {
        // Blocks sharing until the QR bitmap has arrived, so the snapshot never shows an empty
        // code image.
        if (!isImageReady) {
            Toast.makeText(getSelfActivity(), "图片生成中...", Toast.LENGTH_SHORT).show();
            return;
        }
        //创建微信图片对象
        WXImageObject imgObj = new WXImageObject(convertViewToBitmap(mRlImage));
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is the small logo resource, not the card. It is converted to bytes by
        // WXUtils.bmpToByteArray because the message carries it as thumbData.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_small);
        msg.thumbData = WXUtils.bmpToByteArray(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WXUtils.buildTransaction("img");
        req.message = msg;
        // Only the session and timeline constants are mapped. Any other value leaves req.scene as
        // the Req constructor set it, but onClick only ever passes these two.
        switch (weixinType) {
            case SendMessageToWX.Req.WXSceneSession:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case SendMessageToWX.Req.WXSceneTimeline:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
        }
        // Attaches the logged-in user's WeChat open id from AppUtil.user, so AppUtil.user must be
        // set here as in initData.
        req.userOpenId = AppUtil.user.getOpenId();
        WXUtils.getApi(getSelfActivity()).sendReq(req);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics page session follows the activity's
        // visible lifetime.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
