/*
 * Drives the video list screen. The enabled categories in filterState pick how the repository's
 * video flow is filtered, and a collector started in init turns each emitted list into Empty or
 * Loaded in viewState. Fetches combine the user's own videos, for position and favorite flag, with
 * the full catalog before handing them to the repository. Loaded-only actions raise refreshing or
 * updating and clear it in the repository callback on whichever Loaded state is current by then.
 */
package com.obsano.loopsbycdub.ui.videos

import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obsano.loopsbycdub.model.VideoFilterCategory
import com.obsano.loopsbycdub.model.VideoFilterCategoryState
import com.obsano.loopsbycdub.model.VideoFiltersModel
import com.obsano.loopsbycdub.model.VideoModel
import com.obsano.loopsbycdub.utilities.AnalyticsLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

@HiltViewModel
class VideosViewModel @Inject constructor(
    private val repository: VideosRepository,
) : ViewModel() {
    
    val tutorialUrl = MutableLiveData<String>()
    /**
     * Holds only enabled categories, as set by filterVideos; an empty list means no filtering.
     */
    var filterState = MutableStateFlow<List<VideoFilterCategoryState>>(listOf())
    /**
     * Stays Loading until the video flow first emits.
     */
    var viewState = MutableStateFlow<VideosState>(VideosState.Loading)

    /**
     * Each new filter list cancels collection of the previous repository flow and starts a fresh
     * one.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val videosListFlow: Flow<List<VideoModel>> = filterState.flatMapLatest { videoFilterCategoryState ->
        if (videoFilterCategoryState.isEmpty()) {
            repository.getAll()
        } else {
            val categorySet = videoFilterCategoryState.map { it.category.label }.toSet()
            // With favorites on, a video passes by category or by its favorite flag: filters A and
            // FAVORITE keep a favorited category-B video, while filter A alone drops it.
            if (categorySet.contains(VideoFilterCategory.FAVORITE.label)) {
                repository.getAll().transformLatest { list ->
                    emit(list.filter {
                        categorySet.contains(it.category) || it.isFavorite == true
                    })
                }
            } else {
                repository.getAll().transformLatest { list ->
                    emit(list.filter {
                        categorySet.contains(it.category)
                    })
                }
            }
        }
    }

    init {
        viewModelScope.launch {
            videosListFlow.collectLatest {
                if (it.isEmpty()) {
                    viewState.value = VideosState.Empty()
                } else {
                    // Every emission builds a fresh Loaded, so refreshing, updating and
                    // showFilters go back to false.
                    viewState.value = VideosState.Loaded(videoList = it)
                }
            }
        }
        getVideos()
    }

    fun getTuturialUrl() {
        repository.getTutorialUrl {
            tutorialUrl.postValue(it)
        }
    }

    /**
     * Fetches the user's videos, then the full catalog, and merges them in saveLocalVideos from
     * inside the nested callbacks.
     */
    fun getVideos() {
        // This scope is not viewModelScope, so clearing the view model does not cancel the work.
        CoroutineScope(Dispatchers.IO).launch {
            repository.getMyVideos {
                myIds: List<VideoModel> ->
                repository.getVideos {
                    videos ->
                    saveLocalVideos(myIds, videos)
                }
            }
        }
    }

    /**
     * Runs only from Loaded. refreshing is cleared once the remote list arrives, while the local
     * reset runs in its own coroutine.
     */
    fun resetVideos() {
        when (val state = viewState.value) {
            is VideosState.Loaded -> {
                viewState.value = state.copy(refreshing = true)
                CoroutineScope(Dispatchers.IO).launch {
                    repository.getMyVideos {
                            myIds: List<VideoModel> ->
                        repository.getVideos {
                                videos ->
                            resetLocalVideos(myIds, videos)
                            (viewState.value as? VideosState.Loaded)?.let {
                                viewState.value = it.copy(refreshing = false)
                            }
                        }
                    }
                }
            }
            else -> {
                // No-op
            }
        }
    }

    fun resetLocalVideos(favorites: List<VideoModel>, videos: List<VideoModel>) {
        // Example: favorites hold id 7 at position 42, so catalog entry 7 gets position 42 and
        // isFavorite true; an entry missing from favorites gets null and false.
        val list = videos.map {
            it.copy(
                currentPosition = favorites.withCurrentPosition(it),
                isFavorite = favorites.isFavorite(it)
            )
        }
        // The whole merged list goes to the repository in one resetVideos call.
        CoroutineScope(Dispatchers.IO).launch {
            repository.resetVideos(list)
        }
    }

    /**
     * Unlike resetLocalVideos, each merged video is inserted on its own coroutine, so insert order
     * is not fixed; the list that map returns is discarded.
     */
    fun saveLocalVideos(favorites: List<VideoModel>, videos: List<VideoModel>) {
        videos.map {
            val videoModel = it.copy(
                currentPosition = favorites.withCurrentPosition(it),
                isFavorite = favorites.isFavorite(it)
            )
            CoroutineScope(Dispatchers.IO).launch {
                repository.insertVideo(videoModel)
            }
        }
    }

    fun addVideoToMyVideos(video: VideoModel) {
        when (val state = viewState.value) {
            is VideosState.Loaded -> {
                viewState.value = state.copy(updating = true)
                // updating is cleared in the completion listener, on the Loaded state current at
                // that time.
                repository.addVideoToMyVideos(video).addOnCompleteListener {
                    (viewState.value as? VideosState.Loaded)?.let {
                        viewState.value = it.copy(updating = false)
                    }
                }
            }
            else -> {
                // No-op
            }
        }
    }

    fun removeFromMyVideos(video: VideoModel) {
        when (val state = viewState.value) {
            is VideosState.Loaded -> {
                viewState.value = state.copy(updating = true)
                repository.removeFromMyVideos(video) {
                    (viewState.value as? VideosState.Loaded)?.let {
                        viewState.value = it.copy(updating = false)
                    }
                }
            }
            else -> {
                // No-op
            }
        }
    }

    fun updateCurrentPosition(id: String, position: Int) {
        when (val state = viewState.value) {
            is VideosState.Loaded -> {
                viewState.value = state.copy(updating = true)
                CoroutineScope(Dispatchers.IO).launch {
                    repository.updateCurrentPosition(id, position) {
                        (viewState.value as? VideosState.Loaded)?.let {
                            viewState.value = it.copy(updating = false)
                        }
                    }
                }
            }
            else -> {
                // No-op
            }
        }
    }

    fun filterVideos(categories: List<VideoFilterCategoryState>) {
        // Setting filterState restarts videosListFlow; a list equal to the current one causes no
        // emission, since StateFlow drops equal values.
        filterState.value = categories.filter { it.enabled }
    }

    /**
     * Reports the active filters, each category value lowercased, as one analytics event.
     */
    fun logAnalyticsFilterVideos() {
        val filterItems = filterState.value.map {
            it.category.value.lowercase()
        }
        AnalyticsLogger.logEvent(
            AnalyticsLogger.videoFilter, bundleOf(
                AnalyticsLogger.videoFilterItem to filterItems
            )
        )
    }

    /**
     * Only Loaded and Empty carry showFilters; in Loading or Error the call does nothing.
     */
    fun showFilterBottomSheet(show: Boolean = true) {
        when (val state = viewState.value) {
            is VideosState.Loaded -> {
                viewState.value = state.copy(showFilters = show)
            }
            is VideosState.Empty -> {
                viewState.value = state.copy(showFilters = show)
            }
            else -> {
                // No-op
            }
        }
    }

    fun resetFilters() {
        // Clears VideoFiltersModel only; filterState keeps its value until filterVideos is called
        // again.
        VideoFiltersModel.clearAll()
    }
}
