package directions

/** The way to the tabs tray, under the name some callers use. */
typealias TabsTrayDirections = homenav.ToTabsTrayAction
