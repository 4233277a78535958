/*
 * Screen under the shared title bar with two image buttons; tapping R.id.bendi does nothing, while
 * R.id.paishe starts a video capture. After a paishe tap on API 23 and above, camera and audio
 * permissions are requested first. startCamera then builds a capture intent, prefers a camera app
 * flagged as a system app, and asks getFileFromCamera for a new file under the app's external
 * "camera" directory. The file path and its URI stay in fields after the launch, and the camera
 * activity is started with request code 1.
 */
package com.ll.wallpaper.Activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.ll.wallpaper.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MakePictureActivity extends TopActivity {
    @BindView(R.id.bendi)
    ImageView imv1;
    @BindView(R.id.paishe)
    ImageView imv2;
    /**
     * Reassigned by each startCamera call and set to null when getFileFromCamera returns no file;
     * while it is null, no output URI is attached.
     */
    File photoFile = null;
    private String mCameraImagePath;
    Uri mCameraUri;
    /**
     * FileProvider authority, built in initView as the package name plus ".fileProvider";
     * getUriForFile throws if no provider with this authority is registered for the app.
     */
    String authority;
    String storagePath;
    /**
     * Timestamp prefix of the latest capture file, in the form yyyyMMdd_HHmmss: eight date digits,
     * an underscore and six time digits.
     */
    private String currentVideoName = "";

    @Override
    protected void initView() {
        // The parent initView sets the title bar text from getTitleCount before the authority is
        // computed.
        super.initView();
        authority = getApplication().getPackageName() + ".fileProvider";

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected String getTitleCount() {
        return "制作壁纸";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_make_picture;
    }

    @OnClick({R.id.bendi, R.id.paishe})
    void Click(View v) {

        switch (v.getId()) {
            case R.id.bendi:

                break;
            case R.id.paishe:
                // Below API 23, permissions are granted at install, so the else branch starts the
                // camera at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23+ camera and microphone are requested at runtime, and startCamera
                    // runs once both are granted.
                    new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(aBoolean -> {
                        if (aBoolean) {
                            // true selects video capture; no branch in this screen passes false.
                            startCamera(true);
                        }
                    });
                } else {
                    /**
                     * 当我们点击调用照相机时 我们调用的照相机方法
                     */
                    startCamera(true);
                }
                break;
        }
    }

    /**
     * isVideo picks ACTION_VIDEO_CAPTURE or ACTION_IMAGE_CAPTURE and decides whether the JPEG
     * outputFormat extra is added.
     */
    private void startCamera(boolean isVideo) {
        Intent intent = new Intent();
        if (isVideo) {
            intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        } else {
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        PackageManager pm = getPackageManager();
        // Lists every activity that handles the action. The first one whose application has
        // FLAG_SYSTEM set becomes the explicit component, so a preinstalled camera is used even if
        // other camera apps exist. If none qualifies, the intent stays implicit and the system
        // resolves it.
        List<ResolveInfo> resolves = pm.queryIntentActivities(intent, 0);
        if (resolves.size() > 0) {
            for (ResolveInfo res : resolves) {
                if ((res.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    String packageName = res.activityInfo.packageName;
                    String className = res.activityInfo.name;
                    ComponentName cn = new ComponentName(packageName, className);
                    intent.setComponent(cn);
                    break;
                }
            }
        }

        // Any exception from getFileFromCamera is logged, and the launch still goes ahead.
        try {
            photoFile = getFileFromCamera(isVideo);

        } catch (Exception e) {
            e.printStackTrace();
        }

        //适配 android 7.0 文件共享的问题
        Uri uri = null;
        if (photoFile != null) {
            mCameraImagePath = photoFile.getAbsolutePath();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(this, authority, photoFile);
            } else {
                uri = Uri.fromFile(photoFile);
            }
        }

        mCameraUri = uri;
        // With no URI, the capture app is launched without EXTRA_OUTPUT and chooses its own
        // storage location.
        if (mCameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);//设置拍摄文件的保存位置
            if (!isVideo) {
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            }
            // The write grant lets the capture app write into the provider-backed file.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        startActivityForResult(intent, 1);//跳转到拍照界面
    }

    //创建拍摄文件的路径
    private File getFileFromCamera(boolean isVideo) {
        // The prefix has one-second resolution, but createTempFile adds random digits between the
        // prefix and the suffix. Two captures in the same second therefore still get different
        // files.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        currentVideoName = timeStampFormat.format(new Date());


        File tmpFile = null;
        try {
            // getExternalFilesDir gives an app-specific directory; the mkdirs call covers the case
            // where it does not exist yet.
            storagePath = getExternalFilesDir("camera").getPath() + File.separator;

            File file = new File(storagePath);
            if (!file.exists()) {
                file.mkdirs();
            }


            // The suffix follows isVideo and is appended after the random digits that
            // createTempFile inserts.
            String fileExtension = isVideo ? ".mp4" : ".mp3";
            tmpFile = File.createTempFile(currentVideoName, fileExtension, file);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return tmpFile;
    }


}
