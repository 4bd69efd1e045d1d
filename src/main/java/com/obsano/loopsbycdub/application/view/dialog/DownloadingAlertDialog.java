/*
 * Builds a download progress dialog entirely in code. A RelativeLayout holds a percent label at
 * the top right and a single-line file name filling the space to its left. Below them sit a
 * horizontal 0–100 progress bar and, under the bar at the right, a flat Cancel text button. The
 * constructor assembles this tree once and passes it to setView. Each child is created lazily by
 * its getter and cached in a field, so later calls reuse the same view. updateProgress and
 * setFileNameText change those cached views after construction.
 */
package com.obsano.loopsbycdub.application.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.obsano.loopsbycdub.R;

import java.util.Locale;

public class DownloadingAlertDialog extends AlertDialog {

    private static final int DEFAULT_CANCEL_BUTTON_COLOR = Color.parseColor("#80cbc4");

    /**
     * Framework ids are borrowed only as view ids, so the RelativeLayout rules (BELOW, LEFT_OF)
     * can refer to siblings; the four ids must stay distinct.
     */
    private static final int CANCEL_BUTTON_ID = android.R.id.button1;
    private static final int PROGRESS_IN_PERCENT_TEXT_VIEW_ID = android.R.id.secondaryProgress;
    private static final int PROGRESS_BAR_ID = android.R.id.progress;
    private static final int FILE_NAME_TEXT_VIEW_ID = android.R.id.title;

    private static final int DEFAULT_ROOT_VIEW_BACKGROUND_COLOR_RESOURCE_ID = android.R.color.white;

    /**
     * Padding and margins go straight to setPadding and the layout margins, which take pixels, so
     * these values are not scaled for screen density.
     */
    private static final int DEFAULT_VIEWS_PADDING = 16;

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels (sp).
     */
    private static final float DEFAULT_FILE_NAME_TEXT_SIZE = 18F;
    private static final int DEFAULT_FILE_NAME_COLOR_RESOURCE_ID = android.R.color.black;

    private static final int DEFAULT_PROGRESS_IN_PERCENT_COLOR_RESOURCE_ID = android.R.color.black;
    private static final float DEFAULT_PROGRESS_IN_PERCENT_TEXT_SIZE = 18F;

    private static final int DEFAULT_ROOT_VIEW_PADDING = 16;

    private static final String DEFAULT_CANCEL_TEXT = "Cancel";

    private RelativeLayout rootViewRelativeLayout;
    private TextView progressInPercentTextView;
    private ProgressBar progressBar;
    private Button cancelButton;
    private TextView fileNameTextView;
    /**
     * With a maximum of 100, the progress value equals the percentage shown in the label.
     */
    private static final int PROGRESS_MAX_VALUE = 100;
    /**
     * Holds a name set before the file-name view exists. The constructor already builds that view,
     * so in practice setFileNameText updates the view directly.
     */
    private String fileNameText;

    public DownloadingAlertDialog(Context context, DialogInterface.OnCancelListener onCancelListener) {
        // Passing false makes the dialog not cancelable by back press or an outside touch; the
        // Cancel button is then the way to fire the given OnCancelListener.
        super(context, false, onCancelListener);
        final View contentView = getCreatedContentView();
        setView(contentView);
    }

