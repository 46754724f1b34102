package com.braradex.braradex.webtv.mobile_homepage

import android.os.Bundle
import android.view.*
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/** Help, terms, contact and personal settings: shows the label its destination gives it. */
class TextPageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        TextView(context).apply { text = NavHostFragment.findNavController(this@TextPageFragment).currentDestination?.label }
}
