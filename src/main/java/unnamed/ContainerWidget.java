/*
 * Holds an ordered list of child widgets and paints the ones that overlap the current clip, moving
 * the Graphics origin to each child's position while that child renders. Adding a child wraps the
 * insertion in the child's onAttaching and onAttached hooks. Alpha changes are passed down to
 * every child.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ContainerWidget extends Widget {

	private Vector children = null;
	/**
	 * Counted separately from the Vector: addChild always increments it, but removeChild
	 * decrements only when an element was actually removed. Adding one widget twice therefore
	 * counts 2.
	 */
	private int childCount;
	
	public ContainerWidget() {
		children = new Vector();
	}

	public final void addChild(Widget child)
	{
		child.onAttaching(this);
		children.addElement(child);
		child.onAttached(this);
		childCount++;
	}
	
	public final void removeChild(Widget child)
	{
		if (children.removeElement(child))
			childCount--;
	}
	
	public final Widget getChild(int index)
	{
		if (index >= children.size() || index < 0)
		{
			throw new IndexOutOfBoundsException("index param value = " + index);
		}
		
		return (Widget)children.elementAt(index);
	}
        
       public final int getChildCount() {
        return childCount;
    }
	
	protected void paint(Graphics g)
	{
		Bounds prevClip = new Bounds();
		prevClip.x = g.getClipX();
		prevClip.y = g.getClipY();
		prevClip.width = g.getClipWidth();
		prevClip.height = g.getClipHeight();
		
		for (int i = 0; i < children.size(); i++)
		{
			Widget child;
			// nested containers are skipped here
			if ((child = (Widget)children.elementAt(i)) instanceof ContainerWidget) {
				continue;
			}
			
			Bounds clip = prevClip;
			Bounds bnd = child.getBounds();
			int cW = bnd.width, cH = bnd.height, cX, cY, aX, aY, aW, aH;
			
			boolean hide = (clip.width <= 0 || clip.height <= 0 || cW <= 0 || cH <= 0);
			
			if (!hide)
			{
				cX = bnd.x;
				cY = bnd.y;
				aX = clip.x;
				aY = clip.y;
				// From here aW/aH and cW/cH hold right and bottom edges, not sizes. Example: with
				// a clip of 0,0,100,100 and a child at x=100 with width 20, aW=100 <= cX=100, so
				// the child is hidden; edges that only touch count as no overlap.
				aW = clip.width + aX;
				aH = clip.height + aY;
				cW += cX;
				cH += cY;

				if (
					(aW >= aX && aW <= cX) || // clip lies left of child
					(aH >= aY && aH <= cY) || // clip lies above child
					(cW >= cX && cW <= aX) || // child lies left of clip
					(cH >= cY && cH <= aY)    // child lies above clip
				)
				{
					hide = true;
				}
				else
				{
					hide = false;
				}
			}

			if (!hide)
			{
				int x = g.getTranslateX();
				int y = g.getTranslateY();

				g.translate(child.getX(), child.getY());
				child.render(g);
				// Shifts by the difference back to the saved origin, which also undoes any
				// translation that render left behind.
				g.translate(x - g.getTranslateX(), y - g.getTranslateY());
			}
		}
	}

	public void setAlpha(int value)
	{
		super.setAlpha(value);
		
		if (children != null)
		{
			for (int i = 0; i < children.size(); i++)
			{
				((Widget)children.elementAt(i)).setAlpha(value);
			}
		}
	}

    public void onAttached(Widget widget) {
    }

    public void onAttaching(Widget widget) {
    }
}
