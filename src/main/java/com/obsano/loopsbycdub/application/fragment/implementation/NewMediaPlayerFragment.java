/*
 * Inflates the media player layout and binds its views into fields through initViews, casting them
 * to the custom font view classes where the layout uses those.
 */
package com.obsano.loopsbycdub.application.fragment.implementation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.view.font.ArialboldFont;
import com.obsano.loopsbycdub.application.view.font.GoodTimeRgFont;

public class NewMediaPlayerFragment extends Fragment {

    private static final String TAG = NewMediaPlayerFragment.class.getSimpleName();


    // Views
    private ImageView dim_imageview;
    /**
     * The GoodTimeRgFont and ArialboldFont fields need the layout to declare those custom view
     * classes, or the casts in initViews fail.
     */
    private GoodTimeRgFont text_count_box;
    private ImageView fade_imageview;
    private ArialboldFont loop_one, loop_two;
    private ImageView left_imageview;
    private GoodTimeRgFont title_trackname;
    private ImageView right_imageview;
    private ImageView loop_payandstop_imageview;
    private ImageView loop_status_imageview;
    private LinearLayout linear_layout_track;
    private TextView loop_left,talkback_left, talkback_right, loop_right;

    

    /**
     * A fragment needs a public no-argument constructor because the framework re-creates it by
     * reflection, for example after process death. Any data must therefore come in through
     * setArguments.
     */
    public NewMediaPlayerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds whatever the creator passed with setArguments; it is null when none were set.
        Bundle arguments = getArguments();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_new_media_player, container, false);

        // Views are bound before the root is returned, so the fields are set by the time
        // onViewCreated runs.
        initViews(rootView);

        return rootView;
    }

    private void initViews(View rootView) {
        // Each lookup returns null when the id is missing from the layout. Each cast throws
        // ClassCastException when the view under that id has another type.
        dim_imageview = (ImageView) rootView.findViewById(R.id.dim_imageview);

        text_count_box = (GoodTimeRgFont) rootView.findViewById(R.id.text_count_box);

        fade_imageview = (ImageView) rootView.findViewById(R.id.fade_imageview);

        loop_one = (ArialboldFont) rootView.findViewById(R.id.loop_one);
        loop_two = (ArialboldFont) rootView.findViewById(R.id.loop_two);

        left_imageview = (ImageView) rootView.findViewById(R.id.left_imageview);

        title_trackname = (GoodTimeRgFont) rootView.findViewById(R.id.title_trackname);

        right_imageview = (ImageView) rootView.findViewById(R.id.right_imageview);

        loop_payandstop_imageview = (ImageView) rootView.findViewById(R.id.loop_payandstop_imageview);

        linear_layout_track=(LinearLayout)rootView.findViewById(R.id.linear_layout_track);
    }
}
