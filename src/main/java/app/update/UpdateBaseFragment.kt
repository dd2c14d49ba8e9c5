package app.update

import base.BaseFragment
import mozilla.components.support.base.feature.UserInteractionHandler

/**
 * A screen shown over home at start (the agreement). It takes the back press first: returning
 * false lets the activity handle it.
 */
abstract class UpdateBaseFragment : BaseFragment(), UserInteractionHandler {

    override fun onBackPressed(): Boolean = false
}
