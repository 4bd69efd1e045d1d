/*
 * Base for a search form that shows a keyword field, a summary of the chosen category types, and
 * buttons for picking types, showing results and resetting filters. Subclasses supply the layout,
 * the stored keywords, the category list and the type-pick fragment, and they handle result and
 * reset clicks. Keyword edits are forwarded to onKeywordTextChange only between onResume and
 * onPause, so text set before the first resume does not count as an edit. Each resume rebuilds the
 * type summary from the categories currently checked, so choices made on the pick screen show up
 * on return.
 */
package com.obsano.loopsbycdub.application.fragment.implementation;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.util.WindowValue;
import com.obsano.loopsbycdub.data_controller.model.CategoryModel;

import java.util.List;

public abstract class AbstractSearchFormFragment extends Fragment implements BackButtonListener, TextWatcher {

    protected TextView mFilterByTypeTxtVw;
    protected EditText mKeywordsEdtTxt;

    /**
     * False until onResume and again after onPause; it gates afterTextChanged.
     */
    private boolean enableKeywordsListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(getLayoutResId(), container, false);

        initButtons(view);
        initViews(view);

        // The height is applied after layout via post, because the tabs view has no measured
        // height before then.
        initContainerHeight(view);
        return view;
    }

    private void initContainerHeight(View view) {
        final LinearLayout formContainerLnrLt = (LinearLayout) view.findViewById(R.id.formContainerLnrLt);
        formContainerLnrLt.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = formContainerLnrLt.getLayoutParams();
                // Fills the screen minus the action bar, the status bar and the activity's tabs
                // strip; for example, a 1920px screen with a 168px action bar, a 72px status bar
                // and 144px tabs gives 1536px.
                layoutParams.height = WindowValue.getScreenHeight(getActivity()) -
                        WindowValue.getActionBarHeight(getContext()) -
                        WindowValue.getStatusBarHeight(getContext()) -
                        getActivity().findViewById(android.R.id.tabs).getHeight();
                formContainerLnrLt.setLayoutParams(layoutParams);
            }
        });
    }

    protected void initViews(View view) {
        mFilterByTypeTxtVw = (TextView) view.findViewById(R.id.filterByTypeTxtVw);

        mKeywordsEdtTxt = (EditText) view.findViewById(R.id.keywordsEdtTxt);
        // The text is set before the watcher is attached, so this initial value does not trigger
        // onKeywordTextChange.
        mKeywordsEdtTxt.setText(getKeywords());
        mKeywordsEdtTxt.addTextChangedListener(this);
    }

    protected void initButtons(View view) {
        view.findViewById(R.id.filterByTypeBtn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onFilterByTypeClick(v);
                    }
                });
        view.findViewById(R.id.display_result_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDisplayResultClick(v);
                    }
                });
        view.findViewById(R.id.reset_filters_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onResetResultClick(v);
                    }
                });
    }

    protected void onFilterByTypeClick(View v) {
        // The replacement goes into the parent fragment's child manager, which holds this form,
        // and is added to the back stack so that Back returns to the form.
        FragmentTransaction fragmentTransaction = getParentFragment().getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, getTypePickFragment(), AbstractTypePickFragment.class.getName());
        fragmentTransaction.addToBackStack(AbstractTypePickFragment.class.getName());
        fragmentTransaction.commit();
    }

    protected abstract void onDisplayResultClick(View v);

    protected abstract void onResetResultClick(View v);

    @Override
    public void onPause() {
        super.onPause();
        enableKeywordsListener = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on each resume, so returning from the type-pick screen shows the latest checked
        // categories.
        setTypeValue();
        enableKeywordsListener = true;
    }

    protected abstract int getLayoutResId();

    protected abstract String getKeywords();

    protected abstract void onKeywordTextChange(String text);

    protected abstract AbstractTypePickFragment getTypePickFragment();

    protected abstract List<CategoryModel> getCategoriesList();

    private void setTypeValue() {
        List<CategoryModel> list = getCategoriesList();
        String result = "";
        // A null list is treated like one with nothing checked.
        if (list != null)
            for (int i = 0; i < list.size(); i++)
                if (list.get(i).isChecked()) {
                    // Names are joined with a comma and a space in list order; for example,
                    // checking A and C out of A, B and C gives "A, C".
                    if (!result.isEmpty())
                        result += ", ";
                    result += list.get(i).getName();
                }
        // With no checked names, the placeholder string is shown instead.
        if (result.isEmpty())
            mFilterByTypeTxtVw.setText(R.string.no_filters_added_yet);
        else
            mFilterByTypeTxtVw.setText(result);
    }

    @Override
    public boolean onBackPressed() {
        // Pops this fragment's own child back stack, not the parent's, and always returns false.
        getChildFragmentManager().popBackStack();
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Sends the whole current text, not just the changed part.
        if (enableKeywordsListener)
            onKeywordTextChange(mKeywordsEdtTxt.getText().toString());
    }
}
