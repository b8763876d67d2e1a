package castui

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

/** The Cast expanded controller (EvvoNiaCastOptionsProvider names it): the Cast framework's own screen. */
class ExpandedControlsActivity : ExpandedControllerActivity()
