/*
 * Shows the wallpapers of one category in a two-column grid. The category index picks a name from
 * kind, BizhiControl.getList loads the matching rows, and tapping an image opens PictureActivity
 * with that row. The list is reloaded from the database on every resume. A swipe-to-refresh
 * gesture only stops the spinner and turns off load-more.
 */
package com.ll.wallpaper.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ll.wallpaper.Activity.PictureActivity;
import com.ll.wallpaper.Adapter.BizhiAdapter;
import com.ll.wallpaper.DB.Bizhi;
import com.ll.wallpaper.DB.BizhiControl;
import com.ll.wallpaper.R;

public class MyWallpaperFragment extends BaseFragment {
    @BindView(R.id.myrecyclerView)
    RecyclerView mrecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Category names indexed by kindIndex, so the index must stay within 0 to 5.
     */
    String[] kind = {"推荐", "最新", "美女", "游戏", "明星", "萌宠"};

    GridLayoutManager manager;
    static MyWallpaperFragment fragment;
    BizhiAdapter adapter;
    int kindIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_wallpaper;
    }

    public MyWallpaperFragment(int index) {
        kindIndex = index;
        // Kept in the arguments too, which the system hands back when it recreates the fragment.
        Bundle args = new Bundle();
        args.putInt("kindIndex", index);
        setArguments(args);
    }

    public MyWallpaperFragment() {
    }

    /**
     * Returns the instance in the static field when it is set, otherwise a new fragment for
     * category i.
     */
    public static MyWallpaperFragment newInstance(int i) {
        if (fragment == null) return new MyWallpaperFragment(i);

        return fragment;
    }


    @Override
    protected void initView(View view) {
        // The argument overrides the field, so a fragment recreated through the empty constructor
        // still gets its category.
        if (getArguments() != null) {
            kindIndex = getArguments().getInt("kindIndex");
        }
        initRefreshLayout();


        adapter = new BizhiAdapter(R.layout.picture_item, BizhiControl.getList(kind[kindIndex]));
        manager = new GridLayoutManager(getContext(), 2);
        mrecyclerView.setLayoutManager(manager);
        mrecyclerView.setAdapter(adapter);
        // Taps on the iv child reach the listener below only after its id is registered here.
        adapter.addChildClickViewIds(R.id.iv);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv) {
                    Bizhi bizhi = (Bizhi) adapter.getItem(position);
                    Intent intent = new Intent(getContext(), PictureActivity.class);
                    // Because Bizhi is Serializable, the whole row can go into the extra.
                    intent.putExtra(PictureActivity.PICTURE, bizhi);

                    startActivity(intent);
                }
            }
        });
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    //刷新
    private void refresh() {
        // Nothing is reloaded here; setRefreshing(false) hides the spinner at once.
        adapter.getLoadMoreModule().setEnableLoadMore(false);

        mSwipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // adapter is created in initView, which has to run before the first resume; setNewData
        // swaps in a fresh query result.
        adapter.setNewData(BizhiControl.getList(kind[kindIndex]));
        adapter.notifyDataSetChanged();
    }
}
