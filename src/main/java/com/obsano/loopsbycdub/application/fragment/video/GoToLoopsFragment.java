/*
 * Acts as a redirect tab: as soon as it is created, it finishes its host activity and starts
 * LoopsActivity in a new task with the extra open_tab set to 1.
 */
package com.obsano.loopsbycdub.application.fragment.video;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obsano.loopsbycdub.application.activity.LoopsActivity;

public class GoToLoopsFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // finish() only schedules the activity to close, so getActivity() is still usable for
        // building and starting the intent.
        super.onCreate(savedInstanceState);
        // finish the host activity
        getActivity().finish();

        // open loops activity
        Intent intent = new Intent(getActivity(), LoopsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("open_tab", 1);
        startActivity(intent);

    }


}
