/*
 * Lets the user preview a video with one of five LanSong filters and export a copy with the chosen
 * filter applied. onCreate reads the paths and wires the views, then initTexiao builds the filters
 * and their thumbnails off the main thread. Once the list is shown, the MediaPlayer is given the
 * video. Its onPrepared sizes and starts the DrawPadView, adds a VideoLayer, and makes the layer's
 * texture the player's output, so filters switched on that layer appear in the preview. A
 * one-second timer keeps the progress label and seek bar in step. onSave releases the player and
 * pad, runs VideoOneDo2 with the selected filter, copies the output into the save directory and
 * returns its path.
 */
package com.torsavel.lansongfun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lansosdk.LanSongFilter.LanSongColorInvertFilter;
import com.lansosdk.LanSongFilter.LanSongFilter;
import com.lansosdk.LanSongFilter.LanSongGaussianBlurFilter;
import com.lansosdk.LanSongFilter.LanSongLaplacianFilter;
import com.lansosdk.LanSongFilter.LanSongMirrorFilter;
import com.lansosdk.LanSongFilter.LanSongToonFilter;
import com.lansosdk.box.BitmapGetFilters;
import com.lansosdk.box.DrawPadUpdateMode;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.box.VideoLayer;
import com.lansosdk.box.onDrawPadSizeChangedListener;
import com.lansosdk.box.onGetFiltersOutFrameListener;
import com.lansosdk.videoeditor.DrawPadView;
import com.lansosdk.videoeditor.VideoOneDo2;
import com.torsavel.lansongfun.util.LsFileUtil;
import com.torsavel.lansongfun.util.LsMediaUtil;
import com.torsavel.lansongfun.util.LsSizeUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 视频滤镜特效处理
 */

public class LsTexiaoActivity extends LsBaseActivity {
    private static final String TAG = LsTexiaoActivity.class.getSimpleName();

