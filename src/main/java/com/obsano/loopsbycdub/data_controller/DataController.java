/*
 * Gives the rest of the app one place to reach every data controller, each held as a single
 * instance per DataController object. The local, playlist, search and free-download controllers
 * are built in the constructor from the same Context. The web, tutorial and subscription
 * controllers are built on the first call to their getter and then reused. The subscription
 * controller is wired to this object's local loops and video controllers, so it works on the same
 * instances the screens use.
 */
package com.obsano.loopsbycdub.data_controller;

import android.content.Context;

import com.obsano.loopsbycdub.data_controller.controller.LoadFreeLoopsDataController;
import com.obsano.loopsbycdub.data_controller.controller.LoadFreeVideoDataController;
import com.obsano.loopsbycdub.data_controller.controller.LocalLoopsDataController;
import com.obsano.loopsbycdub.data_controller.controller.LocalVideoDataController;
import com.obsano.loopsbycdub.data_controller.controller.LoopsPlayListController;
import com.obsano.loopsbycdub.data_controller.controller.SearchLoopsController;
import com.obsano.loopsbycdub.data_controller.controller.SearchVideoController;
import com.obsano.loopsbycdub.data_controller.controller.TutorialSlideShowController;
import com.obsano.loopsbycdub.data_controller.controller.VideoPlayListController;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeDataControllerImpl;
import com.obsano.loopsbycdub.data_controller.webaccessor.LoopsDataController;
import com.obsano.loopsbycdub.data_controller.webaccessor.VideoDataController;

public class DataController {

    private Context context;
    private LoopsDataController loopsDataController;
    private LocalLoopsDataController localLoopsDataController;
    private LocalVideoDataController localVideoDataController;
    private VideoDataController videoDataController;
    private TutorialSlideShowController tutorialSlideShowController;
    private LoopsPlayListController loopsPlayListController;
    private SearchLoopsController searchLoopsController;
    private SearchVideoController searchVideoController;
    private SubscribeDataControllerImpl subscribeDataController;
    private VideoPlayListController videoPlayListController;
    private LoadFreeLoopsDataController loadFreeLoopsDataController;
    private LoadFreeVideoDataController loadFreeVideoDataController;

    /**
     * Builds the eight context-based controllers right away, so their getters never return null;
     * each gets the same Context and builds its own data models from it.
     */
    public DataController(Context context) {
        this.context = context;

        localLoopsDataController = new LocalLoopsDataController(context);
        localVideoDataController = new LocalVideoDataController(context);
        loopsPlayListController = new LoopsPlayListController(context);
        searchLoopsController = new SearchLoopsController(context);
        searchVideoController = new SearchVideoController(context);
        videoPlayListController = new VideoPlayListController(context);
        loadFreeLoopsDataController = new LoadFreeLoopsDataController(context);
        loadFreeVideoDataController = new LoadFreeVideoDataController(context);
    }

    public LoadFreeLoopsDataController getLoadFreeLoopsDataController() {
        return loadFreeLoopsDataController;
    }

    public LoadFreeVideoDataController getLoadFreeVideoDataController() {
        return loadFreeVideoDataController;
    }

    public LocalLoopsDataController getLocalLoopsDataController() {
        return localLoopsDataController;
    }

    public LocalVideoDataController getLocalVideoDataController() {
        return localVideoDataController;
    }

    /**
     * Built on first request and kept, so repeated calls return the same web controller; it takes
     * no Context, unlike the local controllers.
     */
    public LoopsDataController getLoopsDataController() {
        if(loopsDataController == null){
            loopsDataController = new LoopsDataController();
        }
        return loopsDataController;
    }

    public LoopsPlayListController getLoopsPlayListController() {
        return loopsPlayListController;
    }

    public SearchLoopsController getSearchLoopsController(){
        return searchLoopsController;
    }

    public SearchVideoController getSearchVideoController(){
        return searchVideoController;
    }

    /**
     * Lazily creates the subscription controller as an anonymous subclass that answers its two
     * abstract lookups with this object's shared local controllers rather than new ones. Changes
     * it makes through them therefore act on the same instances that getLocalLoopsDataController
     * and getLocalVideoDataController hand out.
     */
    public SubscribeDataControllerImpl getSubscribeDataController(){
        if(subscribeDataController == null){
            subscribeDataController = new SubscribeDataControllerImpl(context) {

                @Override
                public LocalLoopsDataController localLoopsDataController() {
                    // DataController.this is needed because plain this here is the anonymous
                    // subclass, which has no such getter.
                    return DataController.this.getLocalLoopsDataController();
                }

                @Override
                public LocalVideoDataController localVideoDataController() {
                    return DataController.this.getLocalVideoDataController();
                }
            };
        }

        return subscribeDataController;
    }

    /**
     * Created on first use from the stored Context and reused afterwards.
     */
    public TutorialSlideShowController getTutorialSlideShowController(){
        if(tutorialSlideShowController == null){
            tutorialSlideShowController = new TutorialSlideShowController(context);
        }

        return tutorialSlideShowController;
    }

    /**
     * Same lazy pattern as the loops web controller: one instance, created without a Context.
     */
    public VideoDataController getVideoDataController() {
        if(videoDataController == null){
            videoDataController = new VideoDataController();
        }
        return videoDataController;
    }

    public VideoPlayListController getVideoPlayListController(){
        return videoPlayListController;
    }
}
