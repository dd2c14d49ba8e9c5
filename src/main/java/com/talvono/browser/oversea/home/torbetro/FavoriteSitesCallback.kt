package com.talvono.browser.oversea.home.torbetro

import androidx.lifecycle.lifecycleScope
import app.torbetro.FavoriteSitesBean
import kotlinx.coroutines.launch

/** Adds a tapped favourite site to the shortcuts, or removes it when it is already one. */
class FavoriteSitesCallback(private val fragment: FavoriteSitesFragment) : (FavoriteSitesBean) -> Unit {

    override fun invoke(bean: FavoriteSitesBean) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            FavoriteSiteToggle(fragment, bean).run()
        }
    }
}
