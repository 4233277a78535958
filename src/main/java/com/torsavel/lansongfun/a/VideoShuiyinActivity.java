/*
 * Plays the video named by the "path" extra, lets the user mark a rectangle on cv_video over it,
 * and on the finish button calls VideoEditor.executeDeleteLogo for that rectangle before opening
 * VideoPlayerActivity on the result. caijian runs on a worker thread and converts the rectangle
 * from cv_video's coordinates to video pixels. It depends on videoWidth and videoHeight, which are
 * filled only once the player is prepared. Start, progress, success, failure and size errors all
 * reach the UI thread as mHandler messages that show, update or dismiss progressDialog.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.onVideoEditorProgressListener;
import com.torsavel.lansongfun.R;

import java.io.File;

public class VideoShuiyinActivity extends Activity implements View.OnClickListener{
	
	private MyVideoView vv_play;
	private CutView cv_video;
	private TextView tv_shuiyin;
	
	private VideoEditor videoEditor;
	
	private String videoPath,path;
	/**
	 * onPrepared sets videoWidth and videoHeight to the source size in pixels. caijian computes
	 * width, height, x and y as the region to process, overwriting their initial values before
	 * use.
	 */
	private int videoWidth,videoHeight,windowWidth,windowHeight,dp50,width=1080,height=1920,x,y ;
	
	/**
	 * Message codes for mHandler; the literal 0 is also sent, for a region that rounds to zero
	 * size.
	 */
	private final static int VIDEO_EDIT_SUCESS = 10010;
	private final static int VIDEO_EDIT_FAID = 10011;
	private final static int VIDEO_EDIT_ING = 10012;
	public final static int VIDEO_EDIT_START = 10013;
	private Dialog progressDialog;//视频合成输出框，用于显示合成的进度
	private TextView tv_msg;
	/**
	 * Latest percent from the progress callback, kept here because the handler message carries no
	 * value.
	 */
	private int mypercnet;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_qushuiyin);
		// Window size, used with dp50 to work out cv_video's margins in the layout listener.
		windowWidth = getWindowManager().getDefaultDisplay().getWidth();
		windowHeight = getWindowManager().getDefaultDisplay().getHeight();
		dp50 = (int) getResources().getDimension(R.dimen.dp50);
		
		initUI();
		initDialog();
		path = getIntent().getStringExtra("path");
		vv_play.setVideoPath(path);
		vv_play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				vv_play.setLooping(true);
				vv_play.start();
				videoWidth = vv_play.getVideoWidth();
				videoHeight = vv_play.getVideoHeight();
				// The player is forced to 1080 wide, with its height taken from the aspect ratio:
				// a 1920x1080 video gives ratio 1.777…, so the height is 1080/1.777 = 607.
				float ratio = videoWidth*1.0f/videoHeight;
				ViewGroup.LayoutParams lp = vv_play.getLayoutParams();
				lp.width = 1080;
				lp.height = (int) (lp.width/ratio);
				vv_play.setLayoutParams(lp);
				
			}
		});
		vv_play.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {
				// Keeps cv_video aligned with the player on every layout: it receives the player's
				// gaps to the left, top, right and bottom window edges, with dp50 taken off the
				// bottom gap.
				cv_video.setMargin(vv_play.getLeft(), vv_play.getTop(), windowWidth-vv_play.getRight(), windowHeight-vv_play.getBottom()-dp50);
				
			}
		});
	}
	private void initUI() {
		// Default output path; caijian replaces it with the value returned by executeDeleteLogo.
		videoPath = Constants.getOutputVideopath();
		videoEditor = new VideoEditor();
		videoEditor.setOnProgressListener(new onVideoEditorProgressListener() {

			@Override
			public void onProgress(VideoEditor v, int percent) {
				// Every progress value goes through mHandler to update the dialog text.
				System.out.println("percent==========" + percent);
				mypercnet = percent;
				mHandler.sendEmptyMessage(VIDEO_EDIT_ING);
				 }
			});
		
		vv_play = findViewById(R.id.vv_play);
		cv_video = findViewById(R.id.cv_video);
		RelativeLayout rl_close = findViewById(R.id.rl_close);
		TextView rl_finish = findViewById(R.id.rl_finish);
		rl_close.setOnClickListener(this);
		rl_finish.setOnClickListener(this);
		tv_shuiyin = findViewById(R.id.tv_shuiyin);
		tv_shuiyin.setText("去水印");
	}
	
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Success dismisses the dialog and opens the player on videoPath, which caijian set
			// just before sending this.
			case VIDEO_EDIT_SUCESS:
				
				progressDialog.dismiss();
				Toast.makeText(VideoShuiyinActivity.this, "去水印完成", Toast.LENGTH_LONG).show();
				enterPlayerActivity();
				break;
	        case VIDEO_EDIT_FAID:
	        	progressDialog.dismiss();
	        	Toast.makeText(VideoShuiyinActivity.this, "去水印失败", Toast.LENGTH_LONG).show();
				break;
	        case VIDEO_EDIT_ING:
	        	tv_msg.setText("处理中...  "+mypercnet+"%");
				break;
	        case VIDEO_EDIT_START:
	        	progressDialog.show();
	        	break;
	        // Sent by caijian when the computed width or height truncates to 0.
	        case 0:
				Toast.makeText(VideoShuiyinActivity.this, "请选择正确的尺寸", Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}
		};
	};
	
	
	/**
	 * Deletes any file already at newPath, then renames; returns false when oldPath does not exist
	 * or renameTo fails.
	 */
	public static boolean renameFile(String oldPath, String newPath){
		File oleFile = new File(oldPath);
		if(oleFile.exists()){
			File newFile = new File(newPath);
			if(newFile.exists()){
				newFile.delete();
			}
			return oleFile.renameTo(newFile);
		}else{
			return false;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_close:
			finish();
			break;
		case R.id.rl_finish:
			// caijian runs on a new thread so the editor call, which returns only when it has
			// finished, stays off the UI thread; each tap starts another thread.
			new Thread( new Runnable() {
				
				@Override
				public void run() {
					caijian();
				}
			}).start();
			
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	
	/**
	 * Each edge is divided by the rect size to get a fraction, then scaled to video pixels. For
	 * example, a 1080x608 rect with cut 108,0,540,304 gives x1 0.1, y1 0, w1 0.4 and h1 0.5, so a
	 * 1920x1080 video yields x 192, y 0, width 768, height 540.
	 */
	public void caijian(){
		float[] cutArr = cv_video.getCutArr();
		float left = cutArr[0];
		float top = cutArr[1];
		float right = cutArr[2];
		float bottom = cutArr[3];
		int rectWidth = cv_video.getRectWidth();
		int rectHeight = cv_video.getRectHeight();
		
		float x1 = left/rectWidth;
		float y1 = top/rectHeight;
		
		float w1 = right/rectWidth-x1;
		float h1 = bottom/rectHeight-y1;
		
		width = (int) (videoWidth*w1);
		height = (int) (videoHeight*h1);
		
		x = (int) (videoWidth*x1);
		y =(int) (videoHeight*y1);
		
		// A zero-sized region stops here with message 0, before the dialog is shown.
		if(width==0 || height == 0){
			mHandler.sendEmptyMessage(0);
			return;
		}else{
			mHandler.sendEmptyMessage(VIDEO_EDIT_START);
		}
		
		System.out.println("w====="+width +"  h ======"+height+"  x======"+x+"  y====="+y);
		if(path == null || "".equals(path)){
			Toast.makeText(this, "请选择一个视频", Toast.LENGTH_LONG).show();
		}else{
			// videoPath now holds the returned output path, which enterPlayerActivity passes on;
			// null means the removal failed.
			videoPath = videoEditor.executeDeleteLogo(path,x,y,width,height);
			mHandler.sendEmptyMessage(videoPath != null ? VIDEO_EDIT_SUCESS : VIDEO_EDIT_FAID);
		}
			
	}
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("onResume========1");
		// Restarts playback when returning to this screen if the player is not running.
		if(vv_play.isPlaying()==false){
			System.out.println("onResume========2");
			vv_play.start();
		}
		
	}
	
	private void enterPlayerActivity() {
		
		System.out.println("videopath========"+videoPath);
		Intent intent = new Intent(this, VideoPlayerActivity.class);
		// Passes the editor's output path, not the source path.
		intent.putExtra("path", videoPath);
		startActivity(intent);
		
		
	}
	
	public void initDialog() {
		progressDialog = new Dialog(this, R.style.progress_dialog);
		progressDialog.setContentView(R.layout.dialog);
		progressDialog.setCancelable(true);
		progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// tv_msg must be found here before any VIDEO_EDIT_ING arrives, since the handler writes
		// the percent into it.
		tv_msg = progressDialog.findViewById(R.id.id_tv_loadingmsg);
		tv_msg.setText("处理中...");
		
	}

}
