package com.braradex.braradex.webtv.vod.bigscreen.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

import com.braradex.braradex.webtv.R;

import butterknife.ButterKnife;

public class PersonCardView extends FrameLayout {
    ImageView mProfileImage;
    TextView mNameTV;
    TextView mCharacterNameTV;

    public PersonCardView(Context context) {
        this(context, null);
    }

    public PersonCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.person_card_view, this);
        ButterKnife.bind(this);
    }
}
