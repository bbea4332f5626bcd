/*
 * Pages follow the order of the banner list. Each inflated page is also its own key object, which
 * is why isViewFromObject compares identity and destroyItem can cast the key back to a view to
 * remove it.
 */
package com.jalvino.teer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

// App_Home's banner pager: one page a banner, its image loaded through App_Helper.Server_loadImage.
public class BannerAdapter extends PagerAdapter {
    /**
     * Used to inflate pages and to load their images.
     */
    Context context;
    List<BannersModel> banners;

    public BannerAdapter(Context context, List<BannersModel> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_banner, container, false);
        App_Helper.Server_loadImage(context, banners.get(position).image, view.findViewById(R.id.img));
        // The page must be added to the container before it is returned, because the pager keeps
        // only the key object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
