/*
 * Renders one dashboard tool as a button with its title and a tinted icon above the text.
 * setToolInfo copies the entry's title and id, looks up an optional per-shortcut color keyed by
 * the id's resource name, and builds a StateListDrawable from copies of the icon that tintDrawable
 * colors per state. The normal-state tint comes first from the shortcut color, then from the
 * entry's own icon color when that setting is on, then from a theme attribute, while four tool ids
 * keep their icon untinted. setIconSize lets a parent shrink the icon after setToolInfo has set
 * its size.
 */
package de.ralribex.droid.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.LightingColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import de.ralribex.droid.R;
import unnamed.App;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.ButtonStates;
import unnamed.ColorHelper;
import unnamed.EditorSettings;
import unnamed.HelpEntry;
import unnamed.StringUtils;
import unnamed.TextUtil;
import unnamed.ThemeDrawables;
import unnamed.ColorUtils2;

/**
 * Button of the dashboard showing the icon and the text of a tool.
 */
public class DashboardButton extends AppCompatButton
{

    public static final int INITIAL_STATE = 0;

    /**
     * the size of the icon in pixel
     */
    public int iconSize;
    /**
     * the color set for the shortcut, may be null
     */
    public Integer overrideColor;
    /**
     * the hosting activity
     */
    public final BaseActivity host;

    /**
     * the shown tool
     */
    public HelpEntry toolInfo;

