/*
 * Shows browsable loops in an expandable list. Each row draws one of three opened layouts
 * depending on whether the user is subscribed and whether the loop is already downloaded; the base
 * ExpandableAdapter picks between the subscribed and unsubscribed cases, and
 * getOpenedSubscribedView splits the subscribed case by download state. Each opened layout has its
 * own holder. The holder stores the row position at bind time, and its buttons report that
 * position through OnChildButtonClick. playListMediaIds is shared with the caller: the playlist
 * button toggles a loop's media id in it, notifies OnPlaylistChangeListener and redraws, and the
 * downloaded layout reads it to pick the playlist icon. Recycled views are reused only when they
 * carry the tag for the holder kind being drawn; otherwise a fresh layout is inflated.
 */
package com.obsano.loopsbycdub.application.adapter.listview;

import android.content.Context;
import android.graphics.Typeface;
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
import com.obsano.loopsbycdub.application.compat.ViewCompat;
import com.obsano.loopsbycdub.application.model.BrowseLoopsModel;
import com.obsano.loopsbycdub.application.model.LoopsModel;

import java.util.List;

public class BrowseLoopsAdapter extends ExpandableAdapter {

    /**
     * Each callback except onSubscribeToDownloadClick gets the row position. When no handler is
     * set, the button taps do nothing.
     */
    public interface OnChildButtonClick {

        void onDownloadClick(int position);

        void onPreviewClick(int position);

        void onCueLoopButtonClick(int position);

        void onRemoveButtonClick(int position);

        void onSubscribeToDownloadClick();

    }

    /**
     * The bold "date" label is built once and reused as the prefix of every date line.
     */
    private final SpannableString boldDate;
    private OnChildButtonClick onChildButtonClick;
    /**
     * Media ids of the loops in the playlist. It is the caller's list, not a copy, and is changed
     * in place when the playlist button is tapped.
     */
    private List<String> playListMediaIds;
    /**
     * Layout for an opened row whose loop is downloaded. The other layouts are handed to the base
     * class.
     */
    private int layoutOpenedDownloadedResId;
    private OnPlaylistChangeListener<LoopsModel> onPlaylistChangeListener;

    public BrowseLoopsAdapter(int layoutClosed, int layoutOpenedSubscribed, int layoutOpenedUnSubscribed, int layoutOpenedDownloaded,
                              List<BrowseLoopsModel> loopsList, Context context, List<String> playListMediaIds, boolean showAsterisk) {

        super(layoutClosed, layoutOpenedSubscribed, layoutOpenedUnSubscribed, loopsList, context, showAsterisk);
        this.layoutOpenedDownloadedResId = layoutOpenedDownloaded;


        this.playListMediaIds = playListMediaIds;
        boldDate = new SpannableString(context.getString(R.string.date_));
        // The bold span covers the whole label and uses no span flags.
        boldDate.setSpan(new StyleSpan(Typeface.BOLD), 0, boldDate.length(), 0);

    }

    /**
     * Opened row for a downloaded loop when the user is subscribed, with buttons for playlist, cue
     * and remove.
     */
    private class ViewHolderDownloadedSubscribed extends MediaAdapter.ViewHolder {

        private LinearLayout shortInfoContainer;
        private View playList;
        private TextView fullName;
        private TextView tempo;
        private TextView type;
        private TextView date;
        private ImageButton cueLoop;
        private ImageButton removeLoop;

        /**
         * Set on every bind. The listeners read it at tap time, so a recycled holder reports the
         * row it currently shows.
         */
        private int position;

