/*
 * Checks under Robolectric that a new PersonCardView already holds its image, name and character
 * views by ID, and that unbinding clears them and cannot run twice.
 */
package com.braradex.braradex.webtv.vod.bigscreen.ui.views

import butterknife.ButterKnife
import com.braradex.braradex.webtv.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class PersonCardViewTest {
    @Test
    fun bindsTheCardViewsAndUnbindsOnce() {
        val card = PersonCardView(RuntimeEnvironment.getApplication())
        assertSame(card.findViewById(R.id.cast_profile), card.mProfileImage)
        assertSame(card.findViewById(R.id.cast_name), card.mNameTV)
        assertSame(card.findViewById(R.id.cast_character), card.mCharacterNameTV)
        val unbinder = ButterKnife.bind(card)
        unbinder.unbind()
        // The elvis chain gives null only when all three fields are null.
        assertNull(card.mProfileImage ?: card.mNameTV ?: card.mCharacterNameTV)
        assertThrows(IllegalStateException::class.java) { unbinder.unbind() }
    }
}
