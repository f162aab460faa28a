/*
 * A Space tab item whose weight is kept in widthUnits; its title is the type name, then ";v1;",
 * then the weight, so a weight of 1.5 ends the title in ";v1;1.5".
 */
package unnamed;

public final class SpaceValue extends TabItemBase
{
    public SpaceValue(float weight)
    {
        super(RepeatType.Space);
        this.widthUnits = weight;
    }
    
    @Override
    public final float getWeight()
    {
        return widthUnits;
    }

    @Override
    public final String getTitle()
    {
        return getTypeName() + ";v1;" + widthUnits;
    }
}
