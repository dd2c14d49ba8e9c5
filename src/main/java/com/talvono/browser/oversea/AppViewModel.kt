package com.talvono.browser.oversea

import android.widget.Toast

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.common.Event
import app.ui.model.DownloadUrlValidatorUiModel
import app.ui.model.InstallAppByPackageInstallerUiModel
import app.ui.model.PendingAutomationDownloadContextUiModel
import app.ui.model.ShowToastUiModel
import app.ui.model.UpdateDownloadStatusUiModel

import com.talvono.browser.oversea.components.download.DownloadUrlValidator
import com.talvono.browser.oversea.components.download.validate
import com.talvono.browser.oversea.settings.WallpaperEntity

import kotlinx.coroutines.launch

class AppViewModel(private val application: BrowserApplication) : AndroidViewModel(application) {
    val loading = MutableLiveData(false)
    val wallpaper: MutableLiveData<WallpaperEntity> = MutableLiveData()
    val settingsState = MutableLiveData<UpdateDownloadStatusUiModel>()
    val snackbar = MutableLiveData<ShowToastUiModel>()
    val events = MutableLiveData<PendingAutomationDownloadContextUiModel>()
    val dialogState = MutableLiveData<InstallAppByPackageInstallerUiModel>()
    val validatorResult = MutableLiveData<DownloadUrlValidatorUiModel>()

    /** The application, as the context the app-wide work runs in. */
    val context: BrowserApplication
        get() = application

    /**
     * The Boolean is true only for type 1; showResourceMessage passes Toast.LENGTH_SHORT (0), so
     * its flag is false.
     */
    fun postMessage(type: Int, message: String?) {
        // Setting value directly must happen on the main thread.
        snackbar.value = ShowToastUiModel(Event(message to (type == 1)))
    }

    companion object {
        @JvmStatic
        fun showResourceMessage(viewModel: AppViewModel, res: Int) {
            viewModel.postMessage(Toast.LENGTH_SHORT, viewModel.application.getString(res))
        }
    }

    fun updateDownloadUrlValidator(type: DownloadUrlValidator, data: Boolean) {
        // On failure a model with a null event is still posted, so observers see every validation
        // attempt, including failed ones.
        viewModelScope.launch {
            if (validate(application, type)) {
                validatorResult.value = DownloadUrlValidatorUiModel(Event(type to data))
            } else {
                validatorResult.value = DownloadUrlValidatorUiModel(null)
            }
        }
    }

    /** Whether the home bottom bar's menu shows its badge (HomeBottomBarView observes it). */
    @JvmField
    val stateUpdates = MutableLiveData(false)
}