    private Button getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new Button(getContext());
            // Removing the background and zeroing the minimum sizes turns the button into plain
            // coloured text. Both the TextView and View minimums are cleared because each enforces
            // its own floor.
            cancelButton.setBackgroundResource(0);
            cancelButton.setMinHeight(0);
            cancelButton.setMinWidth(0);
            cancelButton.setMinimumHeight(0);
            cancelButton.setMinimumWidth(0);
            cancelButton.setPadding(DEFAULT_VIEWS_PADDING, 0, DEFAULT_VIEWS_PADDING, DEFAULT_VIEWS_PADDING);
            cancelButton.setText(DEFAULT_CANCEL_TEXT);
            cancelButton.setTextColor(DEFAULT_CANCEL_BUTTON_COLOR);
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, PROGRESS_BAR_ID);
            // Placed under the progress bar and pushed to the right edge.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            cancelButton.setLayoutParams(layoutParams);
            cancelButton.setId(CANCEL_BUTTON_ID);
            // Keeps the label as written instead of the theme's upper-case button text.
            cancelButton.setAllCaps(false);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel() dismisses the dialog and invokes the OnCancelListener given to the
                    // constructor.
                    DownloadingAlertDialog.this.cancel();
                }
            });
        }
        return cancelButton;
    }

    private View getCreatedContentView() {
        // Each getter returns its cached instance, so the root layout is created once even though
        // it is fetched here five times.
        getRootViewRelativeLayout().addView(getProgressInPercentTextView());
        getRootViewRelativeLayout().addView(getFileNameTextView());
        getRootViewRelativeLayout().addView(getProgressBar());
        getRootViewRelativeLayout().addView(getCancelButton());
        return getRootViewRelativeLayout();
    }

    private TextView getFileNameTextView() {
        if (fileNameTextView == null) {
            fileNameTextView = new TextView(getContext());
            fileNameTextView.setPadding(DEFAULT_VIEWS_PADDING, DEFAULT_VIEWS_PADDING, DEFAULT_VIEWS_PADDING, 0);
            // Keeps a long file name on one line instead of wrapping and pushing the bar down.
            fileNameTextView.setSingleLine();
            // During construction fileNameText is still null, so the view starts empty.
            if (fileNameText != null) fileNameTextView.setText(fileNameText);
            fileNameTextView.setTextSize(DEFAULT_FILE_NAME_TEXT_SIZE);
            fileNameTextView.setTextColor(ContextCompat.getColor(getContext(), DEFAULT_FILE_NAME_COLOR_RESOURCE_ID));
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // MATCH_PARENT together with LEFT_OF makes the name take all the width up to the
            // percent label.
            layoutParams.addRule(RelativeLayout.LEFT_OF, PROGRESS_IN_PERCENT_TEXT_VIEW_ID);
            fileNameTextView.setLayoutParams(layoutParams);
            fileNameTextView.setId(FILE_NAME_TEXT_VIEW_ID);
        }
        return fileNameTextView;
    }

    private ProgressBar getProgressBar() {
        if (progressBar == null) {
            // The horizontal style attribute is needed; without it ProgressBar draws the
            // indeterminate spinner.
            progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(false);
            // SRC_IN paints colorPrimary only where the bar drawable already has pixels, so its
            // shape is kept and its colours are replaced.
            progressBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The label is top-aligned, so this puts the bar directly under the top row.
            layoutParams.addRule(RelativeLayout.BELOW, PROGRESS_IN_PERCENT_TEXT_VIEW_ID);
            layoutParams.leftMargin = DEFAULT_VIEWS_PADDING;
            layoutParams.rightMargin = DEFAULT_VIEWS_PADDING;
            progressBar.setLayoutParams(layoutParams);
            progressBar.setId(PROGRESS_BAR_ID);
            progressBar.setMax(PROGRESS_MAX_VALUE);
        }
        return progressBar;
    }

    private TextView getProgressInPercentTextView() {
        if (progressInPercentTextView == null) {
            progressInPercentTextView = new TextView(getContext());
            progressInPercentTextView.setPadding(DEFAULT_VIEWS_PADDING, DEFAULT_VIEWS_PADDING, DEFAULT_VIEWS_PADDING, 0);
            progressInPercentTextView.setTextSize(DEFAULT_PROGRESS_IN_PERCENT_TEXT_SIZE);
            progressInPercentTextView.setTextColor(ContextCompat.getColor(getContext(), DEFAULT_PROGRESS_IN_PERCENT_COLOR_RESOURCE_ID));
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            progressInPercentTextView.setLayoutParams(layoutParams);
            progressInPercentTextView.setId(PROGRESS_IN_PERCENT_TEXT_VIEW_ID);
            // Starts at 0% so the label has text, and therefore height, before the first update.
            progressInPercentTextView.setText("0%");
        }
        return progressInPercentTextView;
    }

    private RelativeLayout getRootViewRelativeLayout() {
        if (rootViewRelativeLayout == null) {
            rootViewRelativeLayout = new RelativeLayout(getContext());
            rootViewRelativeLayout.setPadding(DEFAULT_ROOT_VIEW_PADDING, DEFAULT_ROOT_VIEW_PADDING, DEFAULT_ROOT_VIEW_PADDING, DEFAULT_ROOT_VIEW_PADDING);
            RelativeLayout.LayoutParams relativeLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rootViewRelativeLayout.setLayoutParams(relativeLayoutLayoutParams);
            rootViewRelativeLayout.setBackgroundColor(ContextCompat.getColor(getContext(), DEFAULT_ROOT_VIEW_BACKGROUND_COLOR_RESOURCE_ID));
        }
        return rootViewRelativeLayout;
    }

    public void setFileNameText(String fileName) {
        fileNameText = fileName;
        // After construction the view already exists, so the new name shows at once.
        if (fileNameTextView != null) fileNameTextView.setText(fileName);
    }

    /**
     * Must be called on the UI thread because it changes views. The bar is clamped to 0–100 by
     * ProgressBar, while the label shows the number as given: 42 puts the bar at 42 of 100 and the
     * text at "42%".
     */
    public void updateProgress(int progress) {
        getProgressBar().setProgress(progress);
        // %% prints a literal percent sign, and the default locale decides how the digits are
        // written.
        getProgressInPercentTextView().setText(String.format(Locale.getDefault(),"%d%%", progress));
    }
}
