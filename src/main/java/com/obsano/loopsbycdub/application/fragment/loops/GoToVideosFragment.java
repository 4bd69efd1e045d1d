/*
 * Finishes its host activity on creation and starts VideoActivity in a new task with "open_tab"
 * set to 4, then gives the LoopsActivity logo a listener that does nothing.
 */
package com.obsano.loopsbycdub.application.fragment.loops;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.obsano.loopsbycdub.application.activity.LoopsActivity;
import com.obsano.loopsbycdub.application.activity.VideoActivity;

public class GoToVideosFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish only schedules the close, so getActivity still returns the host for the calls
        // below; the cast needs a LoopsActivity.
        getActivity().finish();
        Intent intent = new Intent(getActivity(), VideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("open_tab", 4);
        startActivity(intent);

        ((LoopsActivity) getActivity()).logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
