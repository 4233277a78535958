/*
 * Previews the video named by the "path" extra, lets the user choose horizontal or vertical
 * mirroring, and runs the mirror edit on a worker thread. The worker posts start, progress,
 * success and failure codes to mHandler, which drives the progress dialog on the main thread and,
 * on success, opens VideoPlayerActivity with the returned path. onCreate has to run initDialog
 * before any edit can start, because the handler uses progressDialog and tv_msg. It also has to
 * run init before onResume, because onResume reads mPreview.
 */
package com.torsavel.lansongfun.a;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.onVideoEditorProgressListener;
import com.torsavel.lansongfun.R;

public class VideoJingxiangActivity extends Activity implements View.OnClickListener {
	private VideoView mPreview;
	private LinearLayout back;
	private LinearLayout tv_finish_video;
	private RadioGroup radioGroup;
	private TextView title,tv_msg;
	private String path;
	private Dialog progressDialog;
	private VideoEditor videoEditor;
	private String videoPath;
	/**
	 * The worker thread reads this when it runs; any value other than 0 takes the vertical branch.
	 */
	private int flag=0;//0水平 1垂直
	/**
	 * The progress listener writes this, and the handler reads it when VIDEO_EDIT_ING arrives, so
	 * the text shows the latest percent.
	 */
	private int mypercnet;
	/**
	 * These are consecutive codes (failed 10011, in progress 10012, start 10013) and must stay
	 * distinct because they are switch cases in mHandler.
	 */
	public static final int VIDEO_EDIT_SUCESS = 10010;
	public static final int VIDEO_EDIT_FAILED = VIDEO_EDIT_SUCESS + 1;
	public static final int VIDEO_EDIT_ING = VIDEO_EDIT_SUCESS + 2;
	public static final int VIDEO_EDIT_START = VIDEO_EDIT_SUCESS + 3;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jingxiang);
		initView();
		path = getIntent().getStringExtra("path");
		// This is only a default; jingxiang overwrites it with the editor's return value, which
		// may be null.
		videoPath = Constants.getOutputVideopath();
		
		initDialog();	//初始化dialog	
		initVideoEditor();
		init(path);
	}

	private void initView() {
		radioGroup = findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A checked id other than these two leaves flag unchanged.
				if (checkedId == R.id.radio1) { //水平镜像
					flag=0;
				} else if (checkedId == R.id.radio2) { //垂直镜像
					flag=1;
				}
			}
		});
	}
	private void initVideoEditor(){
		videoEditor = new VideoEditor();
		
		videoEditor.setOnProgressListener(new onVideoEditorProgressListener() {
			
			@Override
			public void onProgress(VideoEditor v, int percent) {
				System.out.println("percent=========="+percent);
				// The listener only stores the value and posts a message, so the TextView is
				// updated on the main thread.
				mypercnet = percent;
				mHandler.sendEmptyMessage(VIDEO_EDIT_ING);
			}
		});
	}
	private void play() {
		if (mPreview != null) {
			mPreview.start();
		}
	}

	private void init(String path) {
		mPreview = findViewById(R.id.preview);
		back = findViewById(R.id.activity_head_left);
		tv_finish_video = findViewById(R.id.activity_head_right);
		back.setOnClickListener(this);
		tv_finish_video.setOnClickListener(this);
		title=findViewById(R.id.activity_head_title);
		title.setText("视频镜像");
		mPreview.setVideoPath(path);
		// Restarting on completion makes the preview loop.
		mPreview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				play();
			}
		});
		play();
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.activity_head_left) {
			finish();
		} else if (id == R.id.activity_head_right) {
			jingxiang();
		}
	}
	private void jingxiang() {	
		// Sending START before the thread begins queues the dialog's show ahead of any progress
		// message on the main looper.
		mHandler.sendEmptyMessage(VIDEO_EDIT_START);
		//镜像处理是耗时操作 所以要另开启一条线程进行 避免界面卡顿 
		new Thread(new Runnable() {	
			@Override
			public void run() {
				if (flag==0) {
					videoPath = videoEditor.executeVideoMirrorH(path);
				}else {
					videoPath = videoEditor.executeVideoMirrorV(path);
				}
				// The outcome is signalled once the call has returned its path; null means the
				// edit failed.
				mHandler.sendEmptyMessage(videoPath != null ? VIDEO_EDIT_SUCESS : VIDEO_EDIT_FAILED);
			}
		}).start();
	}
	private void enterPlayerActivity() {
		Intent intent = new Intent(VideoJingxiangActivity.this,VideoPlayerActivity.class);
		intent.putExtra("path", videoPath);
		startActivity(intent);
	}
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case VIDEO_EDIT_SUCESS:// 视频编辑完成
				progressDialog.dismiss();
				Toast.makeText(VideoJingxiangActivity.this, "编辑完成", Toast.LENGTH_LONG).show();
				// Hands over the path that the editor returned.
				enterPlayerActivity();
				break;
			case VIDEO_EDIT_FAILED:// 视频编辑出错
				progressDialog.dismiss();
				Toast.makeText(VideoJingxiangActivity.this, "编辑失败", Toast.LENGTH_LONG).show();
				break;
			case VIDEO_EDIT_START: // 显示进度条  
				progressDialog.show();
				break;
			case VIDEO_EDIT_ING:
				// For example, percent 42 shows "处理中...  42%".
				tv_msg.setText("处理中...  " + mypercnet + "%");
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 用户再次进入本页面时 如果没有在播放 则自动开启播放
	 */
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("onResume========1");
		// onResume also runs right after onCreate, so the check avoids restarting playback that
		// init already began.
		if (!mPreview.isPlaying()) {
			System.out.println("onResume========2");
			mPreview.start();
		}
	}
	/** 
	 * 初始化dialog
	 */
	public void initDialog() {
		// 实例化dialog
		progressDialog = new Dialog(VideoJingxiangActivity.this,R.style.progress_dialog);
		progressDialog.setContentView(R.layout.dialog);
		// Cancelling only hides the dialog; the worker keeps running, and its result message still
		// arrives.
		progressDialog.setCancelable(true);
		progressDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		// The view is looked up inside the dialog, so this must come after setContentView.
		tv_msg = progressDialog.findViewById(R.id.id_tv_loadingmsg);
		tv_msg.setText("处理中...");
	}
}
