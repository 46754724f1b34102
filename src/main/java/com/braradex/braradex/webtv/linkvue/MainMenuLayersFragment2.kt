package com.braradex.braradex.webtv.linkvue

import com.braradex.braradex.webtv.network.mvvm.model.MainMenuItem

/** The second menu level: the children of the item given as the "parent_id" argument. */
class MainMenuLayersFragment2 : MainMenuLayersFragment() {
    interface OnSecondLevelItemSelected {
        fun onSecondLevelItemSelected(desc: String?)
    }

    override val parentId get() = requireArguments().getInt("parent_id")

    override fun choose(item: MainMenuItem) =
        (requireActivity() as OnSecondLevelItemSelected).onSecondLevelItemSelected(item.description)
}
