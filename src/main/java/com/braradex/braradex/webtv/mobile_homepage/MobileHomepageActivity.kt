/*
 * Mobile home screen; its layout hosts the navigation pages, while locale and injection come from
 * CustomActivity.
 */
package com.braradex.braradex.webtv.mobile_homepage

import android.os.Bundle
import com.braradex.braradex.webtv.*

class MobileHomepageActivity : CustomActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobile_homepage)
    }
}
