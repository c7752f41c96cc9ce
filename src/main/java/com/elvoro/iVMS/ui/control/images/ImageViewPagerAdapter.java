/*
 * Builds one pager page per media item by inflating an item layout. Pictures are loaded through
 * the image cache, and other types show a play image and a play button. Three SparseArrays keyed
 * by page position hold each live page's touch view, play image and root layout. instantiateItem
 * fills them and destroyItem clears them, so they only reach pages the pager currently holds.
 * setFullScreen and setBackgroundColor change the stored value and apply it to every live page,
 * and pages built later read the stored value. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged makes the pager rebuild all pages.
 */
package com.elvoro.iVMS.ui.control.images;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.entity.MediaFile;
import com.elvoro.iVMS.entity.MediaType;

import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter {
    private List items = null;
    /**
     * Always overwritten by the constructor argument; the literal has zero alpha.
     */
    private int backgroundColor = 0xFFFFFF;

    private LayoutInflater inflater;

    private SparseArray touchViews;  // 存放每个子View中的 手势View
    private SparseArray imageViews;  // 存放每个子View中的 播放按钮View
    private SparseArray layouts;  // 存放每个子View

    /**
     * Assigned only through setListener, so it stays null until then.
     */
    ItemSelectCallback listener;

    private boolean fullScreen = false;
    /**
     * Used only for the windowed play image height, which is three quarters of this value.
     */
    private int screenHeight;

    public ImageViewPagerAdapter(Activity activity, List items, int backgroundColor, boolean fullScreen, int screenHeight) {
        this.items = items;
        this.backgroundColor = backgroundColor;

        this.touchViews = new SparseArray();
        this.imageViews = new SparseArray();
        this.layouts = new SparseArray();

        this.inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        this.fullScreen = fullScreen;

        this.screenHeight = screenHeight;
    }

    // setting imageview height
    private void setImageHeight(ImageView imageView, boolean isFullScreen) {
        if (isFullScreen) {
            // The cast requires the image view to sit inside a RelativeLayout; any other parent
            // throws ClassCastException.
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            imageParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        else {
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            // Multiplying before dividing keeps precision, e.g. 1920 gives 5760 / 4 = 1440 px.
            int scaledHeight = (screenHeight * 3) / 4;
            imageParams.height = scaledHeight;
        }
    }

    /**
     * Returns null for any position whose page is not instantiated or was already destroyed.
     */
    public final ImageViewTouch getTouchView(int position) {
        return (ImageViewTouch) this.touchViews.get(position);
    }

    public final void setListener(ItemSelectCallback listener) {
        this.listener = listener;
    }

    /**
     * The stored flag affects pages built later; the loop below resizes the play image of every
     * page already live.
     */
    public final void setFullScreen(boolean isFullScreen) {
        this.fullScreen = isFullScreen;

        int count = this.imageViews.size();
        for (int i = 0; i < count; ++i) {
            // Keys are page positions and can have gaps, so each index is turned into its key with
            // keyAt before lookup.
            ImageView imageView = (ImageView) this.imageViews.get(this.imageViews.keyAt(i));
            if (imageView != null) {
                setImageHeight(imageView, this.fullScreen);
            }
        }
    }

    public final void setBackgroundColor(int color) {
        this.backgroundColor = color;

        int touchCount = this.touchViews.size();
        for (int i = 0; i < touchCount; ++i) {
            ImageViewTouch imageViewTouch = (ImageViewTouch) this.touchViews.get(this.touchViews.keyAt(i));
            if (imageViewTouch != null) {
                imageViewTouch.setBackgroundColor(this.backgroundColor);
            }
        }

        int layoutCount = this.layouts.size();
        for (int i = 0; i < layoutCount; ++i) {
            RelativeLayout layout = (RelativeLayout) this.layouts.get(this.layouts.keyAt(i));
            if (layout != null) {
                layout.setBackgroundColor(this.backgroundColor);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        new StringBuilder("destroyItem, position: ").append(position).toString();

        container.removeView((View) object);

        // Dropping the entries keeps the three maps in step with the pages the container still
        // holds.
        touchViews.remove(position);
        imageViews.remove(position);
        layouts.remove(position);
    }

    @Override
    public int getCount() {
        // The list is shared with the activity, so removing an item there changes this count, and
        // the pager must then be told with notifyDataSetChanged.
        return this.items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as stale, so a deletion rebuilds all pages and later items shift into
        // the right slots.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        new StringBuilder("instantiateItem, position: ").append(position).toString();

        RelativeLayout itemLayout = (RelativeLayout) this.inflater.inflate(R.layout.images_view_activity_item, null);

        MediaFile mediaFile = (MediaFile) this.items.get(position);
        ImageViewTouch pageImage = (ImageViewTouch) itemLayout.findViewById(R.id.imageViewTouch);
        Button playButton = (Button) itemLayout.findViewById(R.id.playButton);
        ImageView playImage = (ImageView) itemLayout.findViewById(R.id.image_play);
        pageImage.setBackgroundColor(backgroundColor);
        itemLayout.setBackgroundColor(backgroundColor);

        if (MediaType.PICTURE == mediaFile.type) {
            playButton.setVisibility(View.GONE);
            playImage.setVisibility(View.GONE);

            // load picture
            ImageCache.getInstance().display(mediaFile.name, pageImage, false, new ImageViewSetter(this));
        }
        else {
            // The height is set before the image is shown, so it matches the current full-screen
            // flag.
            setImageHeight(playImage, fullScreen);

            playButton.setVisibility(View.VISIBLE);
            playImage.setVisibility(View.VISIBLE);

            // set video layout click.
            playButton.setOnClickListener(new PagerItemClickListener(this, mediaFile, position));
        }

        container.addView(itemLayout);
        // put replaces any entry left at the same position, so each position keeps at most one
        // view per map.
        touchViews.put(position, pageImage);
        imageViews.put(position, playImage);
        layouts.put(position, itemLayout);
        return itemLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are their own key objects, so identity comparison is enough.
        return view == (View) object;
    }
}
