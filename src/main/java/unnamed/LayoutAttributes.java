/*
 * Holds layout settings read from XML attributes. loadAttributes walks the attributes present,
 * maps each styleable index through ATTR_INDEX_MAP to a case, and stores a float, int, id or label
 * into the matching field, using the current field value as the default.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;

public final class LayoutAttributes
{
	
	public int					anchorId;

	public int					weight;

	public int					labelResId;

	public int 				mode;

	public String				label;

	public int					gravity;

	public float 				alpha;

	public float rotation;

	public float scale;
	
	/**
	 * Maps attribute index to the case handled in {@link #loadAttributes}
	 */
	public static final SparseIntArray	ATTR_INDEX_MAP	= new SparseIntArray();

	/**
	 * Keys are styleable indexes and values are case numbers in loadAttributes; e.g. index 3 maps
	 * to case 1, which sets scale.
	 */
	static
	{
		ATTR_INDEX_MAP.append(3, 1);
		ATTR_INDEX_MAP.append(5, 2);
		ATTR_INDEX_MAP.append(9, 3);
		ATTR_INDEX_MAP.append(2, 4);
		ATTR_INDEX_MAP.append(1, 5);
		ATTR_INDEX_MAP.append(0, 6);
		ATTR_INDEX_MAP.append(4, 7);
		ATTR_INDEX_MAP.append(8, 8);
		ATTR_INDEX_MAP.append(7, 9);
		ATTR_INDEX_MAP.append(6, 10);
	}

	public final void loadAttributes(Context c, AttributeSet attrs)
	{
		final TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.paddingAttributeIds);
		final int N = a.getIndexCount();
		for (int i = 0; i < N; i++)
		{
			final int attr = a.getIndex(i);
			// SparseIntArray returns 0 for an unmapped index, which falls to default and is
			// ignored.
			switch (ATTR_INDEX_MAP.get(attr))
			{
				case 1:
					this.scale = a.getFloat(attr, scale);
					break;
				case 2:
					this.mode = a.getInt(attr, mode);
					break;
				case 3:
					final TypedValue ta = a.peekValue(attr);
					if (ta.type == TypedValue.TYPE_STRING)
					{
						a.getString(attr);
					}
					else
					{
						final int g = a.getInteger(attr, 0);
						final String str = ObjectEquality.names[g];
					}
					break;
				case 4:
					a.getInt(attr, 0);
					break;
				case 5:
					int vis = AttributeReader.lookupId(a, attr, this.anchorId);
					this.anchorId = vis;
					break;

				case 6:
					this.gravity = a.getInteger(attr, this.gravity);
					break;

				case 7:
					this.alpha = a.getFloat(attr, alpha);
					break;

				case 8:
					this.weight = a.getInteger(attr, this.weight);
					break;

				case 9:
					this.rotation = a.getFloat(attr, rotation);
					break;

				// A reference sets labelResId directly; a string is stored in label and is also
				// resolved as a resource id, with -1 as fallback, when it has a slash after its
				// first character.
				case 10:
					final TypedValue tlabel = a.peekValue(attr);
					if (tlabel.type == TypedValue.TYPE_REFERENCE)
					{
						this.labelResId = a.getResourceId(attr, -1);
					}
					else if (tlabel.type == TypedValue.TYPE_STRING)
					{
						this.label = a.getString(attr);
						int p = this.label.indexOf("/");
						if (p > 0)
						{
							this.labelResId = a.getResourceId(attr, -1);
						}
					}
					else
					{
						a.getInteger(attr, labelResId);
					}
					break;
				default:
					break;
			}
		}

		// Recycling returns the TypedArray to the framework, so it must not be used after this.
		a.recycle();
	}
}
