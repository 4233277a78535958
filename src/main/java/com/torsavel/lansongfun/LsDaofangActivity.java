/*
 * Plays a video on a loop and lets the user switch between forward playback and a reversed copy
 * made with FFmpeg, then copies that reversed file into a save directory. The launchers put the
 * source path and the save directory into the intent, and onCreate reads them, wires the controls
 * and starts the player on the source. The first time reverse is picked, FFmpeg runs on an io
 * thread into a cache file, and the player restarts on that file on the main thread; later picks
 * reuse reverseVideoPath. While the player reports playing, a one-second timer updates the
 * position label and the seek bar. Saving needs a reversed file and finishes the activity with the
 * copied path as its result.
 */
package com.torsavel.lansongfun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.arthenica.mobileffmpeg.FFmpeg;
import xyz.doikki.videoplayer.player.VideoView;
import com.torsavel.lansongfun.util.LsFileUtil;
import com.torsavel.lansongfun.util.LsMediaUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class LsDaofangActivity extends LsBaseActivity {
    private VideoView player;
    private TextView tvPlayingProgress;
    private TextView tvDuration;
    private SeekBar sbPlay;
    private ImageView ivPlay;
    private ImageView ivAsc;
    private ImageView ivDesc;
    /**
     * The progress timer's subscription, null whenever no timer runs; reverseDisposable keeps the
     * FFmpeg subscription so onDestroy can dispose it.
     */
    private Disposable playingDisposable;
    private Disposable reverseDisposable;

    private String saveDirPath;
    private String videoPath;
    /**
     * Stays null until reversing is first requested; it is assigned before FFmpeg runs and reset
     * to null on a nonzero exit code, and both onSave and the reverse button treat null as having
     * no reversed copy.
     */
    private String reverseVideoPath;
    private boolean isReverse;

    /**
     * Starts without asking for a result; the Activity and Fragment overloads use a request code,
     * so the caller receives the saved path that onSave puts in the result intent.
     */
    public static void start(Context context, String videoPath, String saveDirPath) {
        Intent intent = new Intent(context, LsDaofangActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("save_dir_path", saveDirPath);
        context.startActivity(intent);
    }

    public static void start(Activity activity, String videoPath, String saveDirPath, int requestCode) {
        Intent intent = new Intent(activity, LsDaofangActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("save_dir_path", saveDirPath);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, String videoPath, String saveDirPath, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), LsDaofangActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("save_dir_path", saveDirPath);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ls_activity_daofang);

        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_save).setOnClickListener(v -> onSave());
        player = findViewById(R.id.player);
        tvPlayingProgress = findViewById(R.id.tv_playing_progress);
        tvDuration = findViewById(R.id.tv_duration);
        sbPlay=findViewById(R.id.sb_play);
        ivPlay = findViewById(R.id.iv_play);
        ivAsc = findViewById(R.id.iv_asc);
        ivDesc = findViewById(R.id.iv_desc);
        // Only toggles the player; the play/pause icon changes in the state listener when the
        // player reports the new state.
        ivPlay.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        });
        sbPlay.setOnSeekBarChangeListener(onSeekBarChangeListener);
        // The player is released before setUrl so that start opens the source file again rather
        // than carrying on with the reversed one.
        ivAsc.setOnClickListener(v -> {
            isReverse = false;
            ivAsc.setBackgroundResource(R.drawable.ls_daofang_rb_checked);
            ivDesc.setBackgroundResource(R.drawable.ls_daofang_rb_normal);
            player.pause();
            player.release();
            player.setUrl(videoPath);
            player.start();
        });
        ivDesc.setOnClickListener(v -> {
            isReverse = true;
            ivAsc.setBackgroundResource(R.drawable.ls_daofang_rb_normal);
            ivDesc.setBackgroundResource(R.drawable.ls_daofang_rb_checked);
            player.pause();
            // On the first pick the player stays paused while encoding runs, and getReverseVideo's
            // onNext restarts it on the new file.
            if (reverseVideoPath == null) {
                getReverseVideo();
            } else {
                player.release();
                player.setUrl(reverseVideoPath);
                player.start();
            }
        });

        videoPath=getIntent().getStringExtra("video_path");
        saveDirPath = getIntent().getStringExtra("save_dir_path");
        // With no source path there is nothing to play, so the activity finishes and the return
        // skips all player setup.
        if (TextUtils.isEmpty(videoPath)) {
            showMessage("请传入视频路径");
            finish();
            return;
        }

        // An empty save directory falls back to the public Movies directory; mkdirs also creates
        // missing parents, and its result is not checked.
        if (TextUtils.isEmpty(saveDirPath)) {
            saveDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();
        }
        File saveDir = new File(saveDirPath);
        if (!saveDir.exists() || !saveDir.isDirectory()) {
            saveDir.mkdirs();
        }

        player.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                // PLAYING starts the progress timer and PAUSED stops it, so the timer only ticks
                // during playback; PREPARED fires after each new setUrl, so the total shown always
                // belongs to the current file.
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
                        break;
                    default:
                        break;
                }
            }
        });
        player.setLooping(true);
        player.setUrl(videoPath);
        player.start();
    }

    @Override
    protected void onDestroy() {
        // A reverse still encoding is dropped, as its result restarts the player released here.
        if (reverseDisposable != null) {
            reverseDisposable.dispose();
        }
        player.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks playback up again after onPause paused it.
        player.resume();
    }

    @Override
    protected void onPause() {
        player.pause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The player may consume the back press itself; only when it declines does the activity's
        // default handling run.
        if (!player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Can be called repeatedly: a disposed or missing timer is skipped, and the field is always
     * cleared afterwards.
     */
    private void stopPlayingTimer() {
        if (null != playingDisposable && !playingDisposable.isDisposed()) {
            playingDisposable.dispose();
        }
        playingDisposable = null;
    }

    /**
     * The old timer is stopped first so that repeated PLAYING states never stack timers;
     * interval(0, 1, SECONDS) emits at once and then every second. The bar gets a percentage, for
     * example 30000 ms of 120000 ms gives 25.
     */
    private void startPlayingTimer() {
        stopPlayingTimer();
        playingDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        tvPlayingProgress.setText(LsMediaUtil.getDuration(player.getCurrentPosition()));
                        sbPlay.setProgress((int) ((float) player.getCurrentPosition() / player.getDuration() * 100));
                    }
                });
    }

    private void getReverseVideo() {
        Observable.just(1)
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Each run writes a new file in the cache subfolder lansongTemp, named
                        // after the current time in milliseconds; the old file is deleted and an
                        // empty one created, and "-y" lets FFmpeg overwrite that empty file.
                        File tempDir = new File(getCacheDir(), "lansongTemp");
                        if (!tempDir.exists() || !tempDir.isDirectory())
                            tempDir.mkdirs();
                        File temp = new File(tempDir, System.currentTimeMillis() + ".mp4");
                        if (temp.exists())
                            temp.delete();
                        temp.createNewFile();
                        reverseVideoPath = temp.getAbsolutePath();
                        // FFmpeg.execute blocks this io thread and returns the exit code, where 0
                        // means success; the thrown exception reaches onError, which shows its
                        // message.
                        int result = FFmpeg.execute(new String[]{"-y", "-i", videoPath, "-vf", "reverse", reverseVideoPath});
                        if (result != 0) {
                            reverseVideoPath = null;
                            throw new Exception("倒放失败");
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs on the subscribing thread, here the click handler's main thread, so
                        // the loading view can be shown directly.
                        reverseDisposable = d;
                        showLoading();
                    }

                    @Override
                    public void onNext(Integer integer) {
                        cancelLoading();
                        // Runs on the main thread only after FFmpeg succeeded, so reverseVideoPath
                        // holds the finished file.
                        player.release();
                        player.setUrl(reverseVideoPath);
                        player.start();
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
     * Saves the reversed copy; without one there is nothing new to write, so it only shows a
     * message.
     */
    protected void onSave() {
        if (null == reverseVideoPath) {
            showMessage("视频未改变");
            return;
        }

        Observable.just(1)
                .map(new Function<Integer, String>() {
                    @Override
                    public String apply(Integer integer) throws Exception {
                        // The copy keeps the cache file's timestamp name; the media scanner
                        // broadcast indexes the new file, and the cache file is deleted only after
                        // the copy succeeded.
                        File src = new File(reverseVideoPath);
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

                    @Override
                    public void onNext(String s) {
                        cancelLoading();
                        Intent intent = new Intent();
                        // The saved path is passed back to callers that started this activity with
                        // a request code, and then the activity closes.
                        intent.putExtra(OUTPUT_PATH, s);
                        setResult(RESULT_OK, intent);
                        showMessage("保存成功：" + s);
                        finish();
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
     * Seek bar progress is read as a percentage of the duration: at progress 40 of a 90000 ms
     * video, the position is 36000 ms.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The label is only updated here while playback is stopped, so it does not fight with
            // the timer; a drag pauses the player in onStartTrackingTouch first.
            if (!player.isPlaying()) {
                long position = (long) ((float) player.getDuration() * seekBar.getProgress() / 100f);
                tvPlayingProgress.setText(LsMediaUtil.getDuration(position));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (seekBar.getId() == R.id.sb_play) {
                player.pause();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar.getId() == R.id.sb_play) {
                // seekTo followed by start makes the player report PLAYING again, which restarts
                // the progress timer from the new position.
                long position = (long) ((float) player.getDuration() * seekBar.getProgress() / 100f);
                player.seekTo(position);
                player.start();
            }
        }
    };
}
