package unnamed

/** The manager of a fragment's page (FragmentHost) under the name the starlight challenge's DC uses. */
typealias LiveListCoordinator = FragmentHost
