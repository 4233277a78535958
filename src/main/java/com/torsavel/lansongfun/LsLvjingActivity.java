/*
 * Previews a video under one of a fixed set of color filters and exports it with the chosen one.
 * The filter list and its thumbnails are rendered off the main thread, and only when that list
 * arrives is the video opened in a looping MediaPlayer. The player's prepare callback sizes and
 * starts the DrawPadView, adds a VideoLayer and routes the player into a Surface on that layer's
 * texture. Picking a list item, or the none button, switches the layer's filter live, while the
 * adapter's selection index is what saving reads. Saving tears down the preview, runs VideoOneDo2
 * with that filter, copies the output into the save directory and returns its path.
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
import com.lansosdk.LanSongFilter.LanSongBeautyAdvanceFilter;
import com.lansosdk.LanSongFilter.LanSongFilter;
import com.lansosdk.LanSongFilter.LanSongIF1977Filter;
import com.lansosdk.LanSongFilter.LanSongIFAmaroFilter;
import com.lansosdk.LanSongFilter.LanSongIFBrannanFilter;
import com.lansosdk.LanSongFilter.LanSongIFEarlybirdFilter;
import com.lansosdk.LanSongFilter.LanSongIFHefeFilter;
import com.lansosdk.LanSongFilter.LanSongIFHudsonFilter;
import com.lansosdk.LanSongFilter.LanSongIFInkwellFilter;
import com.lansosdk.LanSongFilter.LanSongIFLomofiFilter;
import com.lansosdk.LanSongFilter.LanSongIFLordKelvinFilter;
import com.lansosdk.LanSongFilter.LanSongIFNashvilleFilter;
import com.lansosdk.LanSongFilter.LanSongIFRiseFilter;
import com.lansosdk.LanSongFilter.LanSongIFSierraFilter;
import com.lansosdk.LanSongFilter.LanSongIFSutroFilter;
import com.lansosdk.LanSongFilter.LanSongIFToasterFilter;
import com.lansosdk.LanSongFilter.LanSongIFValenciaFilter;
import com.lansosdk.LanSongFilter.LanSongIFWaldenFilter;
import com.lansosdk.LanSongFilter.LanSongIFXproIIFilter;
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
 * 视频滤镜界面
 */
public class LsLvjingActivity extends LsBaseActivity {
    private static final String TAG = LsLvjingActivity.class.getSimpleName();

    /**
     * One list entry: a filter paired with a thumbnail of the background image rendered through
     * it; bitmap stays null when fewer thumbnails than filters came back.
     */
    public static class Lvjing {
        public LanSongFilter lanSongFilter;
        public Bitmap bitmap;
    }

    /**
     * Hosts the preview; set to null once its draw pad is stopped in onSave or onDestroy, which is
     * how a second teardown is skipped.
     */
    private DrawPadView drawPadView;
    private TextView tvPlayingProgress;
    private TextView tvDuration;

    private SeekBar sbPlay;
    private ImageView ivPlay;
    private ImageView ivNone;
    private RecyclerView rv;
    private LvjingAdapter adapter;

    /**
     * Source video path from the "video_path" extra; it is both played in the preview and read
     * again by the export.
     */
    private String videoPath;
    /**
     * Output directory from the "save_dir_path" extra, falling back to the public Movies directory
     * when empty.
     */
    private String saveDirPath;

    private MediaPlayer mediaPlayer;
    /**
     * True from onPrepared until the player is released; the play button and seek bar act only
     * then.
     */
    private boolean prepared;
    /**
     * Wraps the video layer's texture so the player draws into the filter pipeline; released only
     * in onDestroy.
     */
    private Surface surface;
    /**
     * Null until the draw pad has started and the layer is added, so filter picks made earlier
     * change only the adapter selection, not the preview.
     */
    private VideoLayer videoLayer;
    /**
     * Subscription of the filter-list load, kept so onDestroy can cancel it.
     */
    private Disposable lvjingDisposable;


