/*
 * Pager adapter that creates a centre-cropped ImageView for each page when the pager asks for it,
 * and removes that view when the pager drops the page.
 */
package com.obsano.loopsbycdub.application.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One page per downloaded slide image.
 */
public class slideAdapter extends PagerAdapter {

    private final Context context;
    private final List<Bitmap> images;

    public slideAdapter(Context context, List<Bitmap> images) {
        this.context = context;
        // Keeps the caller's list itself, so the page count follows the list's size. The pager
        // must be told of any change through notifyDataSetChanged.
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so an identity check is the
        // whole test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(images.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
