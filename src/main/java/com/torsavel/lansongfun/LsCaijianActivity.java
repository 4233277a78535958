/*
 * Lets the user choose a crop ratio and region over a looping video preview, then crops the whole
 * video and saves it. onCreate reads the intent paths and builds the player, editor and ratio
 * list. initCaijian delivers a fixed list of ratios, then hands the video to the player.
 * onPrepared fits the picture into the TextureView, sizes the crop view to the shown picture and
 * starts playback with a progress timer. Picking a ratio passes it to CropView. onSave maps the
 * crop rectangle into video pixels, runs the editor off the main thread and returns the saved path
 * as the activity result.
 */
package com.torsavel.lansongfun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.onVideoEditorProgressListener;
import com.torsavel.lansongfun.util.LsFileUtil;
import com.torsavel.lansongfun.util.LsMediaUtil;
import com.torsavel.lansongfun.util.LsSizeUtil;
import com.torsavel.lansongfun.view.CropView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LsCaijianActivity extends LsBaseActivity {
    private static final String TAG = "LsCaijianActivity";

    /**
     * Required extra: when it is empty the activity finishes in onCreate before the player or
     * editor exist.
     */
    private String videoPath;
    /**
     * Falls back to the public Movies directory when the extra is empty, and is created if
     * missing.
     */
    private String saveDirPath;

    private ConstraintLayout layoutMain;
    private TextureView textureView;
    private TextView tvPlayingProgress;
    private TextView tvDuration;
    private SeekBar sbPlay;
    private ImageView ivPlay;
    private CropView cropView;
    private RecyclerView rv;

    private CaijianAdapter adapter;
    private VideoEditor videoEditor;

    /**
     * Set once the TextureView's texture is available; onPrepared scales and starts playback only
     * when this is non-null.
     */
    private Surface surface;
    private MediaPlayer mediaPlayer;
    /**
     * True from onPrepared on; the play button and seek bar act only then.
     */
    private boolean prepared;
    /**
     * Progress timer; startPlayingTimer disposes any earlier one first, so at most one ticks at a
     * time.
     */
    private Disposable playingDisposable;
    /**
     * Ratio-list load, kept so onDestroy can drop a result that would otherwise touch the released
     * player.
     */
    private Disposable caijianDisposable;

    /**
     * Opens the screen without expecting a result; the extra keys must match those read in
     * onCreate.
     */
    public static void start(Context context, String videoPath, String saveDirPath) {
        Intent starter = new Intent(context, LsCaijianActivity.class);
        starter.putExtra("video_path", videoPath);
        starter.putExtra("save_dir_path", saveDirPath);
        context.startActivity(starter);
    }

    /**
     * Opens the screen for a result, which carries the saved file's path under OUTPUT_PATH when
     * saving succeeds.
     */
    public static void start(Activity activity, String videoPath, String saveDirPath, int requestCode) {
        Intent starter = new Intent(activity, LsCaijianActivity.class);
        starter.putExtra("video_path", videoPath);
        starter.putExtra("save_dir_path", saveDirPath);
        activity.startActivityForResult(starter, requestCode);
    }

    public static void start(Fragment fragment, String videoPath, String saveDirPath, int requestCode) {
        Intent starter = new Intent(fragment.getContext(), LsCaijianActivity.class);
        starter.putExtra("video_path", videoPath);
        starter.putExtra("save_dir_path", saveDirPath);
        fragment.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ls_activity_caijian);

        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_save).setOnClickListener(v -> onSave());

        layoutMain = findViewById(R.id.layout_main);
        textureView = findViewById(R.id.texture_view);
        tvPlayingProgress = findViewById(R.id.tv_playing_progress);
        tvDuration = findViewById(R.id.tv_duration);
        sbPlay = findViewById(R.id.sb_play);
        ivPlay = findViewById(R.id.iv_play);
        // Taps do nothing until preparation ends; pausing also stops the timer so the time label
        // and seek bar freeze, and starting restarts it.
        ivPlay.setOnClickListener(v -> {
            if (!prepared) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                ivPlay.setImageResource(R.mipmap.ls_all_play);
                stopPlayingTimer();
            } else {
                mediaPlayer.start();
                ivPlay.setImageResource(R.mipmap.ls_all_pause);
                startPlayingTimer();
            }
        });
        cropView = findViewById(R.id.crop_view);
        rv = findViewById(R.id.rv);

        // The selected item's ratio goes straight to the crop view; the first item carries 0.
        adapter = new CaijianAdapter(LsCaijianActivity.this, new CaijianAdapter.Callback() {
            @Override
            public void onSelect(int index, Caijian item) {
                cropView.setRatio(item.ratio);
            }
        });
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(LsCaijianActivity.this, LinearLayoutManager.HORIZONTAL, false));
        int dp20 = LsSizeUtil.dp2pxEx(this, 20);
        int dp30 = LsSizeUtil.dp2pxEx(this, 30);
        // Every item gets 20dp on the left and 30dp above and below; only the last also gets 20dp
        // on the right, so the row ends with the same margin it starts with.
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                if (position == parent.getAdapter().getItemCount() - 1) {
                    outRect.set(dp20, dp30, dp20, dp30);
                } else {
                    outRect.set(dp20, dp30, 0, dp30);
                }
            }
        });

        sbPlay.setOnSeekBarChangeListener(onSeekBarChangeListener);

        // Reading the extras comes after the views are wired, so an early finish still leaves
        // valid listeners; onDestroy's null checks cover the player never being created.
        videoPath = getIntent().getStringExtra("video_path");
        saveDirPath = getIntent().getStringExtra("save_dir_path");
        if (TextUtils.isEmpty(videoPath)) {
            showMessage("请传入视频路径");
            finish();
            return;
        }
        if (TextUtils.isEmpty(saveDirPath)) {
            saveDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();
        }
        File saveDir = new File(saveDirPath);
        if (!saveDir.exists() || !saveDir.isDirectory()) {
            saveDir.mkdirs();
        }

        videoEditor = new VideoEditor();
        // Each progress report re-shows the loading text with the new percentage while the crop
        // runs.
        videoEditor.setOnProgressListener(new onVideoEditorProgressListener() {
            @Override
            public void onProgress(VideoEditor v, int percent) {
                showLoading("处理中..." + percent + "%");
            }
        });

        // Registered before the player exists so the surface is usually captured by the time
        // preparation ends.
        textureView.setSurfaceTextureListener(surfaceTextureListener);

        mediaPlayer = new MediaPlayer();
        // Looping keeps the preview running, so the timer never sees playback end.
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                tvDuration.setText("总时长 " + LsMediaUtil.getDuration(mp.getDuration()));
                if (surface != null) {
                    Matrix mat = new Matrix();
                    // A TextureView stretches the video to fill the view; setScale with video over
                    // view size undoes that, then postScale by the inverse of the larger ratio
                    // fits the longer side. Example: view 1080x1920, video 1920x1080 gives ratios
                    // 1.778 and 0.5625, so the final scale is (1.0, 0.316) and the picture shows
                    // as 1080x607.5, centred.
                    float widthRatio = mp.getVideoWidth() / (float) (textureView.getWidth());
                    float heightRatio = mp.getVideoHeight() / (float) (textureView.getHeight());
                    mat.setScale(widthRatio, heightRatio, textureView.getWidth() / 2.0f, textureView.getHeight() / 2.0f);
                    if (widthRatio > heightRatio) {
                        mat.postScale(1 / widthRatio, 1 / widthRatio, textureView.getWidth() / 2.0f, textureView.getHeight() / 2.0f);
                    } else {
                        mat.postScale(1 / heightRatio, 1 / heightRatio, textureView.getWidth() / 2.0f, textureView.getHeight() / 2.0f);
                    }
                    textureView.setTransform(mat);

                    // Reads back the applied scale; the crop view is set to the view size times
                    // it, plus one pixel against truncation, e.g. 1920 x 0.316 = 607.5 becomes
                    // 608.
                    Matrix matrix = textureView.getTransform(null);
                    float[] values = new float[9];
                    matrix.getValues(values);
                    float scaleX = values[0];
                    float scaleY = values[4];

                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(layoutMain);
                    constraintSet.constrainWidth(R.id.crop_view, (int) (textureView.getWidth() * scaleX) + 1);
                    constraintSet.constrainHeight(R.id.crop_view, (int) (textureView.getHeight() * scaleY) + 1);
                    constraintSet.applyTo(layoutMain);

                    // The surface is attached only after the transform is set, so the first frame
                    // already appears fitted.
                    mp.setSurface(surface);
                    mp.start();
                    ivPlay.setImageResource(R.mipmap.ls_all_pause);

                    startPlayingTimer();
                }
            }
        });

        initCaijian();
    }

    @Override
    protected void onDestroy() {
        // A ratio list still loading is dropped, as its result opens the player released here.
        if (caijianDisposable != null) {
            caijianDisposable.dispose();
        }
        // The timer is stopped before the player is released, as each tick reads the player's
        // position.
        stopPlayingTimer();
        // The player is stopped if prepared, reset and released in that order, then nulled so
        // later null checks skip it.
        if (mediaPlayer != null) {
            if (prepared) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pausing leaves the play button showing play; onResume does not restart, so playback
        // resumes only on a tap or seek.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            ivPlay.setImageResource(R.mipmap.ls_all_play);
            stopPlayingTimer();
        }
        super.onPause();
    }

    /**
     * Safe to call repeatedly; the field is always null afterwards.
     */
    private void stopPlayingTimer() {
        if (playingDisposable != null && !playingDisposable.isDisposed()) {
            playingDisposable.dispose();
        }
        playingDisposable = null;
    }

    /**
     * The first tick fires at once, then every second on the main thread. Progress is a
     * percentage, e.g. 30000 of 120000 ms gives 25. This programmatic change also reaches
     * onProgressChanged, which only writes the label while paused.
     */
    private void startPlayingTimer() {
        stopPlayingTimer();
        playingDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    tvPlayingProgress.setText(LsMediaUtil.getDuration(mediaPlayer.getCurrentPosition()));
                    sbPlay.setProgress((int) ((float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration() * 100f));
                });
    }

    /**
     * Builds the fixed ratio list on an io thread and delivers it after 100 ms on the main thread;
     * player preparation starts only once it arrives. Ratios are the first number over the second,
     * e.g. 16:9 is 1.778, and 0 marks the free item.
     */
    private void initCaijian() {
        Observable.just(1)
                .map(new Function<Integer, List<Caijian>>() {
                    @Override
                    public List<Caijian> apply(Integer integer) throws Exception {
                        List<Caijian> list = new ArrayList<>();
                        Caijian item = new Caijian();
                        item.name = "自由";
                        item.ratio = 0.0f;
                        list.add(item);
                        item = new Caijian();
                        item.name = "1:1";
                        item.ratio = 1.0f;
                        list.add(item);
                        item = new Caijian();
                        item.name = "2:1";
                        item.ratio = 2.0f;
                        list.add(item);
                        item = new Caijian();
                        item.name = "1:2";
                        item.ratio = 0.5f;
                        list.add(item);
                        item = new Caijian();
                        item.name = "4:3";
                        item.ratio = 1.3333333f;
                        list.add(item);
                        item = new Caijian();
                        item.name = "3:4";
                        item.ratio = 3 / 4f;
                        list.add(item);
                        item = new Caijian();
                        item.name = "16:9";
                        item.ratio = 16 / 9f;
                        list.add(item);
                        item = new Caijian();
                        item.name = "9:16";
                        item.ratio = 9 / 16f;
                        list.add(item);
                        return list;
                    }
                })
                .delay(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Caijian>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        caijianDisposable = d;
                    }

                    @Override
                    public void onNext(List<Caijian> list) {
                        adapter.setData(list);
                        try {
                            // If the data source fails, prepared stays false, so the play button
                            // and seek bar remain inert.
                            mediaPlayer.setDataSource(videoPath);
                            mediaPlayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                            showMessage("视频加载失败");
                        }
                    }

                    // Errors from building the list are ignored, leaving the list empty and the
                    // player unprepared.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Runs the crop on an io thread and reports on the main thread; the loading text shows from
     * subscription until success or error.
     */
    protected void onSave() {
        Observable.just(1)
                .map(new Function<Integer, String>() {
                    @Override
                    public String apply(Integer integer) throws Exception {
                        // Reads the scale factors of onPrepared from the current transform. The
                        // crop view covers the shown picture, textureView's size times those
                        // factors, so the crop rectangle in crop-view coordinates is multiplied by
                        // video size over that size and truncated to int for the editor.
                        Matrix matrix = textureView.getTransform(null);
                        float[] values = new float[9];
                        matrix.getValues(values);
                        // Continuing the 1080x1920 view and 1920x1080 video example: scaleX = 1920
                        // / (1080 x 1.0) = 1.778 and scaleY = 1080 / (1920 x 0.316) = 1.778, so a
                        // crop rect left 100, width 540 becomes x 177, width 960.
                        float scaleX = mediaPlayer.getVideoWidth() / (textureView.getWidth() * values[0]);
                        float scaleY = mediaPlayer.getVideoHeight() / (textureView.getHeight() * values[4]);

                        RectF rectF = cropView.getMainRect();
                        float x = rectF.left * scaleX;
                        float y = rectF.top * scaleY;
                        float width = rectF.width() * scaleX;
                        float height = rectF.height() * scaleY;

                        // The cut spans 0 to the player's full duration, so only the frame is
                        // cropped and the length is kept.
                        String outputVideo = videoEditor.executeCutCrop(videoPath, 0f, mediaPlayer.getDuration(), (int) x, (int) y, (int) width, (int) height);
                        File src = new File(outputVideo);

                        // The editor's output is copied into the save directory under the same
                        // name, announced to the media scanner so galleries list it, and then the
                        // original is deleted.
                        File dst = new File(saveDirPath, src.getName());
                        LsFileUtil.copyFile(src, dst);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dst)));
                        src.delete();
                        return dst.getAbsolutePath();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    // Success returns the saved path to the caller and closes the screen.
                    @Override
                    public void onNext(String saveFile) {
                        cancelLoading();
                        Intent intent = new Intent();
                        intent.putExtra(OUTPUT_PATH, saveFile);
                        setResult(RESULT_OK, intent);
                        showMessage("保存成功：" + saveFile);
                        finish();
                    }

                    // On failure the screen stays open with the error text, so the user can retry.
                    @Override
                    public void onError(Throwable e) {
                        cancelLoading();
                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            // A new Surface wraps each texture the view hands over; the last one is released in
            // onDestroy.
            surface = new Surface(surfaceTexture);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Returning true lets the view release the SurfaceTexture. The Surface wrapping it is
            // released in onDestroy.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // While paused, dragging only previews the time under the thumb without seeking, e.g.
            // 40 on a 120000 ms video shows 48000 ms.
            if (prepared && !mediaPlayer.isPlaying()) {
                long positoin = (long) ((float) mediaPlayer.getDuration() * seekBar.getProgress() / 100f);
                tvPlayingProgress.setText(LsMediaUtil.getDuration(positoin));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pausing as the drag begins stops the timer from pulling the thumb back while the
            // user moves it.
            if (prepared && seekBar.getId() == R.id.sb_play) {
                mediaPlayer.pause();
                ivPlay.setImageResource(R.mipmap.ls_all_play);
                stopPlayingTimer();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // On release the player seeks to the chosen percentage and resumes, restarting the
            // timer.
            if (prepared && seekBar.getId() == R.id.sb_play) {
                long positoin = (long) ((float) mediaPlayer.getDuration() * seekBar.getProgress() / 100f);
                mediaPlayer.seekTo((int) positoin);
                mediaPlayer.start();
                ivPlay.setImageResource(R.mipmap.ls_all_pause);
                startPlayingTimer();
            }
        }
    };

    /**
     * Holds its own copy of the ratio items and the selected position, with -1 meaning nothing is
     * selected.
     */
    public static class CaijianAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<Caijian> list = new ArrayList<>();
        private int index = -1;
        private Callback callback;

        public CaijianAdapter(Context context, Callback callback) {
            this.context = context;
            this.callback = callback;
        }

        /**
         * Replaces the contents and clears the selection, so no item is highlighted after a
         * reload.
         */
        public void setData(List<Caijian> list) {
            this.list.clear();
            this.list.addAll(list);
            index = -1;
            notifyDataSetChanged();
        }

        /**
         * Returns null when nothing is selected or the index is out of range.
         */
        public Caijian getCurrent() {
            if (index >= 0 && index <= list.size() - 1) {
                return list.get(index);
            } else {
                return null;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.ls_item_caijian, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int i) {
            ViewHolder holder = (ViewHolder) vh;
            Caijian item = list.get(i);
            holder.tvName.setText(item.name);
            int size = LsSizeUtil.dp2pxEx(context, 50);
            // Each label is drawn as a box of the item's shape inside a 50dp square: ratio 0 or
            // less gives the full square, ratio up to 1 narrows the width to size x ratio, and a
            // larger ratio shortens the height to size / ratio. Example: with size 150 px, 16:9
            // gives 150x84 and 9:16 gives 84x150.
            if (item.ratio <= 0) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                holder.layoutItem.updateViewLayout(holder.tvName, params);
            } else if (item.ratio <= 1) {
                int width = (int) (size * item.ratio);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, size);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                holder.layoutItem.updateViewLayout(holder.tvName, params);
            } else {
                int height = (int) (size / item.ratio);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, height);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                holder.layoutItem.updateViewLayout(holder.tvName, params);
            }
            // The position is stored as the tag so one shared click listener can tell which item
            // was tapped.
            holder.layoutItem.setTag(i);
            holder.layoutItem.setOnClickListener(onClickListener);
            // Only the selected position gets the checked background; every other bound item is
            // reset to normal, which matters because holders are recycled.
            if (index == i) {
                holder.tvName.setBackgroundResource(R.drawable.ls_lvjing_checked);
            } else {
                holder.tvName.setBackgroundResource(R.drawable.ls_lvjing_normal);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public interface Callback {
            void onSelect(int index, Caijian item);
        }

        /**
         * Stores the tapped position as selected, reports it, then rebinds all items so the old
         * highlight is cleared.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag instanceof Integer) {
                    int i = (int) tag;
                    if (v.getId() == R.id.layout_item) {
                        index = i;
                        callback.onSelect(index, list.get(index));
                        notifyDataSetChanged();
                    }
                }
            }
        };

        static class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout layoutItem;
            TextView tvName;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                layoutItem = itemView.findViewById(R.id.layout_item);
                tvName = itemView.findViewById(R.id.tv_name);
            }
        }

    }

    /**
     * One crop choice: the label shown in the list and its width-over-height ratio, where 0 is the
     * free choice.
     */
    public static class Caijian {
        public String name;
        public float ratio;
    }
}
