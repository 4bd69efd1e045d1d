/*
 * Base for a screen that lists categories to pick from, filled through a callback that subclasses
 * register with their data controller. Each resume attaches the callback and starts a load, and
 * the progress circle shows while nothing is loaded yet. Results replace the list and hide the
 * circle; errors show a dialog whose retry starts another load. onPause detaches the controller.
 */
package com.obsano.loopsbycdub.application.fragment.implementation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.implementation.BackButtonManger;
import com.obsano.loopsbycdub.application.adapter.listview.TypePickAdapter;
import com.obsano.loopsbycdub.application.view.dialog.AlertDialogFactory;
import com.obsano.loopsbycdub.data_controller.implementation.Callback;
import com.obsano.loopsbycdub.data_controller.model.CategoryModel;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import tr.xip.errorview.ErrorView;

public abstract class AbstractTypePickFragment extends Fragment {

    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<CategoryModel> mCategories;
    private TypePickAdapter mAdapter;
    private View mProgressBarCircle;
    private ErrorView mErrorView;

    private Callback<List<CategoryModel>> mCallback = new Callback<List<CategoryModel>>() {
        @Override
        public void onResult(List<CategoryModel> Category) {
            // A full replace that drops prior entries; for example, a reload that returns three
            // categories leaves exactly three rows.
            mCategories.clear();
            mCategories.addAll(Category);
            mAdapter.notifyDataSetChanged();

            mProgressBarCircle.setVisibility(View.GONE);
        }

        @Override
        public void onError(String message) {
            AlertDialogFactory
                    .requestErrorDialog(
                            getContext(),
                            message,
                            R.string.Error,
                            R.string.undefined_cause,
                            R.string.retry,
                            R.string.ok,
                            new HashMap<String, Integer>() {},
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The dialog's retry button starts a new load and shows the
                                    // progress circle again.
                                    reloadData();
                                }
                            }
                    )
                    .show();

            // Hidden as soon as the error dialog appears; a retry shows it again through
            // reloadData.
            mProgressBarCircle.setVisibility(View.GONE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so the list survives view recreation and initProgressBar can skip
        // the spinner when data is already loaded.
        mCategories = new LinkedList<>();
        mAdapter = new TypePickAdapter(mCategories, getContext(), R.layout.item_list_view_type_pick);

        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.type_pick_fragment, container, false);

        initListView(view);
        initErrorView(view);
        initProgressBar(view);

        return view;
    }

    private void initProgressBar(View view) {
        mProgressBarCircle = view.findViewById(R.id.progressBarCircle);
        // Shows the circle only while the list is empty; a recreated view with cached categories
        // starts without it.
        mProgressBarCircle.setVisibility(mCategories.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private void initErrorView(View view) {
        mErrorView = (ErrorView) view.findViewById(R.id.errorView);
        // mRetryListener is a field set at construction, so it already exists when the views are
        // built.
        mErrorView.setOnRetryListener(mRetryListener);
    }

    private ErrorView.RetryListener mRetryListener = new ErrorView.RetryListener() {
        @Override
        public void onRetry() {
            // The error view is hidden before reloading, so the list and the progress circle are
            // visible again.
            mErrorView.setVisibility(View.GONE);
            reloadData();
        }
    };

    private void reloadData() {
        loadFromController();
        mProgressBarCircle.setVisibility(View.VISIBLE);
    }

    private void initListView(View view) {
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        detachController();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The callback is attached before the load starts, so a result delivered right away still
        // reaches it.
        attachController(mCallback);
        loadFromController();

        ((BackButtonManger)getActivity()).showBackButton(true);
    }

    /**
     * Subclasses start the load here; results and errors must come back through the attached
     * callback.
     */
    protected abstract void loadFromController();

    protected abstract void attachController(Callback<List<CategoryModel>> listener);
    protected abstract void detachController();

}
