/*
 * Binds the expanded row of a user's video list, showing the title with the artist, the publish
 * date and the length, plus favourite, watch-now and remove buttons. Each
 * ViewHolderDownloadedOpened creates its click listeners once, and they read a position field that
 * getOpenedSubscribedView updates through setPosition on every bind. Favourite clicks toggle the
 * item's media id in the caller's playListMediaIds list, notify the optional
 * OnPlaylistChangeListener and refresh. Watch-now and remove clicks go to the optional
 * OnChildButtonClick. closeOpenedAfterNotify arms a one-shot reset of the opened row for the next
 * notifyDataSetChanged.
 */
package com.obsano.loopsbycdub.application.adapter.listview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.adapter.listview.implementation.ExpandableAdapter;
import com.obsano.loopsbycdub.application.adapter.listview.implementation.MediaAdapter;
import com.obsano.loopsbycdub.application.adapter.listview.implementation.OnPlaylistChangeListener;
import com.obsano.loopsbycdub.application.model.VideoModel;

import java.util.List;

public class MyVideoAdapter extends ExpandableAdapter {

    /**
     * Background drawables for the favourite view. The selected one is used when the media id is
     * in playListMediaIds.
     */
    private final static int FAVOURITE_NOT_SELECTED = R.drawable.ic_heart;
    private final static int FAVOURITE_SELECTED = R.drawable.ic_favourite_with_corner;
    private final Spannable boldVideoLenght;
    /**
     * Unit suffix with a leading space, appended after the length value.
     */
    private final String min;
    private final Spannable boldTitle;
    private final Spannable boldPublishDate;
    /**
     * One-shot flag that closeOpenedAfterNotify sets and the next notifyDataSetChanged clears.
     */
    private boolean closeOpenedAfterNotify;
    private List<String> playListMediaIds;

    private OnChildButtonClick onChildButtonClick;

    private OnPlaylistChangeListener<VideoModel> onPlaylistChangeListener;

