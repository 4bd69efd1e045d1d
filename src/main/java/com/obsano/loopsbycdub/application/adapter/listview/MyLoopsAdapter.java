/*
 * Binds the expanded row of a user's saved loops list and handles its actions: toggling playlist
 * membership, cueing, removing and renaming a loop. getOpenedSubscribedView inflates or reuses the
 * row, and keeps a holder and four click listeners as view tags whose position is reset on each
 * bind. Playlist toggles change the caller's playListMediaIds list in place, tell the optional
 * OnPlaylistChangeListener, then refresh. Cue and remove clicks go to the optional
 * OnChildButtonClick. showEditDialog saves a new title and reloads the list from the local loops
 * controller. closeOpenedAfterNotify arms a one-shot reset of the opened row, which the next
 * notifyDataSetChanged applies.
 */
package com.obsano.loopsbycdub.application.adapter.listview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.adapter.listview.implementation.ExpandableAdapter;
import com.obsano.loopsbycdub.application.adapter.listview.implementation.MediaAdapter;
import com.obsano.loopsbycdub.application.adapter.listview.implementation.OnPlaylistChangeListener;
import com.obsano.loopsbycdub.application.adapter.utils.AdapterOnClickListener;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.compat.ViewCompat;
import com.obsano.loopsbycdub.application.model.LoopsModel;
import com.obsano.loopsbycdub.data_controller.controller.LocalLoopsDataController;
import com.obsano.loopsbycdub.data_model.LoopsDataModel;

import java.util.List;

public final class MyLoopsAdapter extends ExpandableAdapter {

    /**
     * Optional. When it is null, playlist toggles still change playListMediaIds and refresh, but
     * no callback fires.
     */
    private OnPlaylistChangeListener<LoopsModel> onPlaylistChangeListener;

    /**
     * The caller's own list is kept, and toggles add or remove ids in it directly, so the caller
     * sees every change.
     */
    private List<String> playListMediaIds;

    private OnChildButtonClick onChildButtonClick;
    /**
     * Kept as an Activity because hideKeyboard needs one to find the focused view and the input
     * method service.
     */
    private Activity mContext;

    protected final SpannableString boldDate;

    /**
     * One-shot flag that closeOpenedAfterNotify sets and the next notifyDataSetChanged clears.
     */
    private boolean closeOpenedAfterNotify;

    public MyLoopsAdapter(final int resourceLayoutId, final int resourceOpenedLayoutResId,
                          List<LoopsModel> loopsList, Activity context,
                          List<String> playListMediaIds) {
        super(resourceLayoutId, resourceOpenedLayoutResId, 0, loopsList, context, true);
        this.playListMediaIds = playListMediaIds;
        boldDate = new SpannableString(context.getString(R.string.date_));
        boldDate.setSpan(new StyleSpan(Typeface.BOLD), 0, boldDate.length(), 0);
        mContext = context;
        // This is the same list object the base class was given, so updateMediaList can refill it
        // in place.
        this.loopsList = loopsList;
    }

    private LocalLoopsDataController getLocalLoopsDataController() {
        return ApplicationController.getInstance().getDataController().getLocalLoopsDataController();
    }

