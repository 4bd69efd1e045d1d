/*
 * Sorts a caller's list of media models in place by artist, publish date, tempo or title, and
 * remembers which order was applied last. Each public sortBy method toggles: it sorts ascending
 * unless that field is already ascending, in which case it sorts descending. It then stores the
 * new Sort and tells the registered listener. updateSort reapplies the stored order without
 * toggling or notifying, for a list whose contents changed. Callers seed the previous order
 * through setSort before toggling, so the direction carries over from one instance to the next.
 */
package com.obsano.loopsbycdub.data_controller.util.sort;

import com.obsano.loopsbycdub.application.model.MediaModel;
import com.obsano.loopsbycdub.application.util.StringUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortMediaModel implements SortMediaModelInterface {

    /**
     * Names each order the class can apply; EMPTY means no order has been chosen, so updateSort
     * leaves the list as it is.
     */
    public enum Sort {
        TITLE_ASC, TITLE_DESC, ARTIST_ASC, ARTIST_DESC, DATE_ASC, DATE_DESC, TEMPO_ASC, TEMPO_DESC, EMPTY;
    }

    /**
     * Sorted in place through Collections.sort, so callers see the new order in the same list they
     * passed in; an unmodifiable list would make the sort throw.
     */
    private List<? extends MediaModel> listLoops;
    private OnSortChangeListener onSortChangeListener;
    /**
     * Last order applied or seeded; it decides the next toggle direction and what updateSort
     * reapplies.
     */
    private Sort sort;

    /**
     * Receives the new Sort after every toggle, which lets an owner keep the order after this
     * object is discarded.
     */
    public interface OnSortChangeListener {
        void onSortChanged(Sort sort);
    }

    public SortMediaModel(List<? extends MediaModel> listLoops) {
        this.listLoops = listLoops;
        this.sort = Sort.EMPTY;
    }

    /**
     * Called only by the toggling methods; without a listener the new order lives only in this
     * instance.
     */
    private void callSortChangeListener(){
        if(onSortChangeListener != null)
            onSortChangeListener.onSortChanged(sort);
    }

    /**
     * Compares artists after passing both through StringUtils.toLoverCase, so letter case does not
     * decide the order; Collections.sort is stable, so equal artists keep their earlier relative
     * order.
     */
    private void sortByArtistAsc(){
        Collections.sort(listLoops, new Comparator<MediaModel>() {
            @Override
            public int compare(MediaModel firstMediaModel, MediaModel secondMediaModel) {
                return StringUtils.toLoverCase(firstMediaModel.getArtist()).compareTo(StringUtils.toLoverCase(secondMediaModel.getArtist()));
            }
        });
    }

    /**
     * Same comparison with the arguments swapped, which gives the reverse order.
     */
    private void sortByArtistDesk(){
        Collections.sort(listLoops, new Comparator<MediaModel>() {
            @Override
            public int compare(MediaModel firstMediaModel, MediaModel secondMediaModel) {
                return StringUtils.toLoverCase(secondMediaModel.getArtist()).compareTo(StringUtils.toLoverCase(firstMediaModel.getArtist()));
            }
        });
    }

    /**
     * Publish dates are compared as the strings toLoverCase returns, so the order is textual,
     * character by character, and matches time order only if the string format sorts that way.
     */
    private void sortByDateAsc(){
        Collections.sort(listLoops, new Comparator<MediaModel>() {
            @Override
            public int compare(MediaModel firstMediaModel, MediaModel secondMediaModel) {
                return StringUtils.toLoverCase(firstMediaModel.getPublishDate()).compareTo(StringUtils.toLoverCase(secondMediaModel.getPublishDate()));
            }
        });
    }

    private void sortByDateDesk(){
        Collections.sort(listLoops, new Comparator<MediaModel>() {
            @Override
            public int compare(MediaModel firstMediaModel, MediaModel secondMediaModel) {
                return StringUtils.toLoverCase(secondMediaModel.getPublishDate()).compareTo(StringUtils.toLoverCase(firstMediaModel.getPublishDate()));
            }
        });
    }

    /**
     * Tempo is compared as Integer values, so 90 bpm sorts before 120 bpm, where a text comparison
     * would put "120" first.
     */
    private void sortByTempoAsc(){
        Collections.sort(listLoops, new Comparator<MediaModel>() {
            @Override
            public int compare(MediaModel firstMediaModel, MediaModel secondMediaModel) {
                return Integer.valueOf(firstMediaModel.getBpm()).compareTo(Integer.valueOf(secondMediaModel.getBpm()));
            }
        });
    }

    /**
     * Swapped arguments put the fastest first: 120, then 90.
     */
    private void sortByTempoDesk(){
        Collections.sort(listLoops, new Comparator<MediaModel>() {
            @Override
            public int compare(MediaModel firstMediaModel, MediaModel secondMediaModel) {
                return Integer.valueOf(secondMediaModel.getBpm()).compareTo(Integer.valueOf(firstMediaModel.getBpm()));
            }
        });
    }

    private void sortByTitleAsc(){
        Collections.sort(listLoops, new Comparator<MediaModel>() {
            @Override
            public int compare(MediaModel firstMediaModel, MediaModel secondMediaModel) {
                return StringUtils.toLoverCase(firstMediaModel.getTitle()).compareTo(StringUtils.toLoverCase(secondMediaModel.getTitle()));
            }
        });
    }

    private void sortByTitleDesc(){
        Collections.sort(listLoops, new Comparator<MediaModel>() {
            @Override
            public int compare(MediaModel firstMediaModel, MediaModel secondMediaModel) {
                return StringUtils.toLoverCase(secondMediaModel.getTitle()).compareTo(StringUtils.toLoverCase(firstMediaModel.getTitle()));
            }
        });
    }

    public void setOnSortChangeListener(OnSortChangeListener onSortChangeListener) {
        this.onSortChangeListener = onSortChangeListener;
    }

    /**
     * Seeds the current order without sorting or notifying the listener; the controllers call it
     * before each toggle.
     */
    public void setSort(Sort sort){
        this.sort = sort;
    }

    /**
     * Toggle trace from EMPTY: the first call gives ARTIST_ASC, the second ARTIST_DESC, the third
     * ARTIST_ASC again. Coming from another field, such as TITLE_ASC, the first call sorts
     * ascending.
     */
    @Override
    public void sortByArtist() {
        if(sort != Sort.ARTIST_ASC) {
            sortByArtistAsc();
            this.sort = Sort.ARTIST_ASC;
        } else {
            sortByArtistDesk();
            this.sort = Sort.ARTIST_DESC;
        }
        callSortChangeListener();
    }

    @Override
    public void sortByDate() {
        if(sort != Sort.DATE_ASC) {
            sortByDateAsc();
            this.sort = Sort.DATE_ASC;
        } else {
            sortByDateDesk();
            this.sort = Sort.DATE_DESC;
        }
        callSortChangeListener();
    }

    @Override
    public void sortByTempo() {
        if(sort != Sort.TEMPO_ASC) {
            sortByTempoAsc();
            this.sort = Sort.TEMPO_ASC;
        } else {
            sortByTempoDesk();
            this.sort = Sort.TEMPO_DESC;
        }
        callSortChangeListener();
    }

    @Override
    public void sortByTitle() {
        if(sort != Sort.TITLE_ASC) {
            sortByTitleAsc();
            this.sort = Sort.TITLE_ASC;
        } else {
            sortByTitleDesc();
            this.sort = Sort.TITLE_DESC;
        }
        callSortChangeListener();
    }

    /**
     * Reapplies the stored direction exactly, without toggling or calling the listener; for EMPTY
     * no branch matches, and the list keeps its order.
     */
    @Override
    public void updateSort(){
        if(sort == Sort.TITLE_ASC)
            sortByTitleAsc();
        else if(sort == Sort.TITLE_DESC)
            sortByTitleDesc();
        else if(sort == Sort.ARTIST_ASC)
            sortByArtistAsc();
        else if(sort == Sort.ARTIST_DESC)
            sortByArtistDesk();
        else if(sort == Sort.DATE_ASC)
            sortByDateAsc();
        else if(sort == Sort.DATE_DESC)
            sortByDateDesk();
        else if(sort == Sort.TEMPO_ASC)
            sortByTempoAsc();
        else if(sort == Sort.TEMPO_DESC)
            sortByTempoDesk();
    }
}
