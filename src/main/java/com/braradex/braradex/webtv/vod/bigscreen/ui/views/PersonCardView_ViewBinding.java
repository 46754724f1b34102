/*
 * Finds the person card's profile image, name and character-name views by id and stores them in
 * the card's fields, then clears them on unbind. Each binding can be unbound only once.
 */
package com.braradex.braradex.webtv.vod.bigscreen.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braradex.braradex.webtv.R;

public class PersonCardView_ViewBinding implements Unbinder
{
    private PersonCardView target;

    /**
     * Searches the card's own view hierarchy.
     */
    public PersonCardView_ViewBinding (PersonCardView target)
    {
        this (target, target);
    }

    /**
     * Each lookup throws if the id is missing or the view has another type.
     */
    public PersonCardView_ViewBinding (PersonCardView target, View source)
    {
        this.target = target;
        target.mProfileImage = Utils.findRequiredViewAsType (source, R.id.cast_profile, "field 'mProfileImage'", ImageView.class);
        target.mNameTV = Utils.findRequiredViewAsType (source, com.braradex.jbenterprisetv.smartTv.R.id.cast_name, "field 'mNameTV'", TextView.class);
        target.mCharacterNameTV = Utils.findRequiredViewAsType (source, R.id.cast_character, "field 'mCharacterNameTV'", TextView.class);
    }

    @Override
    public void unbind ()
    {
        PersonCardView target = this.target;

        // A null target means unbind already ran, so a second call fails.
        if (target == null)
        {
            throw new IllegalStateException ("Bindings already cleared.");
        }
        else
        {
            this.target = null;
            target.mProfileImage = null;
            target.mNameTV = null;
            target.mCharacterNameTV = null;
        }
    }
}
