package app.views.pager

/*
 * The menu entries as the bottom-bar menu (HomeMenu) names their parts, built on the pager's entry
 * classes.
 */

private typealias ToggleItem = MenuToggleItem
private typealias ActionItem = MenuActionItem
private typealias Group = MenuGroup

/**
 * A two-state entry: [label] and [iconStartResource] while checked, [contentDescription] and
 * [iconEndResource] while not. The state is [isChecked], read each time the entry is drawn, when
 * given; otherwise it starts at [initialState] and each click flips it. A click runs [onClick] with
 * the state the entry showed, tells [onCheckedChange] the new one and runs [onStyling], then [onHide].
 * Without [shown] there is no entry (null).
 */
fun MenuToggleItem(
    label: String,
    contentDescription: String,
    iconStartResource: Int,
    iconEndResource: Int,
    initialState: Boolean,
    onCheckedChange: (Boolean) -> Unit = {},
    onStyling: () -> Unit = {},
    onHide: () -> Unit = {},
    isChecked: (() -> Boolean)? = null,
    onClick: (Boolean) -> Unit = {},
    shown: Boolean = true,
): MenuToggleItem? {
    if (!shown) return null
    var checked = initialState
    val click = { wasChecked: Boolean ->
        onClick(wasChecked)
        if (isChecked == null) checked = !wasChecked
        onCheckedChange(!wasChecked)
        onStyling()
        onHide()
    }
    // The entry runs its first action while checked and its second one otherwise (MenuToggleFunction).
    return ToggleItem(
        label,
        contentDescription,
        iconStartResource,
        iconEndResource,
        true,
        isChecked ?: { checked },
        { click(true) },
        { click(false) },
    )
}

/**
 * An entry with [label] and [startDrawableResource]; [isHighlighted] marks it, a click runs [onClick]
 * and then [onHide]. Without [shown] there is no entry (null).
 */
fun MenuActionItem(
    label: String,
    startDrawableResource: Int,
    isHighlighted: Boolean,
    onHide: () -> Unit = {},
    onClick: () -> Unit = {},
    shown: Boolean = true,
): MenuActionItem? = if (shown) ActionItem(label, startDrawableResource, isHighlighted) { onClick(); onHide() } else null

/** The menu's [items] with the [webAppItems] shown after them; [hasTrailingItems] adds the trailing row. */
fun MenuGroup(
    items: List<*>,
    webAppItems: Map<String, Any>,
    hasTrailingItems: Boolean,
): MenuGroup = Group(items, webAppItems, hasTrailingItems)
