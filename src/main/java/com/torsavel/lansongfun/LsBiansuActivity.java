/*
 * Screen that previews a video in a looping player, lets the user pick a playback speed, and on
 * save writes a speed-adjusted copy into a chosen folder. A caller launches it through one of the
 * start helpers, which pass the source path and the target folder as extras; onCreate reads them.
 * Player state callbacks start and stop a one-second timer that keeps the position label and seek
 * bar in sync. The speed field is set by the speed seek bar and read later by onSave. onSave runs
 * the editor on an IO thread and returns the output path as the activity result.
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

import xyz.doikki.videoplayer.player.VideoView;
import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.onVideoEditorProgressListener;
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

/**
 * 变速
 */
public class LsBiansuActivity extends LsBaseActivity {

    private String videoPath;
    private String saveDirPath;

    private VideoView player;
    private TextView tvPlayingProgress;
    private TextView tvDuration;
    private SeekBar sbPlay;
    private ImageView ivPlay;
    private SeekBar sbSpeed;
    /**
     * Playback and output speed, 1 by default; it changes only when the user lets go of the speed
     * seek bar.
     */
    private float speed = 1;

    /**
     * Created in onCreate, after the base class has set the editor's temporary directory.
     */
    private VideoEditor videoEditor;

    /**
     * Fire-and-forget launch; the extra keys must match the ones read in onCreate.
     */
    public static void start(Context context, String videoPath, String saveDirPath) {
        Intent intent = new Intent(context, LsBiansuActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("save_dir_path", saveDirPath);
        context.startActivity(intent);
    }

    /**
     * On a successful save, the caller gets RESULT_OK with the output path under OUTPUT_PATH.
     */
    public static void start(Activity activity, String videoPath, String saveDirPath, int requestCode) {
        Intent intent = new Intent(activity, LsBiansuActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("save_dir_path", saveDirPath);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the Activity variant, but the result goes to the fragment's onActivityResult.
     */
    public static void start(Fragment fragment, String videoPath, String saveDirPath, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), LsBiansuActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("save_dir_path", saveDirPath);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ls_activity_biansu);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_save).setOnClickListener(v -> onSave());
        player = findViewById(R.id.player);
        tvPlayingProgress = findViewById(R.id.tv_playing_progress);
        tvDuration = findViewById(R.id.tv_duration);
        sbPlay = findViewById(R.id.sb_play);
        ivPlay = findViewById(R.id.iv_play);
        sbSpeed = findViewById(R.id.sb_speed);
        ivPlay.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        });
        sbPlay.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbSpeed.setOnSeekBarChangeListener(onSeekBarChangeListener);

        videoPath = getIntent().getStringExtra("video_path");
        saveDirPath = getIntent().getStringExtra("save_dir_path");
        // Without a source video there is nothing to edit, so the screen closes at once.
        if (TextUtils.isEmpty(videoPath)) {
            showMessage("请传入视频路径");
            finish();
            return;
        }
        if (TextUtils.isEmpty(saveDirPath)) {
            // A missing target folder falls back to the shared public Movies directory.
            saveDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();
        }
        File saveDir = new File(saveDirPath);
        // The folder is created up front so the later copy has a destination.
        if (!saveDir.exists() || !saveDir.isDirectory()) {
            saveDir.mkdirs();
        }

        videoEditor = new VideoEditor();
        videoEditor.setOnProgressListener(new onVideoEditorProgressListener() {
            @Override
            public void onProgress(VideoEditor v, int percent) {
                // Each progress report shows the dialog again with the new percent, which keeps
                // the loading text current during a save.
                showLoading("处理中..." + percent + "%");
            }
        });

        player.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                // PREPARED fills in the total duration label. PLAYING and PAUSED switch the button
                // icon and start or stop the position timer, so the timer runs only while the
                // video plays.
                switch (playState) {
                    case VideoView.STATE_PREPARED:
                        tvDuration.setText("总时长 " + LsMediaUtil.getDuration(player.getDuration()));
                        break;
                    case VideoView.STATE_PLAYING:
                        ivPlay.setImageResource(R.mipmap.ls_all_pause);
                        startPlayingTimer();
                        break;
                    case VideoView.STATE_PAUSED:
                        ivPlay.setImageResource(R.mipmap.ls_all_play);
                        stopPlayingTimer();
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
        // The activity closes only when the player does not handle the back press itself.
        if (!player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * A single listener serves both seek bars, and each callback tells them apart by view id.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // While playing, the timer updates the label; while paused or dragging, the label
            // follows the thumb instead. Progress is read as a percentage: a duration of 80000 ms
            // at progress 25 gives 20000 ms.
            if (seekBar.getId() == R.id.sb_play && !player.isPlaying()) {
                long playTime = (long) ((float) player.getDuration() * seekBar.getProgress() / 100f);
                tvPlayingProgress.setText(LsMediaUtil.getDuration(playTime));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (seekBar.getId() == R.id.sb_play) {
                // Pausing when a drag starts fires PAUSED, which stops the timer so it cannot move
                // the thumb under the user's finger.
                player.pause();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar.getId() == R.id.sb_play) {
                long playTime = (long) ((float) player.getDuration() * seekBar.getProgress() / 100f);
                // The target time uses the same percentage formula as the label, then playback
                // resumes.
                player.seekTo(playTime);
                player.start();
            } else if (seekBar.getId() == R.id.sb_speed) {
                // Progress maps linearly to speed in steps of 0.1 from 0.5: progress 0 gives 0.5,
                // progress 5 gives 1.0, progress 15 gives 2.0.
                speed = 0.5f + seekBar.getProgress() * 0.1f;
                player.setSpeed(speed);
            }
        }
    };

    /**
     * Subscription of the running position timer; it is null when no timer runs.
     */
    private Disposable playingDisposable;

    private void stopPlayingTimer() {
        // Safe to call repeatedly; it disposes only an active subscription and then clears the
        // reference.
        if (playingDisposable != null && !playingDisposable.isDisposed()) {
            playingDisposable.dispose();
        }
        playingDisposable = null;
    }

    private void startPlayingTimer() {
        // Any earlier timer is stopped first, so at most one timer updates the UI.
        stopPlayingTimer();
        // An initial delay of 0 updates the UI at once. Ticks are then delivered to the main
        // thread every second, because they touch views.
        playingDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        tvPlayingProgress.setText(LsMediaUtil.getDuration(player.getCurrentPosition()));
                        // The seek bar shows the current position as a percentage of the total
                        // duration.
                        sbPlay.setProgress((int) ((float) player.getCurrentPosition() / player.getDuration() * 100));
                    }
                });
    }

    protected void onSave() {
        Observable.just(1)
                .map(new Function<Integer, String>() {
                    @Override
                    public String apply(Integer integer) throws Exception {
                        // The editor writes the processed video and returns its path. That file is
                        // copied into the save folder under the same name, then deleted, so only
                        // the copy remains.
                        String path = videoEditor.executeAdjustVideoSpeed(videoPath, speed);
                        File fSrc = new File(path);
                        File fDst = new File(saveDirPath, fSrc.getName());
                        LsFileUtil.copyFile(fSrc, fDst);
                        // The media scan broadcast makes the new file visible to gallery apps.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fDst)));
                        fSrc.delete();
                        return fDst.getAbsolutePath();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs before the IO work starts, so the dialog appears right away.
                        showLoading();
                    }

                    @Override
                    public void onNext(String s) {
                        // Success hands the path back to the caller and closes the screen.
                        cancelLoading();
                        Intent intent = new Intent();
                        intent.putExtra(OUTPUT_PATH, s);
                        setResult(RESULT_OK, intent);
                        showMessage("保存成功：" + s);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, the screen stays open with the chosen speed kept, so the
                        // user can try saving again.
                        cancelLoading();
                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
