package app.views.pager

/*
 * The menu entries as the bottom-bar menu (HomeMenu) names their parts, built on the pager's entry
 * classes.
 */

private typealias ToggleItem = MenuToggleItem
private typealias ActionItem = MenuActionItem
private typealias Group = MenuGroup

/**
 * A two-state entry: [label] and [iconStartResource] while on, [contentDescription] and
 * [iconEndResource] while off, starting at [initialState]. A click flips the state, tells
 * [onCheckedChange] the new one and then [onStyling]; a long click runs [onHide].
 */
fun MenuToggleItem(
    label: String,
    contentDescription: String,
    iconStartResource: Int,
    iconEndResource: Int,
    initialState: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onStyling: () -> Unit,
    onHide: () -> Unit,
): MenuToggleItem {
    var checked = initialState
    return ToggleItem(
        label,
        contentDescription,
        iconStartResource,
        iconEndResource,
        true,
        { checked },
        {
            checked = !checked
            onCheckedChange(checked)
            onStyling()
        },
        onHide,
    )
}

/** An entry with [label] and [startDrawableResource]; [isHighlighted] marks it, a click runs [onHide]. */
fun MenuActionItem(
    label: String,
    startDrawableResource: Int,
    isHighlighted: Boolean,
    onHide: () -> Unit,
): MenuActionItem = ActionItem(label, startDrawableResource, isHighlighted, onHide)

/** The menu's [items] with the [webAppItems] shown after them; [hasTrailingItems] adds the trailing row. */
fun MenuGroup(
    items: List<*>,
    webAppItems: Map<String, Any>,
    hasTrailingItems: Boolean,
): MenuGroup = Group(items, webAppItems, hasTrailingItems)