    public MyVideoAdapter(final int resourceLayoutId, final int resourceOpenedLayoutResId,
                          List<VideoModel> mediaList, Context context, List<String> playListMediaIds) {
        super(resourceLayoutId, resourceOpenedLayoutResId, 0, mediaList, context, true);
        this.playListMediaIds = playListMediaIds;
        boldTitle = new SpannableString(context.getString(R.string.title_));
        boldTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, boldTitle.length(), 0);
        boldPublishDate = new SpannableString(context.getString(R.string.publish_date_));
        boldPublishDate.setSpan(new StyleSpan(Typeface.BOLD), 0, boldPublishDate.length(), 0);
        boldVideoLenght = new SpannableString(context.getString(R.string.video_length_));
        boldVideoLenght.setSpan(new StyleSpan(Typeface.BOLD), 0, boldVideoLenght.length(), 0);
        min = " " + context.getString(R.string.min);
    }

    public void closeOpenedAfterNotify() {
        closeOpenedAfterNotify = true;
    }

    @Override
    protected View getOpenedSubscribedView(final int position, View view, ViewGroup parent) {
        ViewHolderDownloadedOpened holder;
        // Because of the instanceof check, a recycled view whose viewHolder tag holds any other
        // type is not reused, and a fresh opened layout is inflated instead.
        if (view != null && view.getTag(R.id.viewHolder) != null
                && view.getTag(R.id.viewHolder) instanceof ViewHolderDownloadedOpened) {
            holder = (ViewHolderDownloadedOpened) view.getTag(R.id.viewHolder);
        } else {
            view = LayoutInflater.from(context).inflate(layoutOpenedSubscribedResId, parent, false);
            holder = new ViewHolderDownloadedOpened(view);
            view.setTag(R.id.viewHolder, holder);
        }
        if (loopsTexts[position].empty) {
            considerLoopsText(position, holder);
        }
        // Updates the position that all of this holder's listeners read. Without this call, a
        // recycled view would act on its previous item.
        holder.setPosition(position);
        holder.title.setText(loopsTexts[position].title);
        holder.artist.setText(loopsTexts[position].artist);
        holder.fullName.setText(boldTitle);
        // Built from a label, the title, a space and the artist in parentheses. For example, title
        // "Intro" and artist "Dub" give the bold label followed by "Intro (Dub)".
        holder.fullName.append(getItem(position).getTitle());
        holder.fullName.append(" ");
        holder.fullName.append("(");
        holder.fullName.append(getItem(position).getArtist());
        holder.fullName.append(")");
        holder.publishDate.setText(boldPublishDate);
        holder.publishDate.append(getItem(position).getPublishDate());
        holder.videoLength.setText(boldVideoLenght);
        // The length value comes from getBpm and is followed by the min suffix.
        holder.videoLength.append(getItem(position).getBpm());
        holder.videoLength.append(min);
        // The drawable is chosen by playlist membership at bind time. A toggle refreshes the list,
        // so this line runs again.
        holder.favourite.setBackgroundResource(playListMediaIds.contains(getItem(position).getMediaId()) ? FAVOURITE_SELECTED :
                FAVOURITE_NOT_SELECTED);
        return view;
    }

    @Override
    protected View getOpenedUnSubscribedView(int position, View view, ViewGroup parent) {
        return null;
    }

    @Override
    public void notifyDataSetChanged() {
        if (closeOpenedAfterNotify) {
            closeOpenedAfterNotify = false;
            // Setting -1 matches no row index, so after the base refresh no row is treated as
            // opened.
            openedItemPosition = -1;
        }
        super.notifyDataSetChanged();
    }

    @Override
    public boolean showAsterisk() {
        // Reports false to the base class, unlike MyLoopsAdapter.
        return false;
    }

    public void setOnChildButtonClick(OnChildButtonClick onChildButtonClick) {
        this.onChildButtonClick = onChildButtonClick;
    }

    public void setOnPlaylistChangeListener(OnPlaylistChangeListener<VideoModel> onPlaylistChangeListener) {
        this.onPlaylistChangeListener = onPlaylistChangeListener;
    }

    @Override
    public VideoModel getItem(int position) {
        return (VideoModel) super.getItem(position);
    }

    private class ViewHolderDownloadedOpened extends MediaAdapter.ViewHolder {
        /**
         * Created once per holder and attached to shortInfoContainer. setPosition keeps it pointed
         * at the bound row.
         */
        ExpandableAdapter.OnItemOpenedClick nextOnClick;
        private LinearLayout shortInfoContainer;
        private TextView fullName;
        private TextView publishDate;
        private TextView videoLength;
        private View favourite;
        private Button watchNow;
        private Button removeVideo;
        /**
         * The row currently bound to this holder. All three button listeners read it.
         */
        private int position;
        private View.OnClickListener favouriteClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Membership is read before the list changes, so the callback reports the right
                // direction. For example, an id absent on click is added and onAdd fires.
                boolean existed = playListMediaIds.contains(getItem(position).getMediaId());
                if (existed) {
                    playListMediaIds.remove(getItem(position).getMediaId());
                } else {
                    playListMediaIds.add(getItem(position).getMediaId());
                }
                if (onPlaylistChangeListener != null) {
                    if (existed) {
                        onPlaylistChangeListener.onRemove((VideoModel) loopsList.get(position));
                    } else {
                        onPlaylistChangeListener.onAdd((VideoModel) loopsList.get(position));
                    }
                }
                // Calls the adapter's own override, which also honours the one-shot close flag, so
                // the redraw shows the new heart.
                notifyDataSetChanged();

            }
        };
        private View.OnClickListener watchNowClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click is dropped when no OnChildButtonClick is set. The remove listener
                // below behaves the same way.
                if (onChildButtonClick != null) {
                    onChildButtonClick.onWatchNowClick(position);
                }

            }
        };
        private View.OnClickListener removeClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onChildButtonClick != null) {
                    onChildButtonClick.onRemoveClick(position);
                }

            }
        };

        public ViewHolderDownloadedOpened(View view) {
            super(view);
            shortInfoContainer = (LinearLayout) view.findViewById(R.id.shortInfoContainer);
            fullName = (TextView) view.findViewById(R.id.fullName);
            publishDate = (TextView) view.findViewById(R.id.publishDate);
            videoLength = (TextView) view.findViewById(R.id.videoLength);
            favourite = view.findViewById(R.id.favourite);
            favourite.setOnClickListener(favouriteClickListener);
            watchNow = (Button) view.findViewById(R.id.watchNow);
            watchNow.setOnClickListener(watchNowClickListener);
            removeVideo = (Button) view.findViewById(R.id.removeVideo);
            removeVideo.setOnClickListener(removeClickListener);
            nextOnClick = new ExpandableAdapter.OnItemOpenedClick();
            shortInfoContainer.setOnClickListener(nextOnClick);
        }

        private void setPosition(int position) {
            this.position = position;
            nextOnClick.setPosition(position);
        }
    }

    /**
     * Receiver for the watch-now and remove buttons. Only the row position is passed to it.
     */
    public interface OnChildButtonClick {

        void onWatchNowClick(final int position);

        void onRemoveClick(final int position);
    }
}
