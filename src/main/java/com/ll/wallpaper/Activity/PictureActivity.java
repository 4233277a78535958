/*
 * Detail screen for one Bizhi passed in the intent under PICTURE. It shows the image with Glide
 * and offers full-screen preview, a like toggle, download and a report sheet. The like state is
 * held in flag and mirrored both to BizhiControl and to the two overlapping sc_true and sc_false
 * icons. Downloading checks storage permission on API 23 and above, then fixes the output path
 * from FileUtils.genEditFile. It then runs Task, which fetches the URL, writes the bitmap and
 * triggers a media scan before a toast confirms the save.
 */
package com.ll.wallpaper.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.ll.wallpaper.DB.Bizhi;
import com.ll.wallpaper.DB.BizhiControl;
import com.ll.wallpaper.R;
import com.ll.wallpaper.util.FileUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PictureActivity extends BaseActivity {

    /**
     * Request code that onRequestPermissionsResult matches to resume the download.
     */
    public static final int REQUEST_PERMISSON_SORAGE = 1;

    @BindView(R.id.bcimg)
    ImageView backicon;
    Bitmap bitmap;
    /**
     * Intent extra key under which the caller puts a Serializable Bizhi; initView reads its url
     * and status without a null check.
     */
    public static String PICTURE = "PICTURE";
    @BindView(R.id.sc_true)
    ImageView sctrue;
    @BindView(R.id.sc_false)
    ImageView scfalse;
    @BindView(R.id.btmlayout)
    LinearLayout ll;
    Bizhi bizhi;
    /**
     * In-memory like state, initialised from bizhi.status and flipped by each sc tap.
     */
    boolean flag;
    /**
     * Output path, set in openAblum before Task starts; doInBackground reads it on the worker
     * thread.
     */
    String path;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        bizhi = (Bizhi) intent.getSerializableExtra(PICTURE);
        Glide.with(getContext()).load(bizhi.url).into(backicon);
        // Any status other than LIKE shows the not-liked icon.
        if (bizhi.status == BizhiControl.LIKE) {
            flag = true;
            setLike();
        } else {
            flag = false;
            setNotLike();
        }


    }

    private void setNotLike() {
        scfalse.setVisibility(View.VISIBLE);
        sctrue.setVisibility(View.GONE);
    }

    private void setLike() {
        scfalse.setVisibility(View.GONE);
        sctrue.setVisibility(View.VISIBLE);
    }

    /**
     * Blocking download meant for Task's worker thread. It returns null on any exception,
     * including a connect timeout after 6000 ms, and also when the bytes do not decode as an
     * image.
     */
    public Bitmap GetImageInputStream(String imageurl) {
        URL url;
        HttpURLConnection connection = null;
        Bitmap bitmap = null;
        try {
            url = new URL(imageurl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(6000); //超时设置
            connection.setDoInput(true);
            // Caching is turned off, so each call fetches the bytes from the server.
            connection.setUseCaches(false); //设置不使用缓存

            InputStream inputStream = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;

    }

    @OnClick({R.id.back, R.id.xz, R.id.yl, R.id.sc, R.id.more})
    void onCLike(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.xz:
                selectFromAblum();
                break;
            case R.id.yl:
                Intent intent = new Intent(this, ShowActivity.class);
                intent.putExtra(ShowActivity.SHOW, bizhi.url);
                startActivity(intent);
                break;
            case R.id.sc:
                // Each tap stores the opposite status for bizhi.id and swaps the icons, so flag,
                // the database and the UI change together.
                if (flag) {
                    flag = false;
                    BizhiControl.updateStatus(bizhi.id, BizhiControl.NOTLIKE);
                    setNotLike();
                } else {
                    flag = true;
                    BizhiControl.updateStatus(bizhi.id, BizhiControl.LIKE);
                    setLike();
                }
                break;
            case R.id.more:
                new XPopup.Builder(getContext())
                        .asBottomList(null, new String[]{"举报", "取消"}, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                if (position == 0) {
                                    ToastUtils.show("举报成功");
                                }
                            }
                        }).show();
                break;
        }
    }




    private void selectFromAblum() {
        // API 23 and above need the runtime storage check before downloading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            openAblumWithPermissionsCheck();
        else
            openAblum();
    }

    private void openAblumWithPermissionsCheck() {
        // Only WRITE_EXTERNAL_STORAGE is checked, but both READ and WRITE are requested; the
        // result arrives in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(getContext(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    PictureActivity.this,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PERMISSON_SORAGE);
        } else {
            openAblum();
        }
    }

    private void openAblum() {
        // path must be set before execute, because doInBackground writes to it.
        path = FileUtils.genEditFile().getPath();
        new Task().execute(bizhi.url);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == REQUEST_PERMISSON_SORAGE) {
            // grantResults[0] is the READ_EXTERNAL_STORAGE result, given the order of the request
            // array; a denial means nothing happens.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAblum();
            }
        }
    }

    /**
     * Asks the media scanner to index one file, typed as JPEG or PNG; the completion callback is
     * empty.
     */
    public static void refrshAlbumByMediaScannerConnection(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg", "image/png"},
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
    }

    /**
     * Download, save and media scan all run on a background thread. The bitmap is stored in the
     * activity's field. The saved toast shows only once the file is written.
     */
    class Task extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... url) {
            // The downloaded bitmap is saved to path, and the boolean from BitmapUtils.saveBitmap
            // becomes the task result.
            bitmap = GetImageInputStream(url[0]);
            boolean saved = BitmapUtils.saveBitmap(bitmap, path);
            // The scan broadcast is sent whether or not the save succeeded.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
            return saved;
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            // A failed save shows no message.
            if (saved) {
                ToastUtils.show("图片已保存至相册中");
            }
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 90. The file goes to DCIM/Camera for two specific
     * Build.BRAND values and to DCIM for every other brand, and any file of the same name is
     * deleted first. The image is then inserted into MediaStore and announced with a scan
     * broadcast.
     */
    public void saveBitmap(Bitmap bitmap, String fileName) {
        File file;
        if (Build.BRAND.equals("xiaomi")) { // 小米手机
            file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName);
        } else if (Build.BRAND.equals("Huawei")) {
            file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName);
        } else {
            file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + fileName);
        }
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // The stream is flushed, closed and inserted into MediaStore only when compress
            // returns true.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush();
                out.close();
                // 插入图库
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This broadcast is sent even when writing failed.
        PictureActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
    }
}