        private View.OnClickListener onPlayListButtonClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Membership is checked before the change, so isOn holds the old state and decides
                // both the toggle and the callback. For example, an id already in the list is
                // removed and onRemove is called. The final redraw refreshes the playlist icon.
                boolean isOn = playListMediaIds.contains(getItem(position).getMediaId());
                if (isOn) {
                    playListMediaIds.remove(getItem(position).getMediaId());
                } else {
                    playListMediaIds.add(getItem(position).getMediaId());
                }
                if (onPlaylistChangeListener != null) {
                    if (isOn) {
                        onPlaylistChangeListener.onRemove((LoopsModel) loopsList.get(position));
                    } else {
                        onPlaylistChangeListener.onAdd((LoopsModel) loopsList.get(position));
                    }
                }
                notifyDataSetChanged();
            }
        };

        private View.OnClickListener onItemOpenedClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the short-info strip sets the inherited openedItemPosition to -1 and
                // redraws the list.
                openedItemPosition = -1;
                notifyDataSetChanged();
            }
        };

        private View.OnClickListener onCueButtonClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildButtonClick != null) {
                    onChildButtonClick.onCueLoopButtonClick(position);
                }
            }
        };

        private View.OnClickListener onRemoveButtonClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildButtonClick != null) {
                    onChildButtonClick.onRemoveButtonClick(position);
                }
            }
        };

        /**
         * Finds the child views and attaches the listeners once per inflated view. Each id must
         * exist in the layout, because a missing view would make setOnClickListener throw.
         */
        ViewHolderDownloadedSubscribed(View view) {
            super(view);
            shortInfoContainer = (LinearLayout) view.findViewById(R.id.shortInfoContainer);
            shortInfoContainer.setOnClickListener(onItemOpenedClick);
            fullName = (TextView) view.findViewById(R.id.fullName);
            tempo = (TextView) view.findViewById(R.id.tempo);
            type = (TextView) view.findViewById(R.id.type);
            date = (TextView) view.findViewById(R.id.date);
            playList = view.findViewById(R.id.playList);
            playList.setOnClickListener(onPlayListButtonClick);
            cueLoop = (ImageButton) view.findViewById(R.id.cueLoop);
            cueLoop.setOnClickListener(onCueButtonClick);
            removeLoop = (ImageButton) view.findViewById(R.id.removeLoop);
            removeLoop.setOnClickListener(onRemoveButtonClick);
        }

    }

    /**
     * Opened row for a subscribed loop that is not downloaded yet, with download and preview
     * buttons.
     */
    private class ViewHolderUnDownloadedSubscribed extends MediaAdapter.ViewHolder {

        private LinearLayout shortInfoContainer;
        private TextView fullName;
        private TextView tempo;
        private TextView type;
        private TextView date;
        private ImageButton download;
        private ImageButton previewLoop;

        private int position;

        private View.OnClickListener onItemOpenedClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openedItemPosition = -1;
                notifyDataSetChanged();
            }
        };

        private View.OnClickListener onDownloadButtonClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildButtonClick != null) {
                    onChildButtonClick.onDownloadClick(position);
                }
            }
        };

        private View.OnClickListener onPreviewButtonClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildButtonClick != null) {
                    onChildButtonClick.onPreviewClick(position);
                }
            }
        };

        ViewHolderUnDownloadedSubscribed(View view) {
            super(view);
            shortInfoContainer = (LinearLayout) view.findViewById(R.id.shortInfoContainer);
            shortInfoContainer.setOnClickListener(onItemOpenedClick);
            fullName = (TextView) view.findViewById(R.id.fullName);
            tempo = (TextView) view.findViewById(R.id.tempo);
            type = (TextView) view.findViewById(R.id.type);
            date = (TextView) view.findViewById(R.id.date);
            download = (ImageButton) view.findViewById(R.id.download);
            download.setOnClickListener(onDownloadButtonClick);
            previewLoop = (ImageButton) view.findViewById(R.id.previewLoop);
            previewLoop.setOnClickListener(onPreviewButtonClick);
        }

    }

    /**
     * Opened row for a user without a subscription, with a preview button and a button that asks
     * the user to subscribe.
     */
    private class ViewHolderUnSubscribed extends MediaAdapter.ViewHolder {

        private LinearLayout shortInfoContainer;
        private TextView fullName;
        private TextView tempo;
        private TextView type;
        private TextView date;
        private ImageButton previewLoop;
        private ImageButton subscribeToDownloadButton;

        private int position;

        private View.OnClickListener onItemOpenedClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openedItemPosition = -1;
                notifyDataSetChanged();
            }
        };

        private View.OnClickListener onPreviewButtonClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildButtonClick != null) {
                    onChildButtonClick.onPreviewClick(position);
                }
            }
        };


        private View.OnClickListener onSubscribeToDownloadClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildButtonClick != null) {
                    onChildButtonClick.onSubscribeToDownloadClick();
                }
            }
        };

        ViewHolderUnSubscribed(View view) {
            super(view);
            shortInfoContainer = (LinearLayout) view.findViewById(R.id.shortInfoContainer);
            shortInfoContainer.setOnClickListener(onItemOpenedClick);
            fullName = (TextView) view.findViewById(R.id.fullName);
            tempo = (TextView) view.findViewById(R.id.tempo);
            type = (TextView) view.findViewById(R.id.type);
            date = (TextView) view.findViewById(R.id.date);
            previewLoop = (ImageButton) view.findViewById(R.id.previewLoop);
            previewLoop.setOnClickListener(onPreviewButtonClick);
            subscribeToDownloadButton = (ImageButton) view.findViewById(R.id.subscribeToDownload);
            subscribeToDownloadButton.setOnClickListener(onSubscribeToDownloadClick);
        }

    }

    @Override
    protected View getOpenedUnSubscribedView(int position, View view, ViewGroup parent) {
        ViewHolderUnSubscribed viewHolder;

        // A recycled view is kept only if it already holds this holder kind under its tag key. In
        // every other case a new layout is inflated and tagged. Both paths then read the holder
        // back from the tag.
        if (view != null && view.getTag(R.id.viewHolderUnSubscribedOpened) != null) {

        } else {

            view = LayoutInflater.from(context).inflate(layoutOpenedUnSubscribedResId, parent, false);
            viewHolder = new ViewHolderUnSubscribed(view);
            view.setTag(R.id.viewHolderUnSubscribedOpened, viewHolder);
        }

        viewHolder = (ViewHolderUnSubscribed) view.getTag(R.id.viewHolderUnSubscribedOpened);
        // considerLoopsText runs only while the cached text entry for this position is flagged
        // empty.
        if (loopsTexts[position].empty) {
            considerLoopsText(position, viewHolder);
        }
        viewHolder.position = position;
        viewHolder.title.setText(loopsTexts[position].title);
        viewHolder.artist.setText(loopsTexts[position].artist);
        // Each line is a bold label plus the item's value. For example, a bold title followed by
        // ", " and the artist gives "Title, Artist"; tempo, type and date follow the same pattern.
        viewHolder.fullName.setText(boldTitles[position]);
        viewHolder.fullName.append(", ");
        viewHolder.fullName.append(getItem(position).getArtist());
        viewHolder.tempo.setText(boldTempo);
        viewHolder.tempo.append(getItem(position).getBpm());
        viewHolder.type.setText(boldType);
        viewHolder.type.append(typeLoop);
        viewHolder.date.setText(boldDate);
        viewHolder.date.append(getItem(position).getPublishDate());

        return view;
    }

    @Override
    protected View getOpenedSubscribedView(int position, View view, ViewGroup parent) {
        // Downloaded loops get the layout with playlist, cue and remove buttons. Others get the
        // layout with download and preview buttons.
        if (getItem(position).isDownloaded()) {
            return getDownloadedSubscribedView(position, view, parent);
        } else {
            return getUnDownloadedSubscribedView(position, view, parent);
        }
    }

    private View getDownloadedSubscribedView(int position, View view, ViewGroup parent) {
        ViewHolderDownloadedSubscribed viewHolder;

        // This kind has its own tag key, so a view inflated for another layout is never reused
        // here.
        if (view != null && view.getTag(R.id.viewHolderDownloadOpened) != null) {

        } else {
            view = LayoutInflater.from(context).inflate(layoutOpenedDownloadedResId, parent, false);
            viewHolder = new ViewHolderDownloadedSubscribed(view);
            view.setTag(R.id.viewHolderDownloadOpened, viewHolder);
        }

        viewHolder = (ViewHolderDownloadedSubscribed) view.getTag(R.id.viewHolderDownloadOpened);
        if (loopsTexts[position].empty) {
            considerLoopsText(position, viewHolder);
        }
        viewHolder.position = position;
        viewHolder.title.setText(loopsTexts[position].title);
        viewHolder.artist.setText(loopsTexts[position].artist);
        viewHolder.fullName.setText(boldTitles[position]);
        viewHolder.fullName.append(", ");
        viewHolder.fullName.append(getItem(position).getArtist());
        viewHolder.tempo.setText(boldTempo);
        viewHolder.tempo.append(getItem(position).getBpm());
        viewHolder.type.setText(boldType);
        viewHolder.type.append(typeLoop);
        viewHolder.date.setText(boldDate);
        viewHolder.date.append(getItem(position).getPublishDate());
        // The playlist icon shows the liked drawable only when this loop's media id is in
        // playListMediaIds.
        ViewCompat.setBackgroundDrawable(viewHolder.playList, playListMediaIds.contains(getItem(position).getMediaId()) ? R.drawable.ic_play_list_liked : R.drawable.ic_play_list_no_liked);

        return view;
    }

    private View getUnDownloadedSubscribedView(int position, View view, ViewGroup parent) {
        ViewHolderUnDownloadedSubscribed viewHolder;

        // The same reuse check as above, keyed to the not-yet-downloaded holder.
        if (view != null && view.getTag(R.id.viewHolderUnDownloadOpened) != null) {

        } else {

            view = LayoutInflater.from(context).inflate(layoutOpenedSubscribedResId, parent, false);
            viewHolder = new ViewHolderUnDownloadedSubscribed(view);
            view.setTag(R.id.viewHolderUnDownloadOpened, viewHolder);
        }

        viewHolder = (ViewHolderUnDownloadedSubscribed) view.getTag(R.id.viewHolderUnDownloadOpened);
        if (loopsTexts[position].empty) {
            considerLoopsText(position, viewHolder);
        }
        viewHolder.position = position;
        viewHolder.title.setText(loopsTexts[position].title);
        viewHolder.artist.setText(loopsTexts[position].artist);
        viewHolder.fullName.setText(boldTitles[position]);
        viewHolder.fullName.append(", ");
        viewHolder.fullName.append(getItem(position).getArtist());
        viewHolder.tempo.setText(boldTempo);
        viewHolder.tempo.append(getItem(position).getBpm());
        viewHolder.type.setText(boldType);
        viewHolder.type.append(typeLoop);
        viewHolder.date.setText(boldDate);
        viewHolder.date.append(getItem(position).getPublishDate());

        return view;
    }

    @Override
    public BrowseLoopsModel getItem(int i) {
        // Narrows the base item to BrowseLoopsModel, so every entry in the list must be of that
        // type or the cast throws.
        return (BrowseLoopsModel) super.getItem(i);
    }

    public void setOnChildButtonClick(OnChildButtonClick onChildButtonClick) {
        this.onChildButtonClick = onChildButtonClick;
    }

    public void setOnPlaylistChangeListener(OnPlaylistChangeListener<LoopsModel> onPlaylistChangeListener) {
        this.onPlaylistChangeListener = onPlaylistChangeListener;
    }

    @Override
    public boolean showAsterisk() {
        return true;
    }

}
