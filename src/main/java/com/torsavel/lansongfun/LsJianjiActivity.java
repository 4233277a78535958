/*
 * Plays a video on a loop and lets the user trim it by dragging the handles of a ThumbView, with
 * eight preview frames shown underneath. The trim range is kept in start and end, in milliseconds.
 * It is reset when the player reports PREPARED, updated when the handles stop moving, and enforced
 * by a once-a-second timer that runs while the video plays. Saving cuts that range with
 * VideoEditor on an IO thread, copies the result into the save folder, asks the media scanner to
 * index it, and returns the final path to the caller.
 */
package com.torsavel.lansongfun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import xyz.doikki.videoplayer.player.VideoView;
import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.onVideoEditorProgressListener;
import com.torsavel.lansongfun.util.LsFileUtil;
import com.torsavel.lansongfun.util.LsMediaUtil;
import com.torsavel.lansongfun.view.ThumbView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 视频简单剪辑
 */

public class LsJianjiActivity extends LsBaseActivity {

    private VideoView player;
    private TextView tvPlayingProgress;
    private TextView tvDuration;
    private SeekBar sbPlay;
    private ImageView ivPlay;
    private RecyclerView rv;
    private ThumbView thumbView;
    private TextView tvStart;
    private TextView tvEnd;
    private VideoEditor videoEditor;
    private String videoPath;
    /**
     * Subscription of the once-a-second progress timer; it is null whenever no timer is running.
     */
    private Disposable playingDisposable;

    /**
     * Target folder for the trimmed file; if the caller passes none, the public Movies directory
     * is used.
     */
    private String saveDirPath;

    private FrameAdapter adapter;
    /**
     * Trim range in player milliseconds: start and end are set to 0 and the full duration on
     * PREPARED, changed by the thumb callback, used by the timer loop, and converted to seconds by
     * onSave.
     */
    private long start;
    private long end;

    /**
     * Plain launch with no result; the trimmed path is only delivered when the result-returning
     * variants are used.
     */
    public static void start(Context context, String videoPath, String saveDirPath) {
        Intent intent = new Intent(context, LsJianjiActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("save_dir_path", saveDirPath);
        context.startActivity(intent);
    }

    public static void start(Activity activity, String videoPath, String saveDirPath,int requestCode){
        Intent intent = new Intent(activity, LsJianjiActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("save_dir_path", saveDirPath);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Starting through the fragment sends the result to that fragment's onActivityResult rather
     * than to its host activity.
     */
    public static void start(Fragment fragment, String videoPath, String saveDirPath,int requestCode){
        Intent intent = new Intent(fragment.getContext(), LsJianjiActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("save_dir_path", saveDirPath);
        fragment.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ls_activity_jianji);
        // Routed through onBackPressed so the player gets the first chance to consume the back
        // press.
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_save).setOnClickListener(v -> onSave());
        player = findViewById(R.id.player);
        tvPlayingProgress = findViewById(R.id.tv_playing_progress);
        tvDuration = findViewById(R.id.tv_duration);
        sbPlay = findViewById(R.id.sb_play);
        ivPlay = findViewById(R.id.iv_play);
        rv = findViewById(R.id.rv);
        thumbView = findViewById(R.id.thumb_view);
        tvStart = findViewById(R.id.tv_start);
        tvEnd = findViewById(R.id.tv_end);

        ivPlay.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        });
        adapter = new FrameAdapter(this);
        rv.setAdapter(adapter);
        // Eight columns match the eight frames extracted in initFrame, so all thumbnails fit on a
        // single row.
        rv.setLayoutManager(new GridLayoutManager(this, 8));


        sbPlay.setOnSeekBarChangeListener(onSeekBarChangeListener);

        videoPath = getIntent().getStringExtra("video_path");
        saveDirPath = getIntent().getStringExtra("save_dir_path");
        // Without a path there is nothing to edit, so the activity closes before any player or
        // editor setup runs.
        if (TextUtils.isEmpty(videoPath)) {
            showMessage("请传入视频路径");
            finish();
            return;
        }
        if (TextUtils.isEmpty(saveDirPath)) {
            saveDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();
        }
        File file = new File(saveDirPath);
        // Creates the folder up front so the later copy in onSave has a destination directory.
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }

