/*
 * Shows an upgrade prompt, downloads the new APK on a worker thread and hands it to the system
 * installer. showNoticeDialog opens UpgradeDialog, whose confirm button opens
 * DownloadProgressDialog. That dialog's onCreate binds the progress views and then starts
 * DownLoaderAPKRunnable. The runnable streams into a .tmp file, posts progress through mHandler,
 * and renames the file to .apk at end of stream. The handler then dismisses the dialog and calls
 * installApk. Paths, sizes, progress and the cancel flag are fields of the one shared instance,
 * written by the worker thread and read by the handler.
 */
package com.telvevo.cfbsz.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.model.UpgradeInfo;
import com.telvevo.cfbsz.util.DateTimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

public class UpdateManager {
    /* 下载中 */
    private static final int DOWN_UPDATE = 1;
    /* 下载结束 */
    private static final int DOWN_OVER = 2;
    /**
     * Sent when apkFilePath is still empty after the storage check; the handler closes the
     * progress dialog and shows a toast.
     */
    private static final int DOWN_NOSDCARD = 0;


    /**
     * Context from the latest showNoticeDialog call; the worker uses it for the files directory,
     * and installApk uses it to start the installer.
     */
    private Context mContext;

    /**
     * Percentage written by the download loop and applied to the progress bar by mHandler on
     * DOWN_UPDATE.
     */
    private int progress;

    /**
     * Assigned by the worker thread and kept between runs because the instance is reused; the
     * cancel button deletes files beside tmpFilePath.
     */
    private String apkFilePath = "";
    private String tmpFilePath = "";

    /**
     * Sizes formatted with two decimals plus "MB", shown together as downloaded/total.
     */
    private String apkFileSize;
    private String tmpFileSize;
    private DownloadProgressDialog downloadDialog;

    private ProgressBar mProgress;
    private TextView mProgressText;

    /**
     * Set by the cancel button and checked by the download loop after each chunk it writes.
     */
    private boolean interceptFlag;


    private static UpdateManager updateManager;

    public static UpdateManager getUpdateManager() {
        if (updateManager == null) {
            updateManager = new UpdateManager();
        }
        // Resetting here clears a cancel left over from an earlier download; otherwise the new
        // loop would stop after its first chunk.
        updateManager.interceptFlag = false;
        return updateManager;
    }

    public void showNoticeDialog(Context context, UpgradeInfo upgradeInfo) {
        mContext = context;
        // 构建对话框
        UpgradeDialog dialog = new UpgradeDialog(context, 0, upgradeInfo);
        // A ColorDrawable with zero alpha replaces the window background, so only the layout's own
        // drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x0000));
        dialog.show();
    }

    private void showProgressDialog(Context context, String urlstr) {
        /* 显示下载对话框 */
        downloadDialog = null;
        // The field is replaced on each call, so the worker and handler always dismiss the dialog
        // created last.
        downloadDialog = new DownloadProgressDialog(context,urlstr);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//不显示标题
        downloadDialog.show();//显示进度条
    }

    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returns true for the first BACK event (repeat count 0), consuming it so BACK cannot
            // close the dialogs using this listener; other keys pass through.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

    private class DownloadProgressDialog extends Dialog {
        private String urlString;

        /**
         * 弹出自定义Dialog
         *
         * @param context
         */
        DownloadProgressDialog(Context context,String urlString) {
            this(context, R.style.Translucent_NoTitle,urlString);

        }