    /**
     * Plain launch; no result is delivered to the caller.
     */
    public static void start(Context context, String videoPath, String saveDirPath) {
        Intent intent = new Intent(context, LsLvjingActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("save_dir_path", saveDirPath);
        context.startActivity(intent);
    }

    /**
     * Launch for result: on a finished export the caller gets RESULT_OK with the saved file's
     * absolute path under OUTPUT_PATH.
     */
    public static void start(Activity activity, String videoPath, String saveDirPath, int requestCode) {
        Intent intent = new Intent(activity, LsLvjingActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("save_dir_path", saveDirPath);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the Activity variant, but the result is routed to the fragment.
     */
    public static void start(Fragment fragment, String videoPath, String saveDirPath, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), LsLvjingActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("save_dir_path", saveDirPath);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ls_activity_lvjing);

        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_save).setOnClickListener(v -> onSave());

        drawPadView = findViewById(R.id.draw_pad_view);
        tvPlayingProgress = findViewById(R.id.tv_playing_progress);
        tvDuration = findViewById(R.id.tv_duration);
        sbPlay = findViewById(R.id.sb_play);
        ivPlay = findViewById(R.id.iv_play);
        ivNone = findViewById(R.id.iv_none);
        rv = findViewById(R.id.rv);

        // Toggles play and pause; the progress ticker runs only while playing, so the seek bar and
        // time text freeze on pause.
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

        ivNone.setOnClickListener(v -> {
            ivNone.setBackgroundResource(R.drawable.ls_lvjing_checked);
            // Clears the list selection too, so saving with no filter is refused as unchanged.
            adapter.clearCurrent();
            if (videoLayer != null) {
                // Switches the layer to a plain LanSongFilter.
                videoLayer.switchFilterTo(new LanSongFilter("无"));
            }
        });

        // Tapping a thumbnail clears the none button's highlight and applies that item's filter to
        // the live layer when it exists.
        adapter = new LvjingAdapter(this, new LvjingAdapter.Callback() {
            @Override
            public void onSelect(int position, Lvjing item) {
                ivNone.setBackgroundResource(R.drawable.ls_lvjing_normal);
                if (videoLayer != null) {
                    videoLayer.switchFilterTo(item.lanSongFilter);
                }
            }
        });
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Item spacing in pixels: every item gets a 10dp left inset, and the last one also gets a
        // 20dp right inset.
        final int dp20 = LsSizeUtil.dp2pxEx(this, 20);
        final int dp10 = LsSizeUtil.dp2pxEx(this, 10);
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The last position is itemCount minus one; with 18 filters, position 17 gets
                // (dp10, 0, dp20, 0) and all others (dp10, 0, 0, 0).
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
        // Listeners are attached before this check, but on a missing path the activity finishes
        // before the player exists, so onDestroy finds mediaPlayer null.
        if (TextUtils.isEmpty(videoPath)) {
            showMessage("请传入视频路径");
            finish();
            return;
        }
        if (TextUtils.isEmpty(saveDirPath)) {
            saveDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();
        }
        // Creates the save directory if it is absent, so the copy after export has a target.
        File file = new File(saveDirPath);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }

