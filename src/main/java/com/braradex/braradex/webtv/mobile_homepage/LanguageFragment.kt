/*
 * Language list whose taps save a language code and restart the activity.
 */
package com.braradex.braradex.webtv.mobile_homepage

import android.os.Bundle
import android.view.*
import android.widget.*
import androidx.fragment.app.Fragment
import com.braradex.braradex.webtv.R
import com.braradex.braradex.webtv.util.LocaleHelper

class LanguageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = ListView(context).apply {
        adapter = ArrayAdapter.createFromResource(context, R.array.language_names, android.R.layout.simple_list_item_1)
        // The tapped position indexes language_codes, so that array must list the same languages
        // in the same order as language_names.
        setOnItemClickListener { _, _, position, _ ->
            LocaleHelper.setLocale(context, resources.getStringArray(R.array.language_codes)[position])
            // Recreating runs attachBaseContext again, which applies the saved language.
            requireActivity().recreate()
        }
    }
}