        private DownloadProgressDialog(Context context, int theme,String urlstr) {
            super(context, theme);
            this.urlString = urlstr;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Views must be looked up before downloadApk runs at the end of onCreate, because the
            // handler's DOWN_UPDATE case writes to mProgress and mProgressText.
            this.setContentView(R.layout.item_dialog_download_progress);
            //关闭back键
            setOnKeyListener(keylistener);
            setCancelable(false);
            mProgress = findViewById(R.id.item_dialog_download_progress_pb);
            mProgressText = findViewById(R.id.item_dialog_download_progress_text);
            setCanceledOnTouchOutside(false);
            Button button = findViewById(R.id.item_dialog_download_progress_cancle);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set first, so the worker leaves its loop after the chunk it is
                    // writing; the files are deleted afterwards.
                    interceptFlag = true;
                    DownloadProgressDialog.this.dismiss();
                    File file = new File(tmpFilePath);
                    if (file.exists() && file.isFile()){
                        File parentFile = file.getParentFile();
                        if (parentFile.isDirectory()){
                            File[] files = parentFile.listFiles(new FilenameFilter() {
                                @Override
                                public boolean accept(File dir, String name) {
                                    // Both the .tmp and .apk names begin with this prefix, so
                                    // packages finished in earlier runs are removed along with the
                                    // partial file.
                                    if (name.startsWith("cfbsz_"))
                                        return true;
                                    return false;
                                }
                            });
                            for (File temp:files){
                                Log.e("path: ",temp.getAbsolutePath());
                                if (temp.exists() && temp.isFile()){
                                    temp.delete();
                                }
                            }
                        }else {
                            file.delete();
                        }
                    }
                    return;
                }
            });
            downloadApk(urlString);
        }
    }

    private class UpgradeDialog extends AlertDialog {

        private Context context;
        private UpgradeInfo model;

        /**
         * 弹出自定义Dialog
         *
         * @param context
         */
        UpgradeDialog(Context context, UpgradeInfo info) {
            // Applies the translucent style; showNoticeDialog instead calls the three-argument
            // constructor with theme 0.
            this(context, R.style.Translucent_NoTitle, info);

        }

        private UpgradeDialog(Context context, int theme, UpgradeInfo info) {
            super(context, theme);
            this.context = context;
            this.model = info;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.dialog_defineself);
            Button ok = findViewById(R.id.btn_dialog_confirm);
            Button btn_cancel = findViewById(R.id.btn_dialog_cancel);
            ImageView closeIv = findViewById(R.id.iv_dialog_close);
            TextView tv_title = findViewById(R.id.tv_dialog_title);
            TextView tv_content = findViewById(R.id.tv_dialog_content);
            setCanceledOnTouchOutside(false);
            //关闭back键
            setOnKeyListener(keylistener);
            setCancelable(false);
            tv_title.setText(context.getString(R.string.update_title));
            ok.setText(context.getString(R.string.update_confirm));
            btn_cancel.setText(context.getString(R.string.update_cancel));
            // Only the confirm button remains visible, centred with a 30-pixel top margin.
            // Together with the BACK listener and setCancelable(false), it is the only way out of
            // the prompt.
            btn_cancel.setVisibility(View.GONE);
            closeIv.setVisibility(View.GONE);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            param.topMargin = 30;
            param.addRule(RelativeLayout.CENTER_IN_PARENT);
            ok.setPadding(15, 0, 15, 0);
            ok.setLayoutParams(param);
            tv_content.setText(model.getNotes());
            tv_content.setGravity(Gravity.LEFT);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress dialog opens before this one is dismissed, using the stored
                    // context and the URL from UpgradeInfo.
                    showProgressDialog(context,model.getUrl());
                    dismiss();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpgradeDialog.this.cancel();
                }
            });
            closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpgradeDialog.this.cancel();
                }
            });
        }
    }


    private class DownLoaderAPKRunnable implements Runnable {
        private String mapkUrl;

        DownLoaderAPKRunnable(String apkUrl) {
            mapkUrl = apkUrl;
        }

        @Override
        public void run() {
            try {
                // Both names carry the same DateTimeUtil value; a later run that produces the same
                // value finds the existing .apk and installs it without downloading.
                String apkFileName = "cfbsz_" + DateTimeUtil.getStringTodayHour() + ".apk";
                String tmpFileName = "cfbsz_" + DateTimeUtil.getStringTodayHour() + ".tmp";
                // Paths are assigned only while external storage reports mounted, although the
                // files go into the app's internal directory from getFilesDir.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    String sdPath = mContext.getFilesDir().getAbsolutePath() + "/";
                    File path = new File(sdPath);
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    apkFilePath = sdPath + apkFileName;
                    tmpFilePath = sdPath + tmpFileName;

                }

                //没有挂载SD卡，无法下载文件
                if (apkFilePath == null || "".equals(apkFilePath)) {
                    mHandler.sendEmptyMessage(DOWN_NOSDCARD);
                    return;
                }

                File apkFile = new File(apkFilePath);

                // An already finished package is installed directly, and the progress dialog is
                // closed first.
                if (apkFile.exists()) {
                    downloadDialog.dismiss();
                    installApk();
                    return;
                }

                File tmpFile = new File(tmpFilePath);

                // Opening the stream creates or truncates the .tmp file, so every download starts
                // from zero bytes.
                FileOutputStream fos = new FileOutputStream(tmpFile);


                URL url = new URL(mapkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();


                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; rv:2.0.1) Gecko/20100101 Firefox/4.0.1");
                conn.setRequestProperty("Upgrade-Insecure-Requests", "1");
                conn.setRequestProperty("Accept-Encoding", "");

                conn.connect();
                // Content-Length from the server; it is the divisor for both the MB total and the
                // percentage.
                int length = conn.getContentLength();
                InputStream inputStream = conn.getInputStream();

                int count = 0;
                byte buf[] = new byte[1024];
                DecimalFormat df = new DecimalFormat("0.00");
                // For example, 5242880 bytes gives 5242880/1024/1024 = 5.00, shown as "5.00MB".
                apkFileSize = df.format((float) length / 1024 / 1024) + "MB";
                do {
                    int numRead = inputStream.read(buf);
                    count += numRead;
                    tmpFileSize = df.format((float) count / 1024 / 1024) + "MB";
                    // With length 5242880 and count 2621440, this gives (2621440/5242880)*100 =
                    // 50.
                    progress = (int) (((float) count / length) * 100);

                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    // read returns -1 at end of stream. Only then is the .tmp renamed, and
                    // DOWN_OVER is sent only if the rename succeeds.
                    if (numRead <= 0) {
                        // 下载完成通知安装
                        if (tmpFile.renameTo(apkFile)) {
                            mHandler.sendEmptyMessage(DOWN_OVER);
                        }

                        break;
                    }
                    fos.write(buf, 0, numRead);
                } while (!interceptFlag);//点击取消就停止下载

                // Reached both at end of stream and after a cancel stops the loop.
                fos.close();
                inputStream.close();
                conn.disconnect();

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that creates the UpdateManager, so
     * messages sent from the worker are handled there. Returning false lets the Handler's own
     * handleMessage run too.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgress.setProgress(progress);
                    // Shows, for example, "2.50MB/5.00MB", with File.separator as the divider.
                    mProgressText.setText(tmpFileSize + File.separator + apkFileSize);
                    break;
                case DOWN_OVER:
                    downloadDialog.dismiss();
                    installApk();
                    break;
                case DOWN_NOSDCARD:
                    downloadDialog.dismiss();
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.update_no_sdcard), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private void downloadApk(String urlstr) {
        DownLoaderAPKRunnable runnable = new DownLoaderAPKRunnable(urlstr);
        new Thread(runnable).start();
    }

    private void installApk() {
        File apkfile = new File(apkFilePath);
        // installApk reads apkFilePath directly, so it does nothing if the rename has not produced
        // the .apk.
        if (!apkfile.exists()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            //参数1 上下文, 参数2 在AndroidManifest中的android:authorities值,同时也是共享的FileProvider的唯一标识,
            Uri apkUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".myprovider", apkfile);
            Intent install = new Intent(Intent.ACTION_VIEW);
            // setFlags replaces all flags, so the read grant is added afterwards with addFlags.
            // NEW_TASK is needed when mContext is not an Activity.
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //授予读取该Uri的临时权限
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //data与type分别标识安装包的位置和类型
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            mContext.startActivity(install);
        } else {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // Below API 24, the plain file URI is accepted by the installer.
            i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        }
    }
}
