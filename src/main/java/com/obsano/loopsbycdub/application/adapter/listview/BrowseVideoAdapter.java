/*
 * Binds browse-list rows for video items and chooses between three opened-row layouts. The
 * subscribed-opened hook gives items whose isDownloaded() is true the downloaded layout, with
 * favourite, watch-now and remove buttons, and gives other items the download-and-preview layout.
 * The unsubscribed hook gives every item the subscribe-to-download and preview layout. Each layout
 * has its own view holder, stored on the row view under a distinct tag key, and the holder sends
 * button clicks to the optional OnChildButtonClick with the position last set on it. The favourite
 * button toggles the item's media id in the shared playListMediaIds list, and that list decides
 * which heart icon each downloaded row shows.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.adapter.listview.implementation.ExpandableAdapter;
import com.obsano.loopsbycdub.application.adapter.listview.implementation.MediaAdapter;
import com.obsano.loopsbycdub.application.adapter.listview.implementation.OnPlaylistChangeListener;
import com.obsano.loopsbycdub.application.model.BrowseVideoModel;
import com.obsano.loopsbycdub.application.model.VideoModel;

import java.util.List;

public class BrowseVideoAdapter extends ExpandableAdapter {
    /**
     * Media ids marked as favourite. The caller's list is kept by reference and the favourite
     * button adds to it and removes from it in place, so the caller sees each change.
     */
    private List<String> playListMediaIds;
    /**
     * Layout inflated for opened rows whose item is downloaded; the other two opened layouts are
     * handed to the superclass.
     */
    private int layoutOpenedDownloadedResId;
    /**
     * Optional: every button listener checks it for null, so clicks made before
     * setOnChildButtonClick has been called do nothing.
     */
    private OnChildButtonClick onChildButtonClick;
    /**
     * Optional: it is told after the favourite toggle has already changed playListMediaIds,
     * through onAdd or onRemove to match the direction of the toggle.
     */
    private OnPlaylistChangeListener<VideoModel> onPlaylistChangeListener;
    /**
     * Background drawables for the favourite view. The selected one is used when the row's media
     * id is in playListMediaIds.
     */
    private static final int FAVOURITE_SELECTED = R.drawable.ic_favourite_with_corner;
    private static final int FAVOURITE_NOT_SELECTED = R.drawable.ic_heart;
    /**
     * Bold label spans built once and shared by all rows. Each bind starts a field with setText on
     * one of these and then appends the item's values.
     */
    private final Spannable boldTitle;
    private final Spannable boldPublishDate;
    private final Spannable boldVideoLenght;
    private final String min;

    public BrowseVideoAdapter(
            int layoutClosedResId,
            int layoutOpenedSubscribedResId,
            int layoutOpenedUnSubscribedResId,
            int layoutOpenedDownloadedResId,
            List<BrowseVideoModel> videoList,
            Context context, boolean isSubscribed, List<String> playListMediaIds) {
        super(layoutClosedResId, layoutOpenedSubscribedResId, layoutOpenedUnSubscribedResId, videoList, context, isSubscribed);
        this.layoutOpenedDownloadedResId = layoutOpenedDownloadedResId;
        this.playListMediaIds = playListMediaIds;

        // The span runs from 0 to the full label length, so the whole label is bold.
        boldTitle = new SpannableString(context.getString(R.string.title_));
        boldTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, boldTitle.length(), 0);

        boldPublishDate = new SpannableString(context.getString(R.string.publish_date_));
        boldPublishDate.setSpan(new StyleSpan(Typeface.BOLD), 0, boldPublishDate.length(), 0);

        boldVideoLenght = new SpannableString(context.getString(R.string.video_length_));
        boldVideoLenght.setSpan(new StyleSpan(Typeface.BOLD), 0, boldVideoLenght.length(), 0);

        // Unit suffix with a leading space, appended after the getBpm value in the video length
        // field. For a value of 4 the field ends with 4, a space and the min string.
        min = " " + context.getString(R.string.min);
    }

    public void setOnChildButtonClick(OnChildButtonClick onChildButtonClick) {
        this.onChildButtonClick = onChildButtonClick;
    }

    public void setOnPlaylistChangeListener(OnPlaylistChangeListener<VideoModel> onPlaylistChangeListener) {
        this.onPlaylistChangeListener = onPlaylistChangeListener;
    }

    @Override
    public boolean showAsterisk() {
        return true;
    }

    @Override
    protected View getOpenedSubscribedView(int position, View convertView, ViewGroup parent) {
        View itemView = getItem(position).isDownloaded() ?
                getDownloadedView(position, convertView, parent) :
                getUnDownloadedView(position, convertView, parent);
        return itemView;
    }

    @Override
    public BrowseVideoModel getItem(int position) {
        return (BrowseVideoModel) super.getItem(position);
    }

    private View getDownloadedView(int position, View convertView, ViewGroup parent) {
        ViewHolderDownloadedOpened viewHolder;
        // A recycled row is reused only if it holds a ViewHolderDownloadedOpened under this key. A
        // null view, a missing tag or a holder of another type makes the method inflate the
        // downloaded layout afresh.
        if (convertView == null || convertView.getTag(R.id.viewHolder) == null || !(convertView.getTag(R.id.viewHolder) instanceof ViewHolderDownloadedOpened)) {
            convertView = LayoutInflater.from(context).inflate(layoutOpenedDownloadedResId, parent, false);
            viewHolder = new ViewHolderDownloadedOpened(convertView);
            convertView.setTag(R.id.viewHolder, viewHolder);
        } else {
            viewHolder = (ViewHolderDownloadedOpened) convertView.getTag(R.id.viewHolder);
        }

        // The cached loop text for this position is filled only while its entry is flagged empty,
        // so later binds of the same position reuse it.
        if (loopsTexts[position].empty) {
            considerLoopsText(position, viewHolder);
        }

        // The holder may come from another row, so it is rebound here and its click listeners then
        // report this position.
        viewHolder.setPosition(position);
        viewHolder.title.setText(loopsTexts[position].title);
        viewHolder.artist.setText(loopsTexts[position].artist);
        // Each field starts with setText, which drops the text the recycled row showed, and then
        // appends the item's values. For title Intro and artist Band, the full name reads as the
        // bold title label followed by Intro (Band).
        viewHolder.fullName.setText(boldTitle);
        viewHolder.fullName.append(getItem(position).getTitle());
        viewHolder.fullName.append(" (");
        viewHolder.fullName.append(getItem(position).getArtist());
        viewHolder.fullName.append(")");
        viewHolder.publishDate.setText(boldPublishDate);
        viewHolder.publishDate.append(getItem(position).getPublishDate());
        viewHolder.videoLength.setText(boldVideoLenght);
        viewHolder.videoLength.append(getItem(position).getBpm());
        viewHolder.videoLength.append(min);
        // The heart shows whether the media id is in playListMediaIds. After a favourite toggle,
        // notifyDataSetChanged rebinds the rows and this line redraws the icon.
        viewHolder.favourite.setBackgroundResource(playListMediaIds.contains(getItem(position).getMediaId()) ?
                FAVOURITE_SELECTED :
                FAVOURITE_NOT_SELECTED);

        return convertView;
    }

    private View getUnDownloadedView(int position, View convertView, ViewGroup parent) {
        ViewHolderUnDownloadedOpened viewHolder;
        // A recycled row is reused when it carries a holder under the viewHolderOpened key, which
        // this adapter sets only here. Otherwise the subscribed opened layout is inflated.
        if (convertView == null || convertView.getTag(R.id.viewHolderOpened) == null) {
            convertView = LayoutInflater.from(context).inflate(layoutOpenedSubscribedResId, parent, false);
            viewHolder = new ViewHolderUnDownloadedOpened(convertView);
            convertView.setTag(R.id.viewHolderOpened, viewHolder);
        } else {
            viewHolder = (ViewHolderUnDownloadedOpened) convertView.getTag(R.id.viewHolderOpened);
        }

        if (loopsTexts[position].empty) {
            considerLoopsText(position, viewHolder);
        }

        // Binding matches the downloaded row, except that this layout has no favourite view, so
        // playListMediaIds is not read here.
        viewHolder.setPosition(position);
        viewHolder.title.setText(loopsTexts[position].title);
        viewHolder.artist.setText(loopsTexts[position].artist);
        viewHolder.fullName.setText(boldTitle);
        viewHolder.fullName.append(getItem(position).getTitle());
        viewHolder.fullName.append(" (");
        viewHolder.fullName.append(getItem(position).getArtist());
        viewHolder.fullName.append(")");
        viewHolder.publishDate.setText(boldPublishDate);
        viewHolder.publishDate.append(getItem(position).getPublishDate());
        viewHolder.videoLength.setText(boldVideoLenght);
        viewHolder.videoLength.append(getItem(position).getBpm());
        viewHolder.videoLength.append(min);
        return convertView;
    }

    @Override
    protected View getOpenedUnSubscribedView(int position, View convertView, ViewGroup parent) {
        ViewHolderUnSubscribed viewHolder;
        if (convertView == null || convertView.getTag(R.id.viewHolderUnSubscribedOpened) == null) {
            convertView = LayoutInflater.from(context).inflate(layoutOpenedUnSubscribedResId, parent, false);
            viewHolder = new ViewHolderUnSubscribed(convertView);
            convertView.setTag(R.id.viewHolderUnSubscribedOpened, viewHolder);
        } else {
            viewHolder = (ViewHolderUnSubscribed) convertView.getTag(R.id.viewHolderUnSubscribedOpened);
        }

        if (loopsTexts[position].empty) {
            considerLoopsText(position, viewHolder);
        }

        viewHolder.setPosition(position);
        viewHolder.title.setText(loopsTexts[position].title);
        viewHolder.artist.setText(loopsTexts[position].artist);
        viewHolder.fullName.setText(boldTitle);
        viewHolder.fullName.append(getItem(position).getTitle());
        viewHolder.fullName.append(" (");
        viewHolder.fullName.append(getItem(position).getArtist());
        viewHolder.fullName.append(")");
        viewHolder.publishDate.setText(boldPublishDate);
        viewHolder.publishDate.append(getItem(position).getPublishDate());
        viewHolder.videoLength.setText(boldVideoLenght);
        viewHolder.videoLength.append(getItem(position).getBpm());
        viewHolder.videoLength.append(min);
        return convertView;
    }

    /**
     * Holder for the unsubscribed layout. It looks up its views once and attaches listeners that
     * report the holder's current position to onChildButtonClick.
     */
    private class ViewHolderUnSubscribed extends MediaAdapter.ViewHolder {
        private LinearLayout shortInfoContainer;
        private TextView fullName;
        private TextView publishDate;
        private TextView videoLength;
        private ImageButton subscribeToDownloadButton;
        private ImageButton previewVideo;
        private int position;
        private ExpandableAdapter.OnItemOpenedClick onItemOpenedClick;

        public ViewHolderUnSubscribed(View convertView) {
            super(convertView);
            shortInfoContainer = (LinearLayout) convertView.findViewById(R.id.shortInfoContainer);
            // The short info area gets an OnItemOpenedClick, and setPosition keeps its position in
            // step with the holder's.
            onItemOpenedClick = new OnItemOpenedClick();
            shortInfoContainer.setOnClickListener(onItemOpenedClick);
            fullName = (TextView) convertView.findViewById(R.id.fullName);
            publishDate = (TextView) convertView.findViewById(R.id.publishDate);
            videoLength = (TextView) convertView.findViewById(R.id.videoLength);
            previewVideo = (ImageButton) convertView.findViewById(R.id.previewVideo);
            // Field initialisers run before the rest of the constructor body, so the listener
            // fields are already non-null when they are attached here.
            previewVideo.setOnClickListener(onPreviewClickListener);
            subscribeToDownloadButton = (ImageButton) convertView.findViewById(R.id.subscribeToDownload);
            subscribeToDownloadButton.setOnClickListener(onSubscribeToDownloadClick);
        }

        /**
         * Must be called on every bind, because the holder's listeners and onItemOpenedClick read
         * the stored position only when a click happens.
         */
        public void setPosition(int position) {
            this.position = position;
            onItemOpenedClick.setPosition(position);
        }

        private View.OnClickListener onPreviewClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildButtonClick != null) {
                    onChildButtonClick.onPreviewVideo(position);
                }
            }
        };

        /**
         * The callback takes no position, so this button makes the same call from every row.
         */
        private View.OnClickListener onSubscribeToDownloadClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildButtonClick != null) {
                    onChildButtonClick.onSubscribeToDownloadClick();
                }
            }
        };
    }

    /**
     * Holder for items that are not yet downloaded. Its download and preview buttons pass the
     * current position to onChildButtonClick.
     */
    private class ViewHolderUnDownloadedOpened extends MediaAdapter.ViewHolder {
        private LinearLayout shortInfoContainer;
        private TextView fullName;
        private TextView publishDate;
        private TextView videoLength;
        private ImageButton previewVideo;
        private ImageButton download;
        private int position;
        private ExpandableAdapter.OnItemOpenedClick onItemOpenedClick;

        public ViewHolderUnDownloadedOpened(View convertView) {
            super(convertView);
            shortInfoContainer = (LinearLayout) convertView.findViewById(R.id.shortInfoContainer);
            onItemOpenedClick = new OnItemOpenedClick();
            shortInfoContainer.setOnClickListener(onItemOpenedClick);
            fullName = (TextView) convertView.findViewById(R.id.fullName);
            publishDate = (TextView) convertView.findViewById(R.id.publishDate);
            videoLength = (TextView) convertView.findViewById(R.id.videoLength);
            previewVideo = (ImageButton) convertView.findViewById(R.id.previewVideo);
            previewVideo.setOnClickListener(onPreviewClickListener);
            download = (ImageButton) convertView.findViewById(R.id.download);
            download.setOnClickListener(onDownloadClickListener);
        }

        public void setPosition(int position) {
            this.position = position;
            onItemOpenedClick.setPosition(position);
        }

        private View.OnClickListener onDownloadClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildButtonClick != null) {
                    onChildButtonClick.onDownloadClick(position);
                }
            }
        };

        private View.OnClickListener onPreviewClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildButtonClick != null) {
                    onChildButtonClick.onPreviewVideo(position);
                }
            }
        };
    }

    /**
     * Holder for downloaded rows. Watch-now and remove go through onChildButtonClick, while the
     * favourite view edits playListMediaIds directly.
     */
    private class ViewHolderDownloadedOpened extends MediaAdapter.ViewHolder {
        private LinearLayout shortInfoContainer;
        private TextView fullName;
        private TextView publishDate;
        private TextView videoLength;
        private View favourite;
        private ImageButton watchNow;
        private ImageButton removeVideo;
        private int position;
        ExpandableAdapter.OnItemOpenedClick onItemOpenedClick;

        public ViewHolderDownloadedOpened(View convertView) {
            super(convertView);
            shortInfoContainer = (LinearLayout) convertView.findViewById(R.id.shortInfoContainer);
            fullName = (TextView) convertView.findViewById(R.id.fullName);
            publishDate = (TextView) convertView.findViewById(R.id.publishDate);
            videoLength = (TextView) convertView.findViewById(R.id.videoLength);
            favourite = convertView.findViewById(R.id.favourite);
            favourite.setOnClickListener(favouriteClickListener);
            watchNow = (ImageButton) convertView.findViewById(R.id.watchNow);
            watchNow.setOnClickListener(watchNowClickListener);
            removeVideo = (ImageButton) convertView.findViewById(R.id.removeVideo);
            removeVideo.setOnClickListener(removeClickListener);
            // Created in the constructor, so it exists before any setPosition call uses it.
            onItemOpenedClick = new OnItemOpenedClick();
            shortInfoContainer.setOnClickListener(onItemOpenedClick);
        }

        private void setPosition(int position) {
            this.position = position;
            onItemOpenedClick.setPosition(position);
        }

        // Toggles the item in the playlist and notifies the listener
        private View.OnClickListener favouriteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The media id is looked up through the outer adapter's getItem at the last bound
                // position. Ids are Strings, so remove takes the Object overload and drops only
                // the first equal entry.
                List<String> localPlaylist = playListMediaIds;
                ViewHolderDownloadedOpened localViewHolder = ViewHolderDownloadedOpened.this;
                boolean alreadyContained = localPlaylist.contains(localViewHolder.getAdapter().getItem(localViewHolder.position).getMediaId());
                if (alreadyContained) {
                    localPlaylist.remove(localViewHolder.getAdapter().getItem(localViewHolder.position).getMediaId());
                } else {
                    localPlaylist.add(localViewHolder.getAdapter().getItem(localViewHolder.position).getMediaId());
                }

                // The listener receives the element at the same position in the inherited
                // loopsList, cast to VideoModel. It is called after the list has already changed.
                if (onPlaylistChangeListener != null) {
                    if (alreadyContained) {
                        onPlaylistChangeListener.onRemove((VideoModel) loopsList.get(localViewHolder.position));
                    } else {
                        onPlaylistChangeListener.onAdd((VideoModel) loopsList.get(localViewHolder.position));
                    }
                }
                // Rebinds the rows so that the heart icon of every row with this media id is
                // redrawn from the updated list.
                notifyDataSetChanged();
            }
        };

        private View.OnClickListener watchNowClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        /**
         * Gives the listeners the enclosing adapter, so that getItem returns the BrowseVideoModel
         * override.
         */
        final BrowseVideoAdapter getAdapter() {
            return BrowseVideoAdapter.this;
        }
    }

    /**
     * Row actions reported to the host. Every method except onSubscribeToDownloadClick receives
     * the position of the row whose button was pressed.
     */
    public interface OnChildButtonClick {

        void onDownloadClick(int position);

        void onWatchNowClick(int position);

        void onRemoveClick(int position);

        void onSubscribeToDownloadClick();

        void onPreviewVideo(int position);
    }
}
