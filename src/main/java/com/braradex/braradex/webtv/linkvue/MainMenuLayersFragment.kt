/*
 * One level of the box main menu as a plain ListView: it shows the items of the shared menu
 * response whose parent_id equals parentId and passes a tap to the host activity. The second-level
 * subclass overrides only the filter and the callback.
 */
package com.braradex.braradex.webtv.linkvue

import android.os.Bundle
import android.view.*
import android.widget.*
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.braradex.braradex.webtv.network.mvvm.model.MainMenuItem
import com.braradex.braradex.webtv.network.mvvm.viewmodel.BraradexViewModel

open class MainMenuLayersFragment : Fragment() {
    interface OnFirstLevelItemSelected {
        fun onFirstLevelItemSelected(parent: Int, menu_description: String?)
    }

    /** The first level lists the items whose parent is 0. */
    protected open val parentId get() = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ListView {
        val items = ArrayAdapter<MainMenuItem>(requireContext(), android.R.layout.simple_list_item_1)
        // Activity-scoped, so both levels share one ViewModel and one lazy request; an
        // unsuccessful response adds nothing and the list stays empty.
        ViewModelProviders.of(requireActivity()).get(BraradexViewModel::class.java).menuObservable.observe(viewLifecycleOwner) { response ->
            if (response.isSuccessful) items.addAll(response.response_object.filter { it.parent_id == parentId })
        }
        return ListView(context).apply {
            adapter = items
            setOnItemClickListener { _, _, position, _ -> choose(items.getItem(position)!!) }
        }
    }

    /**
     * The host activity must implement OnFirstLevelItemSelected, or this cast throws.
     */
    protected open fun choose(item: MainMenuItem) =
        (requireActivity() as OnFirstLevelItemSelected).onFirstLevelItemSelected(item.id, item.description)
}