    /**
     * Static, so it reads no adapter state. It does nothing when the given view is null and the
     * activity has no focused view.
     */
    public static void hideKeyboard(Activity activity, View view) {

        // Fall back to the focused view when no view is given
        View currentFocus = activity.getCurrentFocus();
        if(view != null) {
            currentFocus = view;
        }
        if (currentFocus != null) {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }


    /**
     * Nothing changes immediately. The reset happens on the next notifyDataSetChanged, so call
     * this before triggering that refresh.
     */
    public void closeOpenedAfterNotify() {
        closeOpenedAfterNotify = true;
    }

    @Override
    protected View getOpenedSubscribedView(final int position, View view, ViewGroup parent) {
        ViewHolderOpened holder;
        OnItemOpenedClick onItemOpenedClick;
        OnPlayListButtonClickListener onPlayListButtonClickListener;
        OnCueLoopButtonClickListener onCueLoopButtonClickListener;
        OnRemoveButtonClickListener onRemoveButtonClickListener;
        // A recycled view is reused only if it carries the opened holder tag. Its listeners are
        // stored beside the holder, so a rebind creates none of them.
        if (view != null && view.getTag(R.id.viewHolderOpened) != null) {
            holder = (ViewHolderOpened) view.getTag(R.id.viewHolderOpened);
            onItemOpenedClick = (OnItemOpenedClick) view.getTag(R.id.onItemOpenedClick);
            onPlayListButtonClickListener = (OnPlayListButtonClickListener) view.getTag(R.id.onPlayListButtonClickListener);
            onCueLoopButtonClickListener = (OnCueLoopButtonClickListener) view.getTag(R.id.onCueLoopButtonClickListener);
            onRemoveButtonClickListener = (OnRemoveButtonClickListener) view.getTag(R.id.onRemoveButtonClickListener);
        } else {
            view = LayoutInflater.from(context).inflate(layoutOpenedSubscribedResId, parent, false);
            holder = new ViewHolderOpened(view);
            view.setTag(R.id.viewHolderOpened, holder);
            onItemOpenedClick = new OnItemOpenedClick();
            view.setTag(R.id.onItemOpenedClick, onItemOpenedClick);
            onPlayListButtonClickListener = new OnPlayListButtonClickListener();
            view.setTag(R.id.onPlayListButtonClickListener, onPlayListButtonClickListener);
            onCueLoopButtonClickListener = new OnCueLoopButtonClickListener();
            view.setTag(R.id.onCueLoopButtonClickListener, onCueLoopButtonClickListener);
            onRemoveButtonClickListener = new OnRemoveButtonClickListener();
            view.setTag(R.id.onRemoveButtonClickListener, onRemoveButtonClickListener);
        }
        // Row texts are filled by the base class the first time a position is shown, then read
        // from the cache.
        if (loopsTexts[position].empty) {
            considerLoopsText(position, holder);
        }
        holder.title.setText(loopsTexts[position].title);
        holder.artist.setText(loopsTexts[position].artist);
        // Listeners are shared by a view across rebinds, so their position must be reset here or a
        // recycled row would act on its old item.
        onItemOpenedClick.setPosition(position);
        holder.shortInfoContainer.setOnClickListener(onItemOpenedClick);
        holder.fullName.setText(boldTitles[position]);
        // The artist is appended only when it is non-empty. For example, artist "Dub" gives the
        // bold title followed by ", Dub", while an empty artist leaves the title alone.
        if (!getItem(position).getArtist().equals("")) {
            holder.fullName.append(", ");
            holder.fullName.append(getItem(position).getArtist());
        }
        holder.tempo.setText(boldTempo);
        holder.tempo.append(getItem(position).getBpm());
        holder.type.setText(boldType);
        holder.type.append(typeLoop);
        // The date field works as an Edit link in this row. The trailing spaces are part of the
        // shown text.
        holder.date.setText("Edit  ");

        holder.date.setTextColor(Color.parseColor("#CA661A"));
        // A new listener is created on each bind so that it captures this row's position for
        // showEditDialog.
        holder.date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showEditDialog(position);
            }
        });
        onPlayListButtonClickListener.setPosition(position);
        holder.playList.setOnClickListener(onPlayListButtonClickListener);
        // The icon shows whether this item's media id was in playListMediaIds at bind time. A
        // toggle triggers a refresh, so this line runs again.
        ViewCompat.setBackgroundDrawable(holder.playList, playListMediaIds.contains(getItem(position).getMediaId()) ? R.drawable.ic_play_list_liked :
                R.drawable.ic_play_list_no_liked);
        onCueLoopButtonClickListener.setPosition(position);
        holder.cueLoop.setOnClickListener(onCueLoopButtonClickListener);
        onRemoveButtonClickListener.setPosition(position);
        holder.removeLoop.setOnClickListener(onRemoveButtonClickListener);
        return view;
    }

    @Override
    protected View getOpenedUnSubscribedView(int position, View view, ViewGroup parent) {
        return null;
    }


    @Override
    public void notifyDataSetChanged() {
        // Setting openedItemPosition to -1 before the base refresh matches no row index, so the
        // redraw shows no row as opened.
        if (closeOpenedAfterNotify) {
            closeOpenedAfterNotify = false;
            openedItemPosition = -1;
        }
        super.notifyDataSetChanged();
    }

    public void setOnChildButtonClick(OnChildButtonClick onChildButtonClick) {
        this.onChildButtonClick = onChildButtonClick;
    }

    public void setOnPlaylistChangeListener(OnPlaylistChangeListener onPlaylistChangeListener) {
        this.onPlaylistChangeListener = onPlaylistChangeListener;
    }

    /**
     * Holds the most recently built edit dialog. Each showEditDialog call overwrites it.
     */
    Dialog dialog;

    /**
     * Each call builds a new dialog and stores it in the field. The close and OK handlers dismiss
     * the dialog they belong to.
     */
    public void showEditDialog(final int position) {
        final Dialog thisDialog = dialog = new Dialog(context, android.R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_my_loops_edit);
        dialog.setCanceledOnTouchOutside(true);
        final EditText editText = (EditText) dialog.findViewById(R.id.editText);
        TextView okTextView = (TextView) dialog.findViewById(R.id.okTextView);
        ImageView closeImageView = (ImageView) dialog.findViewById(R.id.closeImageView);
        closeImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard(mContext, editText);
                thisDialog.dismiss();
            }
        });
        okTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String title_ = editText.getText().toString();
                // Whitespace-only input counts as empty. In that case the dialog stays open and a
                // toast asks for a title.
                if (title_.trim().equals("")) {
                    Toast.makeText(context, "Please enter new title.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    final LoopsDataModel db = new LoopsDataModel(context);
                    // The update uses the position captured when the dialog opened. It passes the
                    // typed title, untrimmed, and an empty string as the third argument.
                    db.updateMedia(loopsList.get(position),title_, "");
                    hideKeyboard(mContext, editText);
                    thisDialog.dismiss();
                    // Reloading after the dismiss makes the renamed item appear in the list.
                    updateMediaList();
                }

            }
        });

        // This later call overrides the true set above, so a tap outside the dialog does not close
        // it.
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public boolean showAsterisk() {
        // Reports true to the base class, where the video and search adapters report false.
        return true;
    }


    public interface OnChildButtonClick {

        void onRemoveButtonClick(final int position);

        void onCueLoopButtonClick(final int position);


    }

    List<LoopsModel> loopsList;

    protected void updateMediaList() {

        // Clearing and adding to the same list, instead of assigning a new one, keeps every holder
        // of that reference in step.
        loopsList.clear();
        loopsList.addAll(getLocalLoopsDataController().getItems());
        notifyDataSetChanged();
    }

    /**
     * Forwards remove clicks by position. A click is dropped when no OnChildButtonClick is set,
     * and the cue listener below behaves the same way.
     */
    public class OnRemoveButtonClickListener extends AdapterOnClickListener {

        @Override
        public void onItemClick(final View view, final int position) {
            if (MyLoopsAdapter.this.onChildButtonClick != null) {
                MyLoopsAdapter.this.onChildButtonClick.onRemoveButtonClick(position);
            }
        }

    }

    public class OnCueLoopButtonClickListener extends AdapterOnClickListener {

        @Override
        public void onItemClick(final View view, final int position) {
            if (MyLoopsAdapter.this.onChildButtonClick != null) {
                MyLoopsAdapter.this.onChildButtonClick.onCueLoopButtonClick(position);
            }
        }

    }

    public class OnPlayListButtonClickListener extends AdapterOnClickListener {

        @Override
        public void onItemClick(final View view, final int position) {
            // Membership is read before the list changes, so the callback reports the right
            // direction. For example, an id already present is removed and onRemove fires.
            boolean existed = MyLoopsAdapter.this.playListMediaIds.contains(MyLoopsAdapter.this.getItem(position).getMediaId());
            if (existed) {
                MyLoopsAdapter.this.playListMediaIds.remove(MyLoopsAdapter.this.getItem(position).getMediaId());
            } else {
                MyLoopsAdapter.this.playListMediaIds.add(MyLoopsAdapter.this.getItem(position).getMediaId());
            }
            if (MyLoopsAdapter.this.onPlaylistChangeListener != null) {
                if (existed) {
                    MyLoopsAdapter.this.onPlaylistChangeListener.onRemove(MyLoopsAdapter.this.getItem(position));
                } else {
                    MyLoopsAdapter.this.onPlaylistChangeListener.onAdd(MyLoopsAdapter.this.getItem(position));
                }
            }
            // The refresh redraws the playlist icon in its new state.
            MyLoopsAdapter.this.notifyDataSetChanged();
        }
    }

    @Override
    public LoopsModel getItem(int position) {
        return (LoopsModel) super.getItem(position);
    }

    /**
     * Adds the opened-layout views to the base holder, which supplies title and artist.
     */
    private static class ViewHolderOpened extends MediaAdapter.ViewHolder {

        private LinearLayout shortInfoContainer;

        private TextView fullName;

        private TextView tempo;
        private TextView type;
        private TextView date;
        private View playList;
        private ImageButton cueLoop;
        private ImageButton removeLoop;

        public ViewHolderOpened(View view) {
            super(view);
            shortInfoContainer = (LinearLayout) view.findViewById(R.id.shortInfoContainer);
            fullName = (TextView) view.findViewById(R.id.fullName);
            tempo = (TextView) view.findViewById(R.id.tempo);
            type = (TextView) view.findViewById(R.id.type);
            date = (TextView) view.findViewById(R.id.date);
            playList = view.findViewById(R.id.playList);

            cueLoop = (ImageButton) view.findViewById(R.id.cueLoop);

            removeLoop = (ImageButton) view.findViewById(R.id.removeLoop);
        }

    }

}
