/*
 * Builds one full-screen image page per instance. The view is made fresh each time onCreateView
 * runs, and it loads whatever the public url field holds at that moment.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A page that shows the image at url.
 */
public class ChannelImageFragment extends Fragment {

    /**
     * Set only by the constructor here. A later assignment shows only when the page's view is next
     * created.
     */
    public String url;

    public ChannelImageFragment(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SimpleDraweeView imageView = new SimpleDraweeView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setFocusable(true);
        imageView.setImageURI(url);
        return imageView;
    }
}
