/*
 * Declares an empty Fragment subclass with no behavior of its own.
 */
package com.talvono.browser.oversea

import androidx.fragment.app.Fragment

class StartupFragment : Fragment()
