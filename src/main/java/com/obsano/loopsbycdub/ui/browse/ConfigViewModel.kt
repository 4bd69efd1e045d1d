/*
 * Loads a fixed set of keys from Firebase Remote Config and publishes them as one map through
 * LiveData, caching each fetched value in the repository. config() must run first, because it
 * creates the remoteConfig instance that loadConfig() uses, and then it calls loadConfig(). When a
 * fetch fails, configFromRepo() builds the map from cached values instead. Both paths post from an
 * IO coroutine, so observers receive the map asynchronously.
 */
package com.obsano.loopsbycdub.ui.browse

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class ConfigViewModel @Inject constructor(
    private val repository: ConfigRepository
) : ViewModel() {
    val TAG = "ConfigViewModel"

    /**
     * Every load reads these keys, so a key added here is both fetched and cached.
     */
    private val configList = arrayListOf<String>(
        "Algolia_APIKey"
        , "Algolia_appID"
        , "Algolia_indexRoot"
        , "minimumVersionAndroid"
        ,
        "shortSearchStrings"
    )
    lateinit var remoteConfig: FirebaseRemoteConfig
    val configs: MutableLiveData<Map<String, String>> = MutableLiveData()


    fun config() {
        Log.d(TAG, "ConfigViewModel")
        remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = remoteConfigSettings {
            // 60 * 60 * 12 = 43200 seconds, which is twelve hours between real fetches; inside
            // that window fetchAndActivate reuses the values it fetched last.
            minimumFetchIntervalInSeconds = 60 * 60 * 12
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        loadConfig()
    }

    fun loadConfig() {
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val updated = task.result
                    CoroutineScope(Dispatchers.IO).launch {
                        val configs = mutableMapOf<String, String>()
                        // Fetched values are cached locally for use when fetching fails
                        val results = configList.map {
                            configs[it] = remoteConfig.getString(it)
                            val value = remoteConfig.getString(it)
                            repository.insertValue(it, value)
                        }
                        // postValue is needed here because this coroutine runs off the main
                        // thread.
                        this@ConfigViewModel.configs.postValue(configs)
                    }
                } else {
                    Log.d(TAG, "Config params not loaded, using repo ${task.exception}")
                    // If no fetch has ever succeeded, the cache may hold nothing, and the posted
                    // map is then empty.
                    configFromRepo()
                }
            }
    }

    fun configFromRepo() {
        CoroutineScope(Dispatchers.IO).launch {
            val configs = mutableMapOf<String, String>()
            // Keys without a cached value are left out of the map
            val get = configList.map {
                repository.getValue(it)?.let { value -> configs.put(it, value) }
            }
            this@ConfigViewModel.configs.postValue(configs)
        }
    }

}
