/*
 * Shows wallpapers in a list: for each Bizhi row it loads the image at the item's url into the
 * item's iv image view, showing the background image while loading and on failure. Load-more
 * paging comes from the LoadMoreModule interface.
 */
package com.ll.wallpaper.Adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ll.wallpaper.DB.Bizhi;
import com.ll.wallpaper.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class BizhiAdapter extends BaseQuickAdapter<Bizhi, BaseViewHolder> implements LoadMoreModule {

    public BizhiAdapter(int layoutResId, @Nullable List<Bizhi> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, Bizhi item) {
        Glide
                .with(getContext())
                .load(item.url)
                .error(R.mipmap.background)
                .placeholder(R.mipmap.background)
                .into((ImageView) holder.getView(R.id.iv));
    }

}
