package rootframe;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * Stacks the visible components of a container from top to bottom, at the left edge, with hgap
 * and vgap around and vgap between them. The alignment (TOP, MIDDLE, BOTTOM) places the column
 * in the height; horizontal fill gives every component the full width, vertical fill lets the
 * last visible component take the height left over.
 */
public class VerticalFlowLayout extends FlowLayout
{
    public static final int TOP = 0;
    public static final int MIDDLE = 1;
    public static final int BOTTOM = 2;

    private boolean horizontalFill = true;
    private boolean verticalFill = false;

    public VerticalFlowLayout()
	{
	    super(TOP, 5, 5);
	}

    public void setVerticalFill(boolean vfill)
	{
	    verticalFill = vfill;
	}

    public void setHorizontalFill(boolean hfill)
	{
	    horizontalFill = hfill;
	}

    public Dimension preferredLayoutSize(Container target)
	{
	    return layoutSize(target, true);
	}

    public Dimension minimumLayoutSize(Container target)
	{
	    return layoutSize(target, false);
	}

    private Dimension layoutSize(Container target, boolean preferred)
	{
	    synchronized (target.getTreeLock())
		{
		    Dimension dim = new Dimension(0, 0);
		    for (int i = 0; i < target.getComponentCount(); i++)
			{
			    Component c = target.getComponent(i);
			    if (c.isVisible())
				{
				    Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
				    dim.width = Math.max(dim.width, d.width);
				    if (dim.height > 0)
					{
					    dim.height += getVgap();
					}
				    dim.height += d.height;
				}
			}
		    Insets insets = target.getInsets();
		    dim.width += insets.left + insets.right + getHgap() * 2;
		    dim.height += insets.top + insets.bottom + getVgap() * 2;
		    return dim;
		}
	}

    public void layoutContainer(Container target)
	{
	    synchronized (target.getTreeLock())
		{
		    Insets insets = target.getInsets();
		    int width = target.getWidth() - (insets.left + insets.right + getHgap() * 2);
		    int height = target.getHeight() - (insets.top + insets.bottom + getVgap() * 2);
		    int last = -1;
		    int used = 0;
		    for (int i = 0; i < target.getComponentCount(); i++)
			{
			    if (target.getComponent(i).isVisible())
				{
				    if (last >= 0)
					{
					    used += getVgap();
					}
				    used += target.getComponent(i).getPreferredSize().height;
				    last = i;
				}
			}
		    int rest = Math.max(0, height - used);
		    int y = insets.top + getVgap();
		    // With vertical fill the last component takes the rest, so there is nothing to align.
		    if (!verticalFill && getAlignment() == MIDDLE)
			{
			    y += rest / 2;
			}
		    else if (!verticalFill && getAlignment() == BOTTOM)
			{
			    y += rest;
			}
		    for (int i = 0; i <= last; i++)
			{
			    Component c = target.getComponent(i);
			    if (c.isVisible())
				{
				    Dimension d = c.getPreferredSize();
				    if (horizontalFill)
					{
					    d.width = width;
					}
				    if (verticalFill && i == last)
					{
					    d.height += rest;
					}
				    c.setBounds(insets.left + getHgap(), y, d.width, d.height);
				    y += d.height + getVgap();
				}
			}
		}
	}
}
