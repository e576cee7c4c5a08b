/*
 * Replacement for ZoomPreviewPicture (com.previewlibrary): the full-screen preview, one page per
 * picture drawn by the app's loader (ZoomMediaLoader), with a dot or number indicator.
 */
package com.previewlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.MySimpleTarget;

import java.util.List;

public class GPreviewActivity extends FragmentActivity {
    static final String IMAGES = "imagePaths", POSITION = "position", TYPE = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<IThumbViewInfo> images = getIntent().getParcelableArrayListExtra(IMAGES);
        boolean dots = !GPreviewBuilder.IndicatorType.Number.name().equals(getIntent().getStringExtra(TYPE));
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(18);
        root.addView(pager);
        root.addView(indicator, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                PhotoFragment f = new PhotoFragment();
                Bundle b = new Bundle();
                // Only the URL reaches the page, and getBounds is never read. So the preview opens
                // without the thumbnail-to-full-screen animation that ZoomPreviewPicture plays
                // from those bounds.
                b.putString("url", images.get(position).getUrl());
                f.setArguments(b);
                return f;
            }

            @Override
            public int getCount() {
                return images.size();
            }
        });
        ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                StringBuilder s = new StringBuilder();
                if (dots) for (int i = 0; i < images.size(); i++) s.append(i == position ? "\u25CF " : "\u25CB ");
                else s.append(position + 1).append('/').append(images.size());
                indicator.setText(s.toString().trim());
            }
        };
        pager.addOnPageChangeListener(listener);
        int position = getIntent().getIntExtra(POSITION, 0);
        pager.setCurrentItem(position);
        listener.onPageSelected(position);
        root.setOnClickListener(v -> finish());
    }

    public static class PhotoFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A plain ImageView: the picture cannot be pinch-zoomed as in ZoomPreviewPicture, and
            // a tap on it closes the preview.
            ImageView image = new ImageView(getContext());
            image.setOnClickListener(v -> requireActivity().finish());
            ZoomMediaLoader.getInstance().getLoader().displayImage(this, getArguments().getString("url"), image, new MySimpleTarget() {
                @Override
                public void onResourceReady() {
                }

                @Override
                public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
                }
            });
            return image;
        }
    }
}