    /**
     * @param context not null
     * @param attrs may be null
     */
    public DashboardButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        // --- save host ---
        this.host = (BaseActivity) context;
    }
    
    /**
     * @return the theme attribute of the tint, null if the icon is not tinted
     */
    private Integer getColorAttributeNormalDrawable()
    {
        // The listed tools return null, so their normal-state icon is used as loaded; every other
        // id is tinted from the themeDashboardButton attribute.
        switch (toolInfo.toolId)
        {
            case R.id.chordEditor:
            case R.id.exerciseConfig:
            case R.id.guitarInfo:
            case R.id.pitchEditor:
                return null;

            default:
                return R.attr.themeDashboardButton;
        }
    }

    /**
     * 
     * @param pNewDrawable the drawable to copy
     * @param pTintColor the color to apply
     * @return the tinted copy
     */
    public final Drawable tintDrawable(Drawable pNewDrawable, int pTintColor)
    {
        Drawable currentDrawable;
        // Drawables loaded from the same resource share their constant state, so the new copy is
        // mutated before filtering to keep the color off the other instances.
        Drawable.ConstantState state = pNewDrawable.getConstantState();
        if (state != null)
        {
            // If the constant state is defined, use it
            Resources r = this.host.getResources();
            currentDrawable = state.newDrawable(r).mutate();
        }
        else
        {
            // Otherwise create a mutable copy of the original icon
            currentDrawable = pNewDrawable.mutate();
        }

        // LightingColorFilter multiplies each RGB channel by the tint's channel over 255 and adds
        // 1 to blue: a white pixel under tint 0xFF3366 becomes about (255, 51, 103), so light
        // icons take the tint color and black stays black.
        currentDrawable.setColorFilter(new LightingColorFilter(pTintColor, 1));
        return currentDrawable;
    }
    
    /**
     * @return the iconSize
     */
    public int getIconSize()
    {
        return this.iconSize;
    }

    /**
     * @return the toolInfo
     */
    public HelpEntry getToolInfo()
    {
        return this.toolInfo;
    }

    /**
     * @param pSize the iconSize to set
     */
    public void setIconSize(final int pSize)
    {
        this.iconSize = pSize;
        
        // Bounds are changed in place on the existing drawables, because setCompoundDrawables uses
        // each drawable's current bounds; the array order is left, top, right, bottom.
        Rect targetRect = new Rect(0, 0, pSize, pSize);
        Drawable[] currentDrawables = getCompoundDrawables();
        for (Drawable currentDrawable : currentDrawables)
        {
            if (currentDrawable != null)
            {
                currentDrawable.setBounds(targetRect);
            }
        }
        // Passing the same drawables back makes the view take up their new bounds.
        setCompoundDrawables(currentDrawables[0], currentDrawables[1], currentDrawables[2], currentDrawables[3]);
    }
    
    /**
     * @param pInfo the toolInfo to set
     */
    public void setToolInfo(final HelpEntry pInfo)
    {
        // pInfo must not be null. toolInfo is stored before anything else because
        // getColorAttributeNormalDrawable reads its toolId below.
        this.toolInfo = pInfo;
        
        // --- copy info ---
        setText(pInfo.title);
        int resId = pInfo.resId;
        // The view id becomes the entry's resId, and the resource name of that id is the key into
        // the shortcut color map.
        setId(resId);

        EditorSettings as = AppModels.appStore;
        final String cornerId = StringUtils.getResourceName(this.host, resId);
        String colorString = as.chordToCategory.get(cornerId);
        // A missing map entry leaves overrideColor null, which lets the later steps fall back to
        // the tool and theme colors.
        this.overrideColor = colorString != null ? ColorUtils2.parseColor(colorString) : null;
       
        // iconSize is reset on every call, undoing any smaller size a DashboardLayout set through
        // setIconSize.
        this.iconSize = App.settingsStore.dimenToPx(2131165275);
        Drawable imgOrg = App.settingsStore.getDrawableById(pInfo.iconRes);
        final Drawable newDrawable;
        // One icon resource skips tinting and the state list entirely and is shown exactly as
        // loaded.
        if (pInfo.iconRes != 2131231082)
        {
            // --- specific color ---
            if (this.overrideColor != null)
            {
                newDrawable = tintDrawable(imgOrg, this.overrideColor);
            }
            else
            {
                final Drawable newDrawableAfterAttribute;
                Integer attributeColorDrawable = getColorAttributeNormalDrawable();
                if (attributeColorDrawable != null)
                {
                    // --- the color of the tool wins over the theme color ---
                    int iconColor = this.toolInfo.iconColor;
                    Integer customColor;
                    // The tool's own color counts only when it is nonzero and the chordTitleGroups
                    // setting is on; otherwise the theme color is used.
                    if (iconColor != 0 && AppModels.appStore.chordTitleGroups)
                    {
                        customColor = ColorHelper.resolveColor(this.host, iconColor);
                    }
                    else
                    {
                        customColor = null;
                    }
                    int tintColor;
                    if (customColor != null)
                    {
                        tintColor = customColor;
                    }
                    else
                    {
                        tintColor = ThemeDrawables.getThemeColor(App.settingsStore.context, attributeColorDrawable);
                    }
                    newDrawableAfterAttribute = tintDrawable(imgOrg, tintColor);
                }
                else
                {
                    newDrawableAfterAttribute = imgOrg;
                }
                newDrawable = newDrawableAfterAttribute;
            }

            // Pressed and selected states always use theme colors, even when a shortcut or tool
            // color exists.
            final Drawable draPressed = tintDrawable(imgOrg, ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themePressed));
            final Drawable draSelected = tintDrawable(imgOrg, ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeSelected));

            final Drawable draDefault = tintDrawable(imgOrg, ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeIconTint));
            // StateListDrawable draws the first added entry whose states match, so pressed
            // outranks selected, which outranks focused, and DEFAULT, added last, is checked last.
            StateListDrawable states = new StateListDrawable();
            states.addState(ButtonStates.PRESSED, draPressed);
            states.addState(ButtonStates.SELECTED, draSelected);
            if (newDrawable != null)
            {
                states.addState(ButtonStates.FOCUSED, newDrawable);
            }
            // draDefault is used only when newDrawable is null; otherwise the normal-state icon
            // also shows under focus.
            states.addState(ButtonStates.DEFAULT, newDrawable != null ? newDrawable : draDefault);
            
            imgOrg = states;
        }

        // Bounds are set explicitly because setCompoundDrawables does not size drawables itself;
        // the icon goes in the top slot, above the text.
        imgOrg.setBounds(new Rect(0, 0, this.iconSize, this.iconSize));
        setCompoundDrawables(null, imgOrg, null, null);
        
        invalidate();
    }

}
