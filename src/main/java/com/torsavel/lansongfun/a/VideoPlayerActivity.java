/*
 * Loops playback of the video at the "path" extra and offers two ways out. Export sends a
 * media-scanner broadcast for the file so it is indexed, then closes. Discard, through either the
 * header back button or the hardware back key, deletes the file and closes. The "flag" extra is
 * only read and logged.
 */
package com.torsavel.lansongfun.a;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.torsavel.lansongfun.R;

import java.io.File;

public class VideoPlayerActivity extends Activity implements View.OnClickListener {
	private VideoView mPreview;
	private LinearLayout back;
	private LinearLayout tv_finish_video;
	private TextView title;
	private String path;
	private boolean loginState;
	private int vip_Type = 0;
	private int vip_days = 0;
	private int flag=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		Intent intent=getIntent();
		path = intent.getStringExtra("path");
		// Without a "flag" extra this is 0; VideoJingxiangActivity does not send one.
		flag = intent.getIntExtra("flag", 0);
		System.out.println("path==========="+path + "   flag======"+flag);
		init(path);
	}

	private void init(String path) {
		TextView head_right=findViewById(R.id.head_right);
		head_right.setText("导 出");
		mPreview = findViewById(R.id.preview);
		back = findViewById(R.id.activity_head_left);
		tv_finish_video = findViewById(R.id.activity_head_right);
		back.setOnClickListener(this);
		tv_finish_video.setOnClickListener(this);
		title=findViewById(R.id.activity_head_title);
		title.setText("视频预览");
		
		mPreview.setVideoPath(path);
		mPreview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				 play();
			}
		});
		play();
	}

	private void play() {
		if (mPreview != null) {
			mPreview.start();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.activity_head_left) {
			// Discarding deletes the file at path, which is the edit output passed in by the
			// caller.
			FileUtils.deleteFile(path);
			Toast.makeText(VideoPlayerActivity.this, "已放弃保存",
					Toast.LENGTH_LONG).show();
			finish();
		} else if (id == R.id.activity_head_right) {
			daochu();
		} 
	}
	private void daochu() {
		Toast.makeText(VideoPlayerActivity.this, "保存在相册",
				Toast.LENGTH_LONG).show();
		// The scan broadcast only asks the media scanner to index the file; the file stays where
		// it is.
		Intent intent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.fromFile(new File(path)));
		sendBroadcast(intent);
		finish();
	}

	/**
	 * 用户再次进入本页面时 如果没有在播放 则自动开启播放
	 */
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("onResume========1");
		// This skips start if init's call already has the video playing.
		if (!mPreview.isPlaying()) {
			System.out.println("onResume========2");
			mPreview.start();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 捕捉返回键
		// Only the first back event is handled, and returning true consumes it so the default back
		// handling does not also finish; repeats from a held key fall through to super.
		if(keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) { // 详细判断按键事件
			FileUtils.deleteFile(path);
			Toast.makeText(VideoPlayerActivity.this, "已放弃保存",
					Toast.LENGTH_LONG).show();
			finish();
			return true;
		}
		return super. onKeyDown(keyCode, event);
	}
}