    /**
     * Puts the two extras under the keys onCreate reads back. The caller gets no result. An empty
     * save directory is later replaced by the public Movies directory.
     */
    public static void start(Context context, String videoPath, String saveDirPath) {
        Intent intent = new Intent(context, LsTexiaoActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("save_dir_path", saveDirPath);
        context.startActivity(intent);
    }

    /**
     * Result variant: after a successful save the activity finishes with RESULT_OK and the saved
     * file's absolute path under OUTPUT_PATH.
     */
    public static void start(Activity activity, String videoPath, String saveDirPath, int requestCode) {
        Intent intent = new Intent(activity, LsTexiaoActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("save_dir_path", saveDirPath);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the intent from the fragment's context, but starts it through the fragment so the
     * result goes to that fragment.
     */
    public static void start(Fragment fragment, String videoPath, String saveDirPath, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), LsTexiaoActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("save_dir_path", saveDirPath);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Required source path. If it is empty the activity finishes during onCreate.
     */
    private String videoPath;
    /**
     * Output directory. It is created in onCreate if missing and receives the copied export.
     */
    private String saveDirPath;
    private DrawPadView drawPadView;
    private TextView tvPlayingProgress, tvDuration;
    private SeekBar sbPlay;
    private ImageView ivPlay;
    private ImageView ivNone;
    private RecyclerView rv;

    /**
     * Besides listing effects, holds the selected index. onSave exports only when getCurrent
     * returns a non-null item.
     */
    private TexiaoAdapter adapter;
    /**
     * Created in onCreate and given its data source only after the effect list loads. It is
     * released and set to null by onDestroy or onSave.
     */
    private MediaPlayer mediaPlayer;
    /**
     * True from onPrepared until the player is released; the play button and seek bar act only
     * then.
     */
    private boolean prepared;
    /**
     * Wraps the video layer's texture so the player decodes straight into the draw pad. It is
     * released in onDestroy, after the player.
     */
    private Surface surface;
    /**
     * Null until the draw pad has started and accepted the layer. Filter taps made before then
     * change only the list highlight.
     */
    private VideoLayer videoLayer;
    /**
     * Handle of the one-second progress timer. It is null whenever the timer is stopped.
     */
    private Disposable playingDisposable;
    /**
     * Handle of the effect-list load started by initTexiao.
     */
    private Disposable texiaoDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ls_activity_texiao);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_save).setOnClickListener(v -> onSave());
        drawPadView = findViewById(R.id.draw_pad_view);
        tvPlayingProgress = findViewById(R.id.tv_playing_progress);
        tvDuration = findViewById(R.id.tv_duration);
        sbPlay = findViewById(R.id.sb_play);
        ivPlay = findViewById(R.id.iv_play);
        ivNone = findViewById(R.id.iv_none);
        rv = findViewById(R.id.rv);
        // 播放控制
        ivPlay.setOnClickListener(v -> {
            if (!prepared) {
                return;
            }
            // Toggles playback. The icon shows the action the next tap performs, and the timer
            // runs only while playing.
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
        // 滤镜选择
        ivNone.setOnClickListener(v -> {
            ivNone.setBackgroundResource(R.drawable.ls_lvjing_checked);
            // Clears the list selection too, so saving with no effect is refused as unchanged.
            adapter.clearCurrent();
            if (videoLayer != null) {
                // A plain LanSongFilter stands for no effect.
                videoLayer.switchFilterTo(new LanSongFilter("无"));
            }
        });
        // Invoked after the adapter records the tapped index. It clears the highlight on the
        // no-effect button so only one choice looks selected.
        adapter = new TexiaoAdapter(this, (i, texiao) -> {
            ivNone.setBackgroundResource(R.drawable.ls_lvjing_normal);
            // Dispatches on the display name given in initTexiao, so renaming a filter there
            // changes which branch it takes.
            switch (texiao.lanSongFilter.getFilterName()) {
                case "虚化":
                    if (videoLayer != null) {
                        // Blur case: resizes the layer to the pad's full size, applies the blur,
                        // then adds a sub-layer scaled to 0.75 over it.
                        videoLayer.setScaledValue(videoLayer.getPadWidth(), videoLayer.getPadHeight());
                        videoLayer.switchFilterTo(texiao.lanSongFilter);
                        videoLayer.addSubLayer().setScale(0.75f);
                    }
                    break;
                default:
                    if (videoLayer != null) {
                        videoLayer.switchFilterTo(texiao.lanSongFilter);
                    }
                    break;
            }
        });
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        final int dp20 = LsSizeUtil.dp2pxEx(this, 20);
        final int dp10 = LsSizeUtil.dp2pxEx(this, 10);
        // Spaces the horizontal list. Every item gets 10dp on its left, and the last item also
        // gets 20dp on its right, so the row ends with a margin.
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.set(dp10, 0, dp20, 0);
                } else {
                    outRect.set(dp10, 0, 0, 0);
                }
            }
        });
        sbPlay.setOnSeekBarChangeListener(onSeekBarChangeListener);
        videoPath = getIntent().getStringExtra("video_path");
        saveDirPath = getIntent().getStringExtra("save_dir_path");

        // Without a source there is nothing to play. The return keeps mediaPlayer null, so the
        // onDestroy that follows finish skips the player release.
        if (TextUtils.isEmpty(videoPath)) {
            showMessage("请传入视频路径");
            finish();
            return;
        }

        if (TextUtils.isEmpty(saveDirPath)) {
            saveDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();
        }
        File dir = new File(saveDirPath);
        // Creates the whole directory chain when it is absent, so the later copy has a target
        // folder.
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }


        mediaPlayer = new MediaPlayer();
        // Looping lets the preview repeat, so the timer and seek bar keep working after the end.
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                tvDuration.setText("总时长 " + LsMediaUtil.getDuration(mp.getDuration()));
                // 设置画面大小
                drawPadView.setUpdateMode(DrawPadUpdateMode.AUTO_FLUSH, 25);
                // Matches the pad to the video's pixel size. The layer is added only in the
                // size-changed callback, after the new size has taken effect.
                drawPadView.setDrawPadSize(mp.getVideoWidth(), mp.getVideoHeight(), new onDrawPadSizeChangedListener() {
                    @Override
                    public void onSizeChanged(int width, int height) {
                        // 开始后者初始化surface
                        if (drawPadView.startDrawPad()) {
                            Log.d(TAG, "开始");
                            // The layer is created at the video's own dimensions. Only when it
                            // exists does the player get the surface and start, so every frame
                            // shown passes through the layer's filter.
                            videoLayer = drawPadView.addVideoLayer(mp.getVideoWidth(), mp.getVideoHeight(), null);
                            if (videoLayer != null) {
                                surface = new Surface(videoLayer.getVideoTexture());
                                mp.setSurface(surface);
                                mp.start();
                                ivPlay.setImageResource(R.mipmap.ls_all_pause);
                                // Starts the timer at the same moment as playback, so the label
                                // begins at the current position.
                                startPlayingTimer();
                            }
                        }
                    }
                });
            }
        });
        initTexiao();
    }

    @Override
    protected void onDestroy() {
        // An effect list still loading is dropped, as its result opens the player released here.
        if (texiaoDisposable != null) {
            texiaoDisposable.dispose();
        }
        // The timer is stopped first, because its ticks read mediaPlayer, which is set to null
        // below. Only a prepared player can be stopped.
        stopPlayingTimer();
        if (mediaPlayer != null) {
            if (prepared) {
                mediaPlayer.stop();
            }
            // reset brings the player back to its idle state before release frees it. This holds
            // whether or not it was prepared.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Released after the player, which was the producer writing into it.
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // onSave may already have stopped the pad and set it to null; this check keeps it from
        // being stopped twice.
        if (drawPadView != null) {
            drawPadView.stopDrawPad();
            drawPadView = null;
        }
        super.onDestroy();
    }

    /**
     * Nothing is resumed here: playback paused by onPause waits for the play button.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Only an active playback is paused. The icon and timer are reset so they match the paused
        // state when the user returns.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            ivPlay.setImageResource(R.mipmap.ls_all_play);
            stopPlayingTimer();
        }
        super.onPause();
    }

    /**
     * Can be called when no timer runs; it always leaves playingDisposable null so the next start
     * begins from a clean state.
     */
    private void stopPlayingTimer() {
        if (playingDisposable != null && !playingDisposable.isDisposed()) {
            playingDisposable.dispose();
        }
        playingDisposable = null;
    }

    /**
     * Any earlier timer is disposed first, so only one runs. The first tick fires at once (delay
     * 0), then once a second, and each update reaches the views on the main thread.
     */
    private void startPlayingTimer() {
        stopPlayingTimer();
        playingDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        tvPlayingProgress.setText(LsMediaUtil.getDuration(mediaPlayer.getCurrentPosition()));
                        // Float division keeps the fraction from truncating to 0. At position
                        // 30000 of 120000 ms this gives 0.25 × 100 = 25.
                        sbPlay.setProgress((int) (1f * mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration() * 100));
                    }
                });
    }

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // While paused or dragging, the label shows the time under the thumb, with progress
            // taken as a percentage. For a duration of 80000 ms, progress 25 gives 20000 ms.
            if (prepared && !mediaPlayer.isPlaying()) {
                long seek = (long) (1f * mediaPlayer.getDuration() * seekBar.getProgress() / 100);
                tvPlayingProgress.setText(LsMediaUtil.getDuration(seek));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Dragging pauses playback and the timer, so timer ticks don't pull the thumb back
            // while the user moves it.
            if (prepared && seekBar.getId() == R.id.sb_play) {
                mediaPlayer.pause();
                ivPlay.setImageResource(R.mipmap.ls_all_play);
                stopPlayingTimer();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (prepared && seekBar.getId() == R.id.sb_play) {
                // Converts the release point with the same percentage formula, then seeks and
                // resumes, so letting go always restarts playback.
                long seek = (long) (1f * mediaPlayer.getDuration() * seekBar.getProgress() / 100);
                mediaPlayer.seekTo((int) seek);
                mediaPlayer.start();
                ivPlay.setImageResource(R.mipmap.ls_all_pause);
                startPlayingTimer();
            }
        }
    };

    /**
     * Horizontal list of effect thumbnails. It tracks one selected position and reports taps
     * through Callback.
     */
    public static class TexiaoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public interface Callback {
            void onSelect(int i, Texiao texiao);
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            ConstraintLayout layoutItem;
            ImageView ivImage;
            TextView tvName;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                layoutItem = itemView.findViewById(R.id.layout_item);
                ivImage = itemView.findViewById(R.id.iv_image);
                tvName = itemView.findViewById(R.id.tv_name);
            }
        }

        private Context context;
        private Callback callback;
        /**
         * The adapter's own list. setData copies the entries in, so later changes to the caller's
         * list don't affect it.
         */
        private List<Texiao> list = new ArrayList<>();

        public TexiaoAdapter(Context context, Callback callback) {
            this.context = context;
            this.callback = callback;
        }

        /**
         * New data clears the selection, so an old index can't point into the new list.
         */
        public void setData(List<Texiao> list) {
            this.list.clear();
            this.list.addAll(list);
            index = -1;
            notifyDataSetChanged();
        }

        /**
         * A range check turns both -1 and any stale index into null, which callers read as no
         * effect chosen.
         */
        public Texiao getCurrent() {
            if (index >= 0 && index <= list.size() - 1) {
                return list.get(index);
            }
            return null;
        }

        /**
         * -1 means nothing selected. clearCurrent and setData both return to this value.
         */
        private int index = -1;

        public void clearCurrent() {
            index = -1;
            notifyDataSetChanged();
        }

        /**
         * One listener is shared by all rows. It reads the row position from the tag set in
         * onBindViewHolder, records it, reports it, then rebinds so only that row is highlighted.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag instanceof Integer) {
                    int i = (int) tag;
                    if (v.getId() == R.id.layout_item) {
                        index = i;
                        callback.onSelect(i, list.get(index));
                        notifyDataSetChanged();
                    }
                }
            }
        };

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.ls_item_lvjing, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder vh = (ViewHolder) holder;
            Texiao texiao = list.get(position);
            vh.tvName.setText(texiao.lanSongFilter.getFilterName());
            // The bitmap can be null when fewer thumbnails than filters were produced.
            Glide.with(context).load(texiao.bitmap).into(vh.ivImage);
            // The position is stored on the clickable layout so the shared listener knows which
            // row was tapped.
            vh.layoutItem.setTag(position);
            vh.layoutItem.setOnClickListener(onClickListener);
            // Both branches set a background, so a recycled view never keeps a highlight from its
            // old position.
            if (index == position) {
                vh.ivImage.setBackgroundResource(R.drawable.ls_lvjing_checked);
            } else {
                vh.ivImage.setBackgroundResource(R.drawable.ls_lvjing_normal);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Pairs a filter with its preview thumbnail. The bitmap stays null when no thumbnail was made
     * for that filter.
     */
    public static class Texiao {
        public LanSongFilter lanSongFilter;
        public Bitmap bitmap;
    }

    private void initTexiao() {
        // just(1) only triggers the map step, which does the heavy work on the io scheduler.
        Observable.just(1)
                .map(new Function<Integer, List<Texiao>>() {
                    @Override
                    public List<Texiao> apply(Integer integer) throws Exception {
                        List<LanSongFilter> list = new ArrayList<>();
                        // Each filter gets a display name, used both as the list label and as the
                        // key in the selection switch.
                        LanSongFilter lanSongFilter0 = new LanSongMirrorFilter();
                        lanSongFilter0.setFilterName("镜像");
                        list.add(lanSongFilter0);
                        LanSongFilter lanSongFilter1 = new LanSongLaplacianFilter();
                        lanSongFilter1.setFilterName("浮雕");
                        list.add(lanSongFilter1);
                        LanSongFilter lanSongFilter2 = new LanSongToonFilter();
                        lanSongFilter2.setFilterName("卡通");
                        list.add(lanSongFilter2);
                        LanSongFilter lanSongFilter3 = new LanSongColorInvertFilter();
                        lanSongFilter3.setFilterName("负片");
                        list.add(lanSongFilter3);
                        LanSongFilter lanSongFilter4 = new LanSongGaussianBlurFilter();
                        lanSongFilter4.setFilterName("虚化");
                        list.add(lanSongFilter4);

                        // One shared sample image, rendered once through each filter to make the
                        // thumbnails.
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ls_lvjing_bg);
                        List<Bitmap> bitmaps = new ArrayList<>();
                        BitmapGetFilters bitmapGetFilters = new BitmapGetFilters(bitmap, list);
                        // Frames are appended in the order they arrive, and the loop below pairs
                        // them with filters by index.
                        bitmapGetFilters.setDrawpadOutFrameListener(new onGetFiltersOutFrameListener() {
                            @Override
                            public void onOutFrame(BitmapGetFilters bgFilters, Object bitmap) {
                                bitmaps.add((Bitmap) bitmap);
                            }
                        });
                        bitmapGetFilters.start();
                        // Blocks the io thread until rendering ends, so the bitmaps list is
                        // complete before it is read.
                        bitmapGetFilters.waitForFinish();

                        List<Texiao> texiaos = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            Texiao texiao = new Texiao();
                            texiao.lanSongFilter = list.get(i);
                            // Guards against fewer frames than filters. Any extra filter stays in
                            // the list with no thumbnail.
                            if (bitmaps.size() > i) {
                                texiao.bitmap = bitmaps.get(i);
                            }
                            texiaos.add(texiao);
                        }
                        return texiaos;
                    }
                })
                .delay(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Texiao>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the handle so onDestroy can cancel the load, and shows the loading
                        // UI until a result or error arrives.
                        texiaoDisposable = d;
                        showLoading();
                    }

                    @Override
                    public void onNext(List<Texiao> texiaos) {
                        cancelLoading();
                        adapter.setData(texiaos);
                        try {
                            // The data source is set only here, after the effect list is shown. On
                            // an IOException onPrepared never runs.
                            mediaPlayer.setDataSource(videoPath);
                            mediaPlayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                            showMessage("视频加载失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The player never receives a data source on this path, so prepared stays
                        // false and the play controls do nothing.
                        cancelLoading();
                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Exports the video with the selected filter. Choosing no effect is refused as an unchanged
     * video.
     */
    protected void onSave() {
        if (adapter.getCurrent() == null) {
            showMessage("视频未改变");
            return;
        }
        // Preview resources are torn down before export. Clearing prepared makes the play button
        // and seek bar ignore input from here on.
        stopPlayingTimer();
        if (mediaPlayer != null) {
            if (prepared) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
        if (drawPadView != null) {
            drawPadView.stopDrawPad();
            drawPadView = null;
        }
        try {
            final VideoOneDo2 videoOneDo2 = new VideoOneDo2(this, videoPath);
            // Only the selected list item's filter is applied. The blur case's sub-layer and
            // scaling belong to the preview layer and are not passed here.
            videoOneDo2.addFilter(adapter.getCurrent().lanSongFilter);
            videoOneDo2.setOnVideoOneDoErrorListener(new OnLanSongSDKErrorListener() {
                @Override
                public void onLanSongSDKError(int errorType) {
                    // On failure the processor is released and the loading UI dismissed. The
                    // activity stays open.
                    videoOneDo2.release();
                    cancelLoading();
                    showMessage("保存失败");
                }
            });
            videoOneDo2.setOnVideoOneDoProgressListener(new OnLanSongSDKProgressListener() {
                @Override
                public void onLanSongSDKProgress(long ptsUs, int percent) {
                    // Repeated with each progress report, so the loading text shows the current
                    // percentage.
                    showLoading("处理中..." + percent + "%");
                }
            });
            videoOneDo2.setOnVideoOneDoCompletedListener(new OnLanSongSDKCompletedListener() {
                @Override
                public void onLanSongSDKCompleted(String outputPath) {
                    videoOneDo2.release();
                    cancelLoading();
                    // 复制视频文件到保存目录
                    File srcFile = new File(outputPath);
                    // Keeps the generated file name and places it in the save directory.
                    File destFile = new File(saveDirPath, srcFile.getName());
                    LsFileUtil.copyFile(srcFile, destFile);
                    // 刷新相册
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destFile)));
                    // The processor's own output is deleted only after the copy, leaving the save
                    // directory's file as the one kept.
                    srcFile.delete();
                    // 返回结果
                    Intent intent = new Intent();
                    // The caller reads the saved file's absolute path from this extra.
                    intent.putExtra(OUTPUT_PATH, destFile.getAbsolutePath());
                    setResult(RESULT_OK, intent);
                    showMessage("保存成功：" + destFile.getAbsolutePath());
                    finish();
                }
            });
            // Loading is shown before start, so progress reports update an already visible
            // indicator.
            showLoading();
            videoOneDo2.start();
        } catch (Exception e) {
            e.printStackTrace();
            showMessage("保存失败");
        }
    }
}