        videoEditor = new VideoEditor();

        videoEditor.setOnProgressListener(new onVideoEditorProgressListener() {
            @Override
            public void onProgress(VideoEditor v, int percent) {
                // Reuses the loading dialog as a progress display, rewriting its text with each
                // percentage the editor reports.
                showLoading("处理中..." + percent + "%");
            }
        });

        thumbView.setCallback(new ThumbView.Callback() {
            @Override
            public void onScrollStop(float startRatio, float endRatio) {
                // Ratios are converted to milliseconds against the full duration: for 20000 ms,
                // ratios 0.25 and 0.75 give start 5000 and end 15000.
                start = (long) (player.getDuration() * startRatio);
                end = (long) (player.getDuration() * endRatio);
                tvStart.setText(LsMediaUtil.getDuration(start));
                tvEnd.setText(LsMediaUtil.getDuration(end));

                // Jumps playback to the new start so the user immediately sees the beginning of
                // the selected range.
                player.seekTo(start);
            }

            @Override
            public void onScroll(float startRatio, float endRatio) {
            }
        });

        player.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                // PLAYING and PAUSED keep the play icon and the progress timer in step. PREPARED
                // is where the duration first becomes usable, so it resets the range to the whole
                // clip and extracts the frames there.
                switch (playState) {
                    case VideoView.STATE_PLAYING:
                        ivPlay.setImageResource(R.mipmap.ls_all_pause);
                        startPlayingTimer();
                        break;
                    case VideoView.STATE_PAUSED:
                        ivPlay.setImageResource(R.mipmap.ls_all_play);
                        stopPlayingTimer();
                        break;
                    case VideoView.STATE_PREPARED:
                        tvDuration.setText("总时长 " + LsMediaUtil.getDuration(player.getDuration()));

                        start = 0;
                        end = player.getDuration();
                        tvStart.setText(LsMediaUtil.getDuration(start));
                        tvEnd.setText(LsMediaUtil.getDuration(end));
                        initFrame(player.getDuration());

                        break;
                }
            }
        });
        // Looping covers the case where no trim is set; a trimmed range is looped by the timer
        // instead.
        player.setLooping(true);
        player.setUrl(videoPath);
        player.start();
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resume();
    }

    @Override
    protected void onPause() {
        player.pause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The activity only handles back itself when the player reports that it did not consume
        // the press.
        if (!player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // While playing, the timer drives the label. Here the bar's 0–100 value is mapped to
            // time only during manual dragging: progress 50 of a 60000 ms video shows 30000 ms.
            if (!player.isPlaying()) {
                float progress = seekBar.getProgress();
                progress = progress * player.getDuration() / 100;
                tvPlayingProgress.setText(LsMediaUtil.getDuration((long) progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (seekBar.getId() == R.id.sb_play) {
                // Pausing during the drag stops the timer, so it does not overwrite the thumb
                // position the user is moving.
                player.pause();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar.getId() == R.id.sb_play) {
                int progress = seekBar.getProgress();
                // Same percentage-to-milliseconds mapping as the label; playback restarts right
                // after the seek.
                float position = progress * player.getDuration() / 100f;
                player.seekTo((long) position);

                player.start();
            }
        }
    };

    private void stopPlayingTimer() {
        if (playingDisposable != null && !playingDisposable.isDisposed()) {
            playingDisposable.dispose();
        }
        // Cleared so startPlayingTimer can call this even when no timer exists.
        playingDisposable = null;
    }

    private void startPlayingTimer() {
        // Any earlier timer is disposed first, so each PLAYING event leaves exactly one running.
        stopPlayingTimer();
        // Zero initial delay makes the first tick immediate; results are observed on the main
        // thread because the ticks update views.
        playingDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        tvPlayingProgress.setText(LsMediaUtil.getDuration(player.getCurrentPosition()));
                        // The position is turned into a bar percentage: 7500 ms of 30000 ms gives
                        // 25.
                        int progress = (int) (player.getCurrentPosition() / (float) player.getDuration() * 100);
                        sbPlay.setProgress(progress);

                        // Keeps playback inside the trim range by jumping back to start. The check
                        // runs once per second, so playback can pass end by up to a second before
                        // it loops.
                        if (player.getCurrentPosition() >= end) {
                            player.seekTo(start);
                        }
                    }
                });
    }

    protected void onSave() {
        // A range still covering the whole clip means nothing was trimmed, so no file is produced.
        if(start == 0 && end == player.getDuration()){
            showMessage("视频未改变");
            return;
        }
        // Ranges shorter than one second are rejected before any processing starts.
        if (end - start < 1000) {
            showMessage("剪辑间隔过短");
            return;
        }
        Observable.just(1)
                .map(new Function<Integer, String>() {
                    @Override
                    public String apply(Integer integer) throws Exception {
                        // The editor takes seconds as a start and a length: start 5000 and end
                        // 15000 become 5.0 and 10.0. It writes to its own output path, which is
                        // then copied into saveDirPath under the same file name.
                        String outPath = videoEditor.executeCutVideoExact(videoPath, start / 1000f, (end - start) / 1000f);
                        File outFile = new File(outPath);
                        File realOutFile = new File(saveDirPath, outFile.getName());
                        LsFileUtil.copyFile(outFile, realOutFile);

                        Intent scanVideo = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        scanVideo.setData(Uri.fromFile(realOutFile));
                        // The scan broadcast lets gallery apps see the new file without waiting
                        // for a rescan.
                        sendBroadcast(scanVideo);

                        // 删除
                        outFile.delete();

                        // The copied file's path, not the editor's output, is what reaches onNext.
                        return realOutFile.getAbsolutePath();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs on the subscribing thread, which is the click handler's
                        // main thread here.
                        showLoading();
                    }

                    @Override
                    public void onNext(String s) {
                        cancelLoading();
                        Intent data = new Intent();
                        // Hands the saved path back to a caller that used startActivityForResult,
                        // then closes the screen.
                        data.putExtra(OUTPUT_PATH, s);
                        setResult(RESULT_OK,data);

                        showMessage("保存成功：" + s);

                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading dialog is dismissed and the activity stays open
                        // so the user can retry.
                        cancelLoading();
                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Extracts eight evenly spaced frames off the main thread and hands them to the adapter.
     * Duration arrives in milliseconds, while getFrameAtTime expects microseconds.
     */
    private void initFrame(long duration) {

        Observable.just(1)
                .map(new Function<Integer, List<Bitmap>>() {
                    @Override
                    public List<Bitmap> apply(Integer integer) throws Exception {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(videoPath);

                            // Step between frames in microseconds: 16000 ms becomes 16,000,000 µs
                            // / 8 = 2,000,000 µs, so frames are taken at 0 s, 2 s, and so on up to
                            // 14 s.
                            long frameDuration = (long) (duration * 1000 / 8f);
                            List<Bitmap> bitmapList = new ArrayList<>();
                            for (int i = 0; i < 8; i++) {
                                Bitmap frame = retriever.getFrameAtTime(i * frameDuration);
                                bitmapList.add(frame);
                            }
                            return bitmapList;
                        } finally {
                            // Releasing in finally frees the retriever even when setDataSource or
                            // a frame fetch throws.
                            retriever.release();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Bitmap>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(List<Bitmap> bitmaps) {
                        cancelLoading();
                        adapter.setData(bitmaps);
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
     * Shows the extracted frames, one image cell per bitmap.
     */
    public static class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Bitmap> list = new ArrayList<>();
        private Context context;

        public FrameAdapter(Context context) {
            this.context = context;
        }

        /**
         * The adapter keeps its own list and replaces its contents, so later changes to the
         * caller's list do not affect what is shown.
         */
        public void setData(List<Bitmap> list) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.ls_item_frame, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder vh = (ViewHolder) holder;

            // Glide loads the Bitmap from the list straight into the cell's image view.
            Glide.with(context)
                    .load(list.get(position))
                    .into(vh.ivImage);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {

            ImageView ivImage;

            ViewHolder(View itemView) {
                super(itemView);
                ivImage = itemView.findViewById(R.id.iv_image);
            }
        }
    }
}
