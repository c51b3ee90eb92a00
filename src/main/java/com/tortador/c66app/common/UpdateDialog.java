/*
 * Builds the bottom-animated update dialog that announces a new app version; the setters return
 * the builder so they chain. setForceUpdate hides the close button and blocks cancelling, and
 * setContent hides the text area when given null. A tap on close dismisses the dialog and stores
 * NOT_UPGRADE as true in preferences, while a tap on update opens the Play Store through
 * GooglePlayUtils. The builder also holds a download routine that saves the APK to the public
 * Downloads folder, shows progress in the dialog and in a quiet notification, and starts the
 * system installer once the file is complete.
 */
package com.tortador.c66app.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.aries.ui.view.radius.RadiusTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;
import com.tortador.c66app.BuildConfig;
import com.tortador.c66app.R;
import com.tortador.c66app.utils.GooglePlayUtils;

import java.io.File;

import org.hl.libary.action.AnimAction;
import org.hl.libary.aop.CheckNet;
import org.hl.libary.aop.Permissions;
import org.hl.libary.aop.SingleClick;
import org.hl.libary.base.BaseDialog;
import org.hl.libary.utils.SPUtils;

public final class UpdateDialog {
    public static final class Builder extends BaseDialog.Builder<Builder> {
        private final TextView titleView;
        private final TextView contentView;
        private final ProgressBar progressBar;
        private final RadiusTextView updateButton;
        private final ImageView closeButton;

        /**
         * Kept because onClick hands it to GooglePlayUtils.openPlayStore.
         */
        private Context context ;
        private String downloadUrl;
        /**
         * Handed to the download request chain beside the url and the target file.
         */
        private String md5Code;
        private boolean forceUpdate;
        /**
         * Target APK path, set only by download and read by getInstallIntent, so install needs
         * download to have run first.
         */
        private File downloadFile;
        /**
         * Written by the download callbacks: downloading is true between the callback that shows
         * the progress bar and the one that hides it, and completed turns true once the file is
         * finished.
         */
        private boolean downloading;
        private boolean completed;


        public Builder(Context context) {
            super(context);
            this.context=context;
            setContentView(R.layout.update_dialog);
            setAnimStyle(AnimAction.ANIM_BOTTOM);
            // Starts non-cancelable; only setForceUpdate(false) or the end of a non-forced
            // download makes it cancelable again.
            setCancelable(false);

            titleView = findViewById(R.id.tv_update_name);
            contentView = findViewById(R.id.tv_update_content);
            progressBar = findViewById(R.id.pb_update_progress);
            updateButton = findViewById(R.id.tv_update_update);
            closeButton = findViewById(R.id.tv_update_close);
            setOnClickListener(updateButton, closeButton);
        }

        public Builder setVersionName(CharSequence text) {
            // The prefix is put before whatever is passed, e.g. "1.4.6" shows as "New Version
            // Available 1.4.6"; download later reuses this full title text in the file name.
            titleView.setText("New Version Available " + text);
            return this;
        }

