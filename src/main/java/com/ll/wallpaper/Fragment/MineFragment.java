/*
 * Shows the personal page. On creation it fills in the liked-wallpaper count from BizhiControl and
 * the cache size from CacheDataManager, and it recounts likes on every resume. Taps on its entries
 * go to click, which opens other screens, clears the cache or launches an image picker.
 */
package com.ll.wallpaper.Fragment;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.ll.wallpaper.Activity.FeedBackActivity;
import com.ll.wallpaper.Activity.GuanyuActivity;
import com.ll.wallpaper.Activity.LikeActivity;
import com.ll.wallpaper.Activity.ShowDocActivity;
import com.ll.wallpaper.DB.BizhiControl;
import com.ll.wallpaper.R;
import com.ll.wallpaper.util.CacheDataManager;

public class MineFragment extends BaseFragment {

    @BindView(R.id.huancun)
    TextView huancun;
    @BindView(R.id.qingchu)
    LinearLayout qingchu;
    @BindView(R.id.like_count)
    TextView likeCount;
    static MineFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    /**
     * Returns the instance held in the static field when it is set, otherwise a new fragment.
     */
    public static MineFragment newInstance() {
        if (fragment == null) return new MineFragment();

        return fragment;
    }

    @Override
    protected void initView(View view) {
        // Appending the empty string turns the count into text; passing the int alone would make
        // setText look it up as a string resource id.
        likeCount.setText(BizhiControl.getLikeLength() + "");
        // A failure while measuring the cache is only logged, and the label keeps the text from
        // its layout.
        try {
            huancun.setText(CacheDataManager.getTotalCacheSize(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recounted on each resume so the number reflects the database after the user returns from
        // another screen.
        likeCount.setText(BizhiControl.getLikeLength() + "");
    }

    @OnClick({R.id.tuijian, R.id.guanyu, R.id.qingchu, R.id.my_d, R.id.ys, R.id.my_like, R.id.my_m})
    void click(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tuijian:
                intent = new Intent(getContext(), FeedBackActivity.class);
                startActivity(intent);

                break;
            case R.id.guanyu:
                intent = new Intent(getContext(), GuanyuActivity.class);
                startActivity(intent);
                break;
            case R.id.qingchu:
                // The size is measured again after clearing so the label shows what remains; the
                // toast appears even if measuring fails.
                CacheDataManager.clearAllCache(getContext());
                try {
                    huancun.setText(CacheDataManager.getTotalCacheSize(getContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtils.show("清除成功");
                break;
            case R.id.my_d:
                intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // A negative request code asks for no result, so the picked image is not returned
                // to this fragment.
                startActivityForResult(intent, -1);
                break;
            case R.id.ys:
                intent = new Intent(getContext(), ShowDocActivity.class);
                intent.putExtra(ShowDocActivity.SHOWDOC, "隐私政策");
                startActivity(intent);
                break;
            case R.id.my_like:
                intent = new Intent(getContext(), LikeActivity.class);
                startActivity(intent);
                break;
            case R.id.my_m:
                intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Same picker as the my_d entry.
                startActivityForResult(intent, -1);
                break;
        }
    }
}
