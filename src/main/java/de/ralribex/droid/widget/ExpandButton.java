package de.ralribex.droid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.App;
import unnamed.AttrIds2;

/**
 * Button rotating its arrow when expanded.
 */
public class ExpandButton extends ImageButton implements View.OnClickListener
{

    /**
     * true if a different icon should be used
     */
    public boolean alternateIcon;
    /**
     * the click listener to call
     */
    public View.OnClickListener clickListener;

    /**
     * true if expanded
     */
    public boolean expanded;
    
    /**
     * @param pContext not null
     * @param pAttrs may be null
     */
    public ExpandButton(final Context pContext, final AttributeSet pAttrs)
    {
        super(pContext, pAttrs);
        // --- super handling ---
        super.setOnClickListener(this);
        applyAttributes();
    }
    
    @Override
    public final void applyAttributes()
    {
        super.applyAttributes();
        
        this.alternateIcon = false;
        if (this.attrs != null)
        {
            // try-with-resources recycles the TypedArray when the block ends.
            try (TypedArray a = getContext().obtainStyledAttributes(this.attrs, AttrIds2.TEXT_ATTRS))
            {
                this.alternateIcon = a.getBoolean(0, this.alternateIcon);
            }
        }
        
        // --- base icon ---
        Drawable arrow = App.settingsStore.getDrawableById(this.alternateIcon ? 2131231189 : 2131231188);
        setDrawableSrc(arrow);
    }

    /**
     * rotate expand button
     * @param pExpanded the expanded to set
     * @param pImmediate true if immediate
     */
    public final void animateRotation(boolean pExpanded, boolean pImmediate)
    {
        int duration;
        if (pImmediate)
        {
            duration = 0;
        }
        else
        {
            duration = 500;
        }
        // A 180 degree turn flips the arrow. A duration of 0 jumps straight to the end.
        animate().rotation(pExpanded ? 180 : 0).setDuration(duration).start();
    }

    /**
     * @param pExpanded the expanded to set
     */
    public final void setExpanded(boolean pExpanded)
    {
        // --- decide on change ---
        if (this.expanded != pExpanded)
        {
            this.expanded = pExpanded;
            animateRotation(this.expanded, true);
        }
    }

    @Override
    public final void onClick(View pV)
    {
        // --- toggle ---
        this.expanded = !this.expanded;
        animateRotation(this.expanded, false);
        // --- call listener ---
        if (this.clickListener != null)
        {
            this.clickListener.onClick(pV);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener pL)
    {
        // --- save listener ---
        this.clickListener = pL;
    }
}