        public Builder setContent(CharSequence text) {
            contentView.setText(text);
            // A null text hides the view so its space collapses; an empty string still keeps it
            // visible.
            contentView.setVisibility(text == null ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setDownloadUrl(String url) {
            downloadUrl = url;
            return this;
        }

        public Builder setMd5Code(String md5) {
            md5Code = md5;
            return this;
        }

        public Builder setForceUpdate(boolean force) {
            forceUpdate = force;
            // INVISIBLE rather than GONE keeps the close button's space, so the layout does not
            // shift when force changes.
            closeButton.setVisibility(force ? View.INVISIBLE : View.VISIBLE);
            setCancelable(!force);
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            if (view == closeButton) {
                dismiss();
                // The flag is written after dismissing, with the dialog's context, recording that
                // close was tapped.
                SPUtils.putBoolean("NOT_UPGRADE",true,getContext());
            } else if (view == updateButton) {
                GooglePlayUtils googlePlayUtils = new GooglePlayUtils();
                googlePlayUtils.openPlayStore(context);
            }
        }

        /**
         * 下载 Apk 文件
         */
        @CheckNet
        @Permissions("android.permission.MANAGE_EXTERNAL_STORAGE")
        private void download() {
            // 不能取消
            setCancelable(false);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            String channelId;
            // Channels exist only from API 26; LOW importance lets the notification show without
            // making a sound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 静默的通知渠道：无灯光、无振动、无声音
                NotificationChannel channel = new NotificationChannel(
                        getString(R.string.update_notification_channel_id),
                        getString(R.string.update_notification_channel_name),
                        NotificationManager.IMPORTANCE_LOW);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0});
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
                channelId = channel.getId();
            } else {
                // Below API 26 NotificationCompat ignores the channel id, so an empty string is
                // enough.
                channelId = "";
            }
            // One builder is reused by every notify call, so a setting made in one callback, such
            // as ongoing, stays until a later callback overrides it.
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(getContext(), channelId)
                            .setWhen(System.currentTimeMillis())
                            .setContentTitle(getString(R.string.app_name))
                            .setSmallIcon(R.mipmap.icon_app_logo_round)
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                                    R.mipmap.icon_app_logo_round))
                            .setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE)
                            .setVibrate(new long[]{0})
                            .setSound(null)
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT);

            // The file goes into the public Downloads folder and is named from app_name, "_v" and
            // the dialog's current title text, followed by ".apk".
            downloadFile = new File( Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    getString(R.string.app_name) +"_v"+titleView.getText().toString()+ ".apk");
            // The app's uid serves as a fixed notification id, so each progress notify replaces
            // the previous one and cancel removes that same entry.
            int notificationId = getContext().getApplicationInfo().uid;
            // 下载进度通知
            EasyHttp.e(getDialog())
                    .U(HttpMethod.GET)
                    .O(downloadFile)
                    .X(downloadUrl)
                    .T(md5Code)
                    .S(new OnDownloadListener() {

                        @Override
                        public void f(File file) {
                            // Puts the dialog into its busy state: close hidden, progress bar
                            // shown, update button taken out of the layout.
                            downloading = true;
                            completed = false;
                            closeButton.setVisibility(View.INVISIBLE);
                            progressBar.setVisibility(View.VISIBLE);
                            updateButton.setVisibility(View.GONE);
                            updateButton.setText(R.string.update_status_start);
                        }

                        @Override
                        public void c(File file, long totalByte, long downloadByte) {
                            OnDownloadListener.super.c(file, totalByte, downloadByte);
                        }

                        @Override
                        public void b(File file, int progress) {
                            // 更新进度条
                            updateButton.setText(String.format(getString(R.string.update_status_running), progress));
                            // progress is treated as a percentage: with 42 the button text is
                            // formatted with 42 and the notification bar shows 42 of 100, marked
                            // ongoing so it cannot be swiped away while running.
                            progressBar.setProgress(progress);
                            // 发送通知
                            notificationManager.notify(notificationId, notificationBuilder
                                    .setContentText(String.format(getString(R.string.update_status_running), progress))
                                    .setProgress(100, progress, false)
                                    .setAutoCancel(false)
                                    .setOngoing(true)
                                    .build());
                        }

                        @Override
                        public void a(File file) {
                            // 发送通知
                            notificationManager.notify(notificationId, notificationBuilder
                                    .setContentText(String.format(getString(R.string.update_status_successful), 100))
                                    .setProgress(100, 100, false)
                                    .setContentIntent(PendingIntent.getActivity(getContext(), 1, getInstallIntent(), PendingIntent.FLAG_IMMUTABLE))
                                    .setAutoCancel(true)
                                    .setOngoing(false)
                                    .build());
                            // The finished notification turns ongoing off and auto-cancel on, and
                            // a tap on it opens the installer through an immutable PendingIntent;
                            // after the flags update, install runs directly.
                            updateButton.setText(R.string.update_status_successful);
                            completed = true;
                            // 直接调用安装
                            install();
                        }

                        @Override
                        public void d(File file, Exception e) {
                            // 取消通知
                            notificationManager.cancel(notificationId);
                            // On failure the notification is removed and the partly written file
                            // deleted, so no incomplete APK is left in Downloads.
                            updateButton.setText(R.string.update_status_failed);
                            // 删除下载的文件
                            file.delete();
                        }

                        @Override
                        public void e(File file) {
                            // Hides and resets the progress bar; cancelability returns only when
                            // the update is not forced, so a forced update still cannot be
                            // dismissed.
                            downloading = false;
                            progressBar.setProgress(0);
                            progressBar.setVisibility(View.GONE);
                            if (!forceUpdate) {
                                setCancelable(true);
                            }
                        }
                    })
                    .V();
        }

        private Intent getInstallIntent() {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri data;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 如果在Android7.0以上,使用FileProvider获取Uri
                data = FileProvider.getUriForFile(getContext(), BuildConfig.APPLICATION_ID + ".provider", downloadFile);
                // The authority must equal a provider declared in the manifest as APPLICATION_ID
                // plus ".provider"; the grant flags let the installer open the content URI, since
                // plain file URIs passed in intents fail from API 24.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                data = Uri.fromFile(downloadFile);
            }
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            // NEW_TASK lets the intent start from a non-activity context, such as the
            // notification's PendingIntent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }

        /**
         * 安装 Apk 文件
         */
        @Permissions("android.permission.REQUEST_INSTALL_PACKAGES")
        private void install() {
            // install is called only from the success callback; it starts the installer and then
            // dismisses the dialog.
            getContext().startActivity(getInstallIntent());
            dismiss();
        }
    }
}
