/*
 * Card that inflates its layout into itself, then has ButterKnife fill the three view fields.
 */
package com.braradex.braradex.webtv.vod.bigscreen.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.*
import butterknife.ButterKnife
import com.braradex.braradex.webtv.R

/** A cast member's card, bound by PersonCardView_ViewBinding. */
class PersonCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    @JvmField var mProfileImage: ImageView? = null
    @JvmField var mNameTV: TextView? = null
    @JvmField var mCharacterNameTV: TextView? = null

    init {
        inflate(context, R.layout.person_card_view, this)
        ButterKnife.bind(this)
    }
}
