/*
 * A toolbar button that toggles the browser menu popup and tells menu observers when it opens. On
 * a click, onClick hides the keyboard and closes any popup it still holds. Otherwise it builds a
 * MenuPopup from menuBuilder's items, but only when that builder is a MenuGroup and the view sits
 * in an Activity. It then attaches the stored click listener and a dismiss listener, shows the
 * popup and calls each observer's onShow. All Observable methods forward to one registry, which
 * visibilityObservers and getVisibilityObservers hand out as the same object.
 */
package com.talvono.browser.oversea.view.menu

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.browser.dispatch.MultiCaseFunction
import app.rename.DialogDismissListener
import mozilla.components.concept.menu.candidate.MenuEffect
import keyboard.KeyboardUtils
import mozilla.components.concept.menu.MenuController
import mozilla.components.concept.menu.MenuButton.Observer as MenuObserver
import app.views.pager.MenuGroup
import app.views.pager.MenuVisibilityListener
import mozilla.components.browser.menu.BrowserMenuBuilder as MenuBuilder
import mozilla.components.browser.menu.BrowserMenuHighlight as SelectedMenuItem
import mozilla.components.support.base.observer.Observable as MenuObservable
import mozilla.components.support.base.observer.ObserverRegistry as ObserverList
import databinding.ViewMenuButtonBinding

class MenuButton(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0), MenuObservable<MenuObserver>, View.OnClickListener {

    /**
     * Any registration made through the Observable methods, visibilityObservers or
     * getVisibilityObservers lands in this one list.
     */
    private val observers = ObserverList<MenuObserver>()

    var menuBuilder: MenuBuilder? = null
        set(value) {
            // Every assignment first dismisses any open popup, since that popup was built from the
            // old items. Only assigning null also drops the reference; a new builder leaves the
            // dismissed popup in dialog.
            field = value
            dialog?.dismiss()
            if (value == null) {
                dialog = null
            }
        }
    @JvmField var dialog: MenuPopup? = null
    var onShow: () -> Unit = {}
    var onDismiss: () -> Unit = {}
    var home = false
    private var onMenuClickListener: MenuPopup.OnMenuClickListener? = null
    private val binding = ViewMenuButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setOnClickListener(this)
        // Registered during construction, so isObserved is already true before any caller adds an
        // observer.
        observers.register(MenuVisibilityListener(this))
    }

    override fun unregisterObservers() {
        observers.unregisterObservers()
    }

    override fun register(observer: MenuObserver) {
        observers.register(observer)
    }

    override fun unregister(observer: MenuObserver) {
        observers.unregister(observer)
    }

    override fun register(observer: MenuObserver, owner: LifecycleOwner, autoPause: Boolean) {
        observers.register(observer, owner, autoPause)
    }

    override fun notifyObservers(block: MenuObserver.() -> Unit) {
        observers.notifyObservers(block)
    }

    override fun register(observer: MenuObserver, view: View) {
        observers.register(observer, view)
    }

    override fun isObserved(): Boolean = observers.isObserved()

    /** The observers told when the menu shows and goes away (read by DialogDismissListener). */
    @JvmField
    val visibilityObservers: ObserverList<MenuObserver> = observers

    var menuController: MenuController?
        get() = null
        set(value) {
            value?.dismiss()
        }

    override fun onClick(v: View) {
        KeyboardUtils.hide(this)
        // While a popup is held, a click only closes it and builds nothing; this method does not
        // reset dialog to null.
        dialog?.let {
            it.dismiss()
            return
        }
        menuController
        val builder = menuBuilder
        val ctx = context
        // The menu dialog can only be built for a menu group shown from an activity.
        if (builder is MenuGroup && ctx is Activity) {
            dialog = MenuPopup(ctx, home, builder.items)
        }
        // These safe calls act on whatever dialog now holds, so they do nothing when no popup was
        // built above.
        dialog?.onMenuClickListener = onMenuClickListener
        dialog?.setOnDismissListener(DialogDismissListener(1, this))
        dialog?.show()
        observers.notifyObservers { onShow() }
    }

    fun setColorFilter(color: Int) {}

    fun setEffect(effect: MenuEffect?) {}

    fun setHighlight(highlight: SelectedMenuItem?) {
        setEffect(highlight?.toEffect())
    }

    fun setOnMenuClickListener(listener: MenuPopup.OnMenuClickListener) {
        onMenuClickListener = listener
    }

    companion object {
        const val defaultValue = 0
    }

    /** The registry of this button's menu observers, for callers that notify them directly. */
    fun getVisibilityObservers(): ObserverList<MenuObserver> = observers

    /** A badge of the menu button: [view] is the dot over the icon. */
    class Badge(@JvmField val view: View)

    /** The dot over the menu icon, GONE until the menu has something new (HomeBottomBarView shows it). */
    @JvmField
    val badge = Badge(View(context).also {
        it.setBackgroundResource(com.talvono.browser.oversea.R.drawable.menu_button_badge)
        it.visibility = View.GONE
        /**
         * 6 dp converted to pixels and truncated: at density 2.625 this is 15.75, so 15 px.
         */
        val size = (6 * resources.displayMetrics.density).toInt()
        /**
         * Added after the inflated layout, so it draws on top of it in the top end corner.
         */
        addView(it, LayoutParams(size, size, android.view.Gravity.TOP or android.view.Gravity.END))
    })
}
