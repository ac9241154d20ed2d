/*
 * Summary page of one article: newInstance packs the title, description and picture bytes into the
 * fragment's arguments, and onCreateView reads them back, decodes the bytes into a bitmap and
 * fills the article layout.
 */
package com.rennetec.de.wearabletest;

import android.app.Fragment;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Summary card of an article: its title and description above its image.
 */
public class ArticleFragment extends Fragment {

    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private static final String IMAGE = "image";

    /**
     * The values go into arguments rather than fields, so they are still there when the framework
     * recreates the fragment.
     */
    public static ArticleFragment newInstance(String title, String description, byte[] image) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(DESCRIPTION, description);
        args.putByteArray(IMAGE, image);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_article, container, false);
        // image must not be null, since its length is read. An empty array, as for an item without
        // a thumbnail, decodes to a null bitmap and leaves the image view blank.
        byte[] image = getArguments().getByteArray(IMAGE);
        ((ImageView) root.findViewById(R.id.image)).setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
        ((TextView) root.findViewById(R.id.title)).setText(getArguments().getString(TITLE));
        ((TextView) root.findViewById(R.id.description)).setText(getArguments().getString(DESCRIPTION));
        return root;
    }
}
