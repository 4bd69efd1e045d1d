/*
 * Declares the toggling sort operation for each field and updateSort, which reapplies the current
 * order.
 */
package com.obsano.loopsbycdub.data_controller.util.sort;

public interface SortMediaModelInterface {
    public void sortByArtist();
    public void sortByDate();
    public void sortByTempo();
    public void sortByTitle();
    public void updateSort();
}
