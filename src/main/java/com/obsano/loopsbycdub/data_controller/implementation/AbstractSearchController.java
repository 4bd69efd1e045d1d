/*
 * Filters media lists by search keywords and a selected category, and supplies the category list
 * to one application callback. Categories come from the in-memory copy first, then local storage,
 * then the web service, whose Retrofit replies arrive through onResponse and onFailure. While the
 * controller is detached, those replies are kept in the inherited expectedResult and expectedError
 * fields, and attach replays them.
 */
package com.obsano.loopsbycdub.data_controller.implementation;

import android.content.Context;
import android.util.Log;

import com.obsano.loopsbycdub.application.model.MediaModel;
import com.obsano.loopsbycdub.data_controller.base.WebServiceDataController;
import com.obsano.loopsbycdub.data_controller.model.CategoryModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public abstract class AbstractSearchController extends WebServiceDataController<List<CategoryModel>> {

    private Callback<List<CategoryModel>> applicationCallback;
    private String keywords = "";
    private List<CategoryModel> mCategories;

    /**
     * The context argument is neither stored nor passed on.
     */
    public AbstractSearchController(Context context) {
    }

    @Override
    public void attach(Context context) {
        super.attach(context);
        // Replays a response or failure that arrived while the controller was detached. The
        // handlers clear the stored value once they run while attached, so each reply is delivered
        // once.
        if (expectedResult != null) {
            onResponse(expectedResult.getCall(), expectedResult.getResponse());
        }
        if (expectedError != null) {
            onFailure(expectedError.getCall(), expectedError.getThrowable());
        }
    }

    /**
     * Only the first checked category is compared; with no checked category every media matches.
     */
    protected boolean checkByCategories(MediaModel media) {
        // With a null category list, every media matches. For example, with categories A
        // unchecked, B checked and C checked, a media of type C gives false, because the loop
        // stops at B.
        boolean result = true;
        if (mCategories != null) {
            result = false;
            boolean shouldAdd = true;
            for (CategoryModel category :
                    mCategories) {
                if (!category.isChecked()) continue;
                shouldAdd = false;
                if (media.getTypeName() == null) {
                    // A null type name is replaced with an empty string on the media itself. This
                    // keeps the equals call from failing, and such media then match only a
                    // category whose name is an empty string.
                    media.setTypeName("");
                }
                if (media.getTypeName().equals(category.getName())) {
                    result = true;
                }
                break;
            }
            if (shouldAdd) {
                result = true;
            }
        }
        return result;
    }

    protected boolean checkByKeywords(MediaModel media) {
        if (!keywords.isEmpty()) {
            // Splits on single spaces, and every piece must appear, ignoring case, in the title,
            // artist and type name joined by spaces. For example, keywords "drum fast" match title
            // "Fast Drums" with type "Loops".
            String[] k = keywords.split("\\ ");
            String title = (media.getTitle()
                    + ' ' + media.getArtist()
                    + ' ' + media.getTypeName()).toLowerCase();
            for (String s :
                    k) {
                if (!title.contains(s.toLowerCase())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Remove not match media from list
     * @param filtered media list
     */
    public void filterMedia(List<? extends MediaModel> filtered) {
        // Works in place on a mutable list, and the category check runs only for media that passed
        // the keyword check.
        for (int i = 0; i < filtered.size(); ++i) {
            MediaModel media = filtered.get(i);
            boolean shouldAdd = checkByKeywords(media);
            if (shouldAdd) {
                shouldAdd = checkByCategories(media);
            }
            if (!shouldAdd) {
                filtered.remove(i);
                // Stepping back makes the next pass check the element that shifted into the
                // removed slot.
                i--;
            }
        }
    }

    public List<CategoryModel> getCategoriesList() {
        return mCategories;
    }

    public String getKeywords() {
        return keywords;
    }

    /**
     * Load categories.
     * Throws IllegalArgumentException if you call it before call {@link #setApplicationCallback(Callback)}
     */
    public void loadCategories() {
        if (applicationCallback == null) {
            throw new IllegalArgumentException("Before use SearchLoopsController#loadCategories you must " +
                    "set applicationCallback via SearchLoopsController#setApplicationCallback.");
        }
        // Once the web service has answered, its list is reused. Otherwise a non-empty local list
        // is served, and the web service is called only when local storage is empty.
        if (mCategories != null) {
            applicationCallback.onResult(mCategories);
        } else {
            List<CategoryModel> categories = getLocalCategories();
            // check if we already load categories from server and save it to database
            if (categories.size() != 0) {
                applicationCallback.onResult(categories);
            } else {
                loadCategoriesFromWebService();
            }
        }
    }

    protected abstract void loadCategoriesFromWebService();

    protected abstract List<CategoryModel> getLocalCategories();

    /**
     * Just save application callback
     *
     * @param callback - application callback
     */
    public void setApplicationCallback(Callback<List<CategoryModel>> callback) {
        applicationCallback = callback;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    // ----------- web service callback -------------

    /**
     * If controller is attached to context, passes the categories to {@link Callback#onResult(Object)},
     * otherwise keeps the response until {@link #attach(Context)}.
     */
    @Override
    public void onResponse(Call<List<CategoryModel>> call, Response<List<CategoryModel>> response) {
        if (isAttached()) {
            // Only status 200 counts as success, and its body becomes the cached list that
            // loadCategories reuses. Other codes reach onError as the code plus the message, such
            // as "404 Not Found".
            if (response.code() == 200) {
                mCategories = response.body();
                Log.i("Categories", "" + mCategories.size());
                if (applicationCallback != null) {
                    applicationCallback.onResult(response.body());
                }
            } else if (applicationCallback != null) {
                applicationCallback.onError(response.code() + " " + response.message());
            }
            // Cleared so that attach does not replay a response that was already delivered.
            expectedResult = null;
        } else {
            expectedResult = new ExpectedResult<>(call, response);
        }
    }

    /**
     * If controller is attached to context, passes the error to {@link Callback#onError(String)},
     * otherwise keeps the error until {@link #attach(Context)}.
     */
    @Override
    public void onFailure(Call<List<CategoryModel>> call, Throwable throwable) {
        if (isAttached()) {
            if (applicationCallback != null) {
                applicationCallback.onError(throwable.toString());
            }
            expectedError = null;
        } else {
            expectedError = new ExpectedError<>(call, throwable);
        }
    }
}