        // Looping is set so the preview repeats; the data source is set later, in the filter
        // list's onNext.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                tvDuration.setText("总时长 " + LsMediaUtil.getDuration(mp.getDuration()));
                // The draw pad takes the video's own dimensions, so the video layer added below
                // fills it exactly.
                drawPadView.setUpdateMode(DrawPadUpdateMode.AUTO_FLUSH, 25);
                drawPadView.setDrawPadSize(mp.getVideoWidth(), mp.getVideoHeight(), new onDrawPadSizeChangedListener() {
                    @Override
                    public void onSizeChanged(int width, int height) {
                        // Playback starts only here, after the draw pad started and a layer was
                        // added; if either fails the player stays prepared but silent and the play
                        // button still shows play.
                        if (drawPadView.startDrawPad()) {
                            Log.d(TAG, "开始");
                            videoLayer = drawPadView.addVideoLayer(mp.getVideoWidth(), mp.getVideoHeight(), null);
                            if (videoLayer != null) {
                                // The player's frames reach the layer through this Surface, which
                                // is why setSurface must precede start.
                                surface = new Surface(videoLayer.getVideoTexture());
                                mp.setSurface(surface);
                                mp.start();
                                ivPlay.setImageResource(R.mipmap.ls_all_pause);
                                startPlayingTimer();
                            }
                        }
                    }
                });
            }
        });

        // Runs after the player and listeners are set up, because its result calls setDataSource
        // on mediaPlayer.
        initLvjing();
    }

    @Override
    protected void onDestroy() {
        // A filter list still loading is dropped, as its result opens the player released here.
        if (lvjingDisposable != null) {
            lvjingDisposable.dispose();
        }
        stopPlayingTimer();
        // The player may already be released and null if onSave ran, so it is torn down only if
        // still present. Only a prepared player can be stopped.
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
        if (drawPadView != null) {
            drawPadView.stopDrawPad();
            drawPadView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pauses only a playing player, and onResume does not restart it, so returning to the
        // screen leaves the video paused until play is tapped.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            ivPlay.setImageResource(R.mipmap.ls_all_play);
            stopPlayingTimer();
        }
        super.onPause();
    }

    /**
     * Handle of the one-second ticker that refreshes the time text and seek bar; null when no
     * ticker runs.
     */
    private Disposable playingDisposable;

    /**
     * Safe to call repeatedly; it always leaves the field null, so startPlayingTimer can call it
     * first.
     */
    private void stopPlayingTimer() {
        if (playingDisposable != null && !playingDisposable.isDisposed()) {
            playingDisposable.dispose();
        }
        playingDisposable = null;
    }

    /**
     * Stopping any previous ticker first keeps at most one running, so play taps and seek releases
     * never stack timers.
     */
    private void startPlayingTimer() {
        stopPlayingTimer();
        // The first tick fires immediately, then once a second, and updates run on the main thread
        // since they touch views.
        playingDisposable = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        tvPlayingProgress.setText(LsMediaUtil.getDuration(mediaPlayer.getCurrentPosition()));
                        // The float cast avoids integer division; at 45000 ms of 180000 ms the bar
                        // gets (int)(0.25 * 100) = 25, so progress is a percent of duration.
                        sbPlay.setProgress((int) ((float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration() * 100));
                    }
                });
    }

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Shows the time under the thumb only while paused, which covers dragging since
            // onStartTrackingTouch pauses; while playing the ticker's own setProgress calls are
            // ignored here.
            if (prepared && !mediaPlayer.isPlaying()) {
                // Progress is read as a percent: progress 25 of a 180000 ms video gives 45000 ms.
                long progressTime = (long) ((float) mediaPlayer.getDuration() * seekBar.getProgress() / 100);
                tvPlayingProgress.setText(LsMediaUtil.getDuration(progressTime));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pausing during the drag stops the ticker from moving the thumb under the user's
            // finger.
            if (prepared && seekBar.getId() == R.id.sb_play) {
                mediaPlayer.pause();
                ivPlay.setImageResource(R.mipmap.ls_all_play);
                stopPlayingTimer();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // On release it seeks to the same percent-based time and always resumes playback, even
            // if the video was paused before the drag.
            if (prepared && seekBar.getId() == R.id.sb_play) {
                long progressTime = (long) ((float) mediaPlayer.getDuration() * seekBar.getProgress() / 100);
                mediaPlayer.seekTo((int) progressTime);
                mediaPlayer.start();
                ivPlay.setImageResource(R.mipmap.ls_all_pause);
                startPlayingTimer();
            }
        }
    };

    /**
     * Builds the filter list and renders a thumbnail for each on the io thread, then hands the
     * list to the adapter and opens the video on the main thread.
     */
    private void initLvjing() {
        Observable
                .just(1)
                .map(new Function<Integer, List<Lvjing>>() {
                    @Override
                    public List<Lvjing> apply(Integer i) throws Exception {


                        // The order added here is the on-screen order and also the order
                        // thumbnails are matched to.
                        final ArrayList<LanSongFilter> lanSongFilters = new ArrayList<>();
                        lanSongFilters.add(new LanSongBeautyAdvanceFilter("美颜"));
                        lanSongFilters.add(new LanSongIFAmaroFilter(LsLvjingActivity.this, "苦味"));
                        lanSongFilters.add(new LanSongIFRiseFilter(LsLvjingActivity.this, "玫瑰"));
                        lanSongFilters.add(new LanSongIFHudsonFilter(LsLvjingActivity.this, "天蓝"));
                        lanSongFilters.add(new LanSongIFXproIIFilter(LsLvjingActivity.this, "甘菊"));
                        lanSongFilters.add(new LanSongIFSierraFilter(LsLvjingActivity.this, "常青树"));
                        lanSongFilters.add(new LanSongIFLomofiFilter(LsLvjingActivity.this, "湛蓝"));
                        lanSongFilters.add(new LanSongIFEarlybirdFilter(LsLvjingActivity.this, "早起"));
                        lanSongFilters.add(new LanSongIFSutroFilter(LsLvjingActivity.this, "枫树"));
                        lanSongFilters.add(new LanSongIFToasterFilter(LsLvjingActivity.this, "收获"));
                        lanSongFilters.add(new LanSongIFBrannanFilter(LsLvjingActivity.this, "布兰南"));
                        lanSongFilters.add(new LanSongIFInkwellFilter(LsLvjingActivity.this, "黑白"));
                        lanSongFilters.add(new LanSongIFWaldenFilter(LsLvjingActivity.this, "华尔兹"));
                        lanSongFilters.add(new LanSongIFHefeFilter(LsLvjingActivity.this, "黄昏"));
                        lanSongFilters.add(new LanSongIFValenciaFilter(LsLvjingActivity.this, "零点"));
                        lanSongFilters.add(new LanSongIFNashvilleFilter(LsLvjingActivity.this, "乳酪"));
                        lanSongFilters.add(new LanSongIFLordKelvinFilter(LsLvjingActivity.this, "金黄"));
                        lanSongFilters.add(new LanSongIF1977Filter(LsLvjingActivity.this, "粉红"));

                        // Every thumbnail is this one background image rendered through a
                        // different filter.
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ls_lvjing_bg);

                        final List<Bitmap> bitmaps = new ArrayList<>();

                        // Each rendered frame arrives through the listener and is appended, so the
                        // list grows in arrival order.
                        BitmapGetFilters bgf = new BitmapGetFilters(bmp, lanSongFilters);
                        bgf.setDrawpadOutFrameListener(new onGetFiltersOutFrameListener() {
                            @Override
                            public void onOutFrame(BitmapGetFilters getFilters, Object obj) {
                                bitmaps.add((Bitmap) obj);
                            }
                        });
                        bgf.start();
                        // Blocks the io thread until rendering ends, so the bitmaps list is
                        // complete before pairing.
                        bgf.waitForFinish();
                        List<Lvjing> data = new ArrayList<>();
                        // Pairs the j-th filter with the j-th frame; with 18 filters and only 16
                        // frames, entries 16 and 17 keep a null bitmap instead of failing.
                        for (int j = 0; j < lanSongFilters.size(); j++) {
                            Lvjing lvjing = new Lvjing();
                            lvjing.lanSongFilter = lanSongFilters.get(j);
                            if (bitmaps.size() > j) {
                                lvjing.bitmap = bitmaps.get(j);
                            }
                            data.add(lvjing);
                        }
                        return data;
                    }
                })
                .delay(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Lvjing>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is stored before anything is emitted, so onDestroy can
                        // cancel even while the thumbnails are still rendering.
                        lvjingDisposable = d;
                        showLoading();
                    }

                    @Override
                    public void onNext(List<Lvjing> objects) {
                        cancelLoading();
                        adapter.setData(objects);

                        try {
                            // The video is opened only after the filter list is loaded, so
                            // playback starts once the previews are on screen. If setDataSource
                            // throws, the player is never prepared.
                            mediaPlayer.setDataSource(videoPath);
                            mediaPlayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                            showMessage("视频加载失败");
                        }
                    }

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

    /**
     * Exports the source file with the selected filter; the none button or an empty selection
     * makes getCurrent return null and stops here.
     */
    protected void onSave() {
        if (adapter.getCurrent() == null) {
            showMessage("视频未改变");
            return;
        }

        // The preview player and draw pad are torn down before export; prepared is cleared so
        // onDestroy neither stops nor releases the player again. The preview does not come back,
        // whatever the export outcome.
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

        // Covers exceptions thrown while building or starting the export; the SDK's own failures
        // arrive through the error listener instead.
        try {
            final VideoOneDo2 videoOneDo = new VideoOneDo2(this, videoPath);
            // Only the adapter's selection is applied, not whatever filter the live layer shows.
            videoOneDo.addFilter(adapter.getCurrent().lanSongFilter);
            videoOneDo.setOnVideoOneDoErrorListener(new OnLanSongSDKErrorListener() {
                @Override
                public void onLanSongSDKError(int errorType) {
                    videoOneDo.release();
                    cancelLoading();
                    showMessage("保存失败");
                }
            });
            videoOneDo.setOnVideoOneDoProgressListener(new OnLanSongSDKProgressListener() {
                @Override
                public void onLanSongSDKProgress(long ptsUs, int percent) {
                    // Repeated progress callbacks refresh the loading text, e.g. "处理中...40%".
                    showLoading("处理中..." + percent + "%");
                }
            });
            videoOneDo.setOnVideoOneDoCompletedListener(new OnLanSongSDKCompletedListener() {
                @Override
                public void onLanSongSDKCompleted(String outputPath) {
                    videoOneDo.release();
                    cancelLoading();

                    // The SDK's output file keeps its name but is copied into saveDirPath, then a
                    // media scan is requested for the copy and the original output is deleted.
                    File outputFile = new File(outputPath);
                    File saveFile = new File(saveDirPath, outputFile.getName());
                    LsFileUtil.copyFile(outputFile, saveFile);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile)));
                    outputFile.delete();
                    // The absolute path of the copy is returned to a caller that started this
                    // screen for result.
                    Intent data = new Intent();
                    data.putExtra(OUTPUT_PATH, saveFile.getAbsolutePath());
                    LsLvjingActivity.this.setResult(RESULT_OK, data);
                    showMessage("保存成功：" + saveFile.getAbsolutePath());
                    finish();
                }
            });
            showLoading();
            videoOneDo.start();
        } catch (Exception e) {
            e.printStackTrace();
            showMessage("保存失败");
        }

    }

    /**
     * Horizontal filter list with a single selection; index holds the selected position, and -1
     * means none.
     */
    public static class LvjingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public interface Callback {
            void onSelect(int position, Lvjing item);
        }

        private Callback callback;
        private Context context;

        public LvjingAdapter(Context context, Callback callback) {
            this.context = context;
            this.callback = callback;
        }

        /**
         * The adapter keeps its own copy, so later changes to the list passed in do not reach it.
         */
        private List<Lvjing> list = new ArrayList<>();

        /**
         * Replacing the data also drops the selection, since old positions may not match the new
         * list.
         */
        public void setData(List<Lvjing> list) {
            this.list.clear();
            this.list.addAll(list);
            index = -1;
            notifyDataSetChanged();
        }

        private int index = -1;

        /**
         * Called by the none button so the highlight is removed and saving sees no selection.
         */
        public void clearCurrent() {
            index = -1;
            notifyDataSetChanged();
        }

        /**
         * Returns null for index -1 or any index beyond the current list.
         */
        public Lvjing getCurrent() {
            if (index >= 0 && index <= list.size() - 1) {

                return list.get(index);
            }
            return null;
        }

        /**
         * One listener shared by every row; the row's position is read from the view tag set at
         * bind time.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag instanceof Integer) {
                    int position = (int) tag;
                    if (v.getId() == R.id.layout_item) {
                        // Records the selection before the callback, then rebinds all rows so the
                        // old highlight clears and the new one shows.
                        index = position;
                        callback.onSelect(position, list.get(index));
                        notifyDataSetChanged();
                    }
                }
            }
        };

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.ls_item_lvjing, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            Lvjing item = list.get(position);
            viewHolder.tvName.setText(item.lanSongFilter.getFilterName());
            Glide.with(context).load(item.bitmap).into(viewHolder.ivImage);
            // The tag is set again on every bind so a recycled row reports its current position,
            // not the one it was first bound to.
            viewHolder.layoutItem.setTag(position);
            viewHolder.layoutItem.setOnClickListener(onClickListener);

            // Only the selected row gets the checked background; all others are reset, which
            // recycled rows need.
            if (index == position) {
                viewHolder.ivImage.setBackgroundResource(R.drawable.ls_lvjing_checked);
            } else {
                viewHolder.ivImage.setBackgroundResource(R.drawable.ls_lvjing_normal);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Caches the row's container, thumbnail and name views so binding skips repeated lookups.
         */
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
    }
}
